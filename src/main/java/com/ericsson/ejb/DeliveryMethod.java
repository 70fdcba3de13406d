/*
 * Maps a row that holds one delivery method string, which distribution rows refer to many-to-one.
 * Its id is generated on persist and has no accessors.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A way content is delivered.
 */
@Entity
public class DeliveryMethod {

    @Id
    @GeneratedValue
    private Long idDeliveryMethod;
    private String deliveryMethod;

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

}
