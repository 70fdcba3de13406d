/*
 * Maps a row that holds one deal type string, which deals refer to many-to-one.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A deal type, stored once per name.
 */
@Entity
public class DealType {

    /**
     * Generated on persist, and it has no accessors.
     */
    @Id
    @GeneratedValue
    private Long idDealType;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
