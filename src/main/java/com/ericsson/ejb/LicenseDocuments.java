/*
 * Adds a many-to-one reference to its license to the fields a Document already has.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * A document of a license.
 */
@Entity
public class LicenseDocuments extends Document {

    /**
     * Only the setter below writes this reference.
     */
    @ManyToOne
    private License license;

    public void setLicense(License license) {
        this.license = license;
    }

}
