package com.ericsson.service;

import com.ericsson.ejb.CustomLicFieldValue;

/**
 * Manages the stored CustomLicFieldValue entities; bound under the JNDI name cms/CustomLicFieldValueManager/local.
 */
public interface ICustomLicFieldValueManager {

    void persist(CustomLicFieldValue customLicFieldValue) throws ContractManagerValidationException;

    CustomLicFieldValue merge(CustomLicFieldValue customLicFieldValue) throws ContractManagerValidationException;

    CustomLicFieldValue findByFieldIdEntityId(Long fieldId, Object entity);

}
