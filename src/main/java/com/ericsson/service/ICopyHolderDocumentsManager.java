package com.ericsson.service;

import com.ericsson.ejb.CopyHolderDocuments;

/**
 * Manages the stored CopyHolderDocuments entities; bound under the JNDI name cms/CopyHolderDocumentsManager/local.
 */
public interface ICopyHolderDocumentsManager {

    CopyHolderDocuments findById(long id);

    void persist(CopyHolderDocuments copyHolderDocuments) throws ContractManagerValidationException;

    void remove(CopyHolderDocuments copyHolderDocuments) throws ContractManagerValidationException;

}
