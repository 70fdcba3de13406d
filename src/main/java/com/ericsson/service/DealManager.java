package com.ericsson.service;

import com.ericsson.ejb.Deal;

/**
 * The Deal manager; bound under the JNDI name cms/DealManager/local.
 */
public class DealManager extends GenericManager<Deal> implements IDealManager {

    public DealManager() {
        super(Deal.class);
    }

    /**
     * The entity with all the REST conversions walk, which its mappings load with it.
     */
    public Deal getFullDealById(long id) {
        return findById(id);
    }

    public Deal getFullDealByExternalId(String externalId) {
        return findFirst("externalId", externalId);
    }

}
