/*
 * Operations on stored licenses: find, store, change and delete, full lookups by id or external
 * id, and linking a title to a license.
 */
package com.ericsson.service;

import com.ericsson.ejb.License;

/**
 * Manages the stored License entities; bound under the JNDI name cms/CMLicenseManager/local.
 */
public interface ICMLicenseManager {

    License findById(long id);

    void persist(License license) throws ContractManagerValidationException;

    License merge(License license) throws ContractManagerValidationException;

    void remove(License license) throws ContractManagerValidationException;

    License getFullLicenseForIngest(long id);

    License getFullLicenseForIngestByExternalId(String externalId);

    /**
     * Raises the exception when a database constraint refuses the new association row.
     */
    void associateTitle(Long licenseId, Long titleId) throws ContractManagerValidationException;

}
