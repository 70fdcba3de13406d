package com.ericsson.service;

import com.ericsson.ejb.ContractDocuments;

/**
 * Manages the stored ContractDocuments entities; bound under the JNDI name cms/ContractDocumentsManager/local.
 */
public interface IContractDocumentsManager {

    ContractDocuments findById(long id);

    void persist(ContractDocuments contractDocuments) throws ContractManagerValidationException;

    void remove(ContractDocuments contractDocuments) throws ContractManagerValidationException;

}
