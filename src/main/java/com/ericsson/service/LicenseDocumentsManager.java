package com.ericsson.service;

import com.ericsson.ejb.LicenseDocuments;

/**
 * The LicenseDocuments manager; bound under the JNDI name cms/LicenseDocumentsManager/local.
 */
public class LicenseDocumentsManager extends GenericManager<LicenseDocuments> implements ILicenseDocumentsManager {

    public LicenseDocumentsManager() {
        super(LicenseDocuments.class);
    }

}
