package com.ericsson.service;

import com.ericsson.ejb.LicenseDocuments;

/**
 * Manages the stored LicenseDocuments entities; bound under the JNDI name cms/LicenseDocumentsManager/local.
 */
public interface ILicenseDocumentsManager {

    LicenseDocuments findById(long id);

    void persist(LicenseDocuments licenseDocuments) throws ContractManagerValidationException;

    void remove(LicenseDocuments licenseDocuments) throws ContractManagerValidationException;

}
