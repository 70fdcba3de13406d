package com.ericsson.service;

import com.ericsson.ejb.CopyHolderDocuments;

/**
 * The CopyHolderDocuments manager; bound under the JNDI name cms/CopyHolderDocumentsManager/local.
 */
public class CopyHolderDocumentsManager extends GenericManager<CopyHolderDocuments> implements ICopyHolderDocumentsManager {

    public CopyHolderDocumentsManager() {
        super(CopyHolderDocuments.class);
    }

}
