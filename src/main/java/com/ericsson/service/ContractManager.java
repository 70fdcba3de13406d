package com.ericsson.service;

import com.ericsson.ejb.Contract;

/**
 * The Contract manager; bound under the JNDI name cms/ContractManager/local.
 */
public class ContractManager extends GenericManager<Contract> implements IContractManager {

    public ContractManager() {
        super(Contract.class);
    }

    /**
     * The entity with all the REST conversions walk, which its mappings load with it.
     */
    public Contract getFullContractById(long id) {
        return findById(id);
    }

    public Contract getFullContractByExternalId(String externalId) {
        return findFirst("externalId", externalId);
    }

}
