package com.ericsson.service;

import com.ericsson.ejb.ContractType;

/**
 * The ContractType manager; bound under the JNDI name cms/ContractTypeManager/local.
 */
public class ContractTypeManager extends GenericManager<ContractType> implements IContractTypeManager {

    public ContractTypeManager() {
        super(ContractType.class);
    }

    public ContractType findByName(String name) {
        return findFirst("type", name);
    }

}
