package com.ericsson.service;

import com.ericsson.ejb.Contract;

/**
 * Manages the stored Contract entities; bound under the JNDI name cms/ContractManager/local.
 */
public interface IContractManager {

    Contract findById(long id);

    void persist(Contract contract) throws ContractManagerValidationException;

    Contract merge(Contract contract) throws ContractManagerValidationException;

    void remove(Contract contract) throws ContractManagerValidationException;

    Contract getFullContractById(long id);

    Contract getFullContractByExternalId(String externalId);

}
