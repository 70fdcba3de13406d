package com.ericsson.service;

import com.ericsson.ejb.CopyrightHolder;

/**
 * The CopyrightHolder manager; bound under the JNDI name cms/CopyrightHolderManager/local.
 */
public class CopyrightHolderManager extends GenericManager<CopyrightHolder> implements ICopyrightHolderManager {

    public CopyrightHolderManager() {
        super(CopyrightHolder.class);
    }

    /**
     * The entity with all the REST conversions walk, which its mappings load with it.
     */
    public CopyrightHolder getFullCopyritghHolderForXml(long id) {
        return findById(id);
    }

    public CopyrightHolder getFullCopyritghHolderForXmlByExternalId(String externalId) {
        return findFirst("externalId", externalId);
    }

}
