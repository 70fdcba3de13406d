package com.ericsson.service;

import com.ericsson.ejb.LicenseType;

/**
 * The LicenseType manager; bound under the JNDI name cms/LicenseTypeManager/local.
 */
public class LicenseTypeManager extends GenericManager<LicenseType> implements ILicenseTypeManager {

    public LicenseTypeManager() {
        super(LicenseType.class);
    }

    public LicenseType findByName(String name) {
        return findFirst("type", name);
    }

}
