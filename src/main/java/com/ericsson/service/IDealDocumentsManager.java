package com.ericsson.service;

import com.ericsson.ejb.DealDocuments;

/**
 * Manages the stored DealDocuments entities; bound under the JNDI name cms/DealDocumentsManager/local.
 */
public interface IDealDocumentsManager {

    DealDocuments findById(long id);

    void persist(DealDocuments dealDocuments) throws ContractManagerValidationException;

    void remove(DealDocuments dealDocuments) throws ContractManagerValidationException;

}
