package com.ericsson.service;

import com.ericsson.ejb.LicenseType;

/**
 * Manages the stored LicenseType entities; bound under the JNDI name cms/LicenseTypeManager/local.
 */
public interface ILicenseTypeManager {

    void persist(LicenseType licenseType) throws ContractManagerValidationException;

    LicenseType findByName(String name);

}
