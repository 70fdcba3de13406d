package com.ericsson.service;

import com.ericsson.ejb.ContractType;

/**
 * Manages the stored ContractType entities; bound under the JNDI name cms/ContractTypeManager/local.
 */
public interface IContractTypeManager {

    void persist(ContractType contractType) throws ContractManagerValidationException;

    ContractType findByName(String name);

}
