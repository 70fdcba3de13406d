/*
 * Stores one license type name under an id that the persistence provider generates.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A license type, stored once per name.
 */
@Entity
public class LicenseType {

    /**
     * Assigned when the row is first stored; the class has no accessor for it.
     */
    @Id
    @GeneratedValue
    private Long idLicenseType;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
