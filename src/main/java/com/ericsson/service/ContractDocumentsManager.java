package com.ericsson.service;

import com.ericsson.ejb.ContractDocuments;

/**
 * The ContractDocuments manager; bound under the JNDI name cms/ContractDocumentsManager/local.
 */
public class ContractDocumentsManager extends GenericManager<ContractDocuments> implements IContractDocumentsManager {

    public ContractDocumentsManager() {
        super(ContractDocuments.class);
    }

}
