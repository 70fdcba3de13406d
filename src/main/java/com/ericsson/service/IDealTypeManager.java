package com.ericsson.service;

import com.ericsson.ejb.DealType;

/**
 * Manages the stored DealType entities; bound under the JNDI name cms/DealTypeManager/local.
 */
public interface IDealTypeManager {

    void persist(DealType dealType) throws ContractManagerValidationException;

    DealType findByName(String name);

}
