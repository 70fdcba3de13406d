package com.ericsson.service;

import com.ericsson.ejb.DealDocuments;

/**
 * The DealDocuments manager; bound under the JNDI name cms/DealDocumentsManager/local.
 */
public class DealDocumentsManager extends GenericManager<DealDocuments> implements IDealDocumentsManager {

    public DealDocumentsManager() {
        super(DealDocuments.class);
    }

}
