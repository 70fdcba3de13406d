package com.ericsson.service;

import com.ericsson.ejb.ContractContacts;

/**
 * The ContractContacts manager; bound under the JNDI name cms/ContractContactsManager/local.
 */
public class ContractContactsManager extends GenericManager<ContractContacts> implements IContractContactsManager {

    public ContractContactsManager() {
        super(ContractContacts.class);
    }

}
