package com.ericsson.service;

import com.ericsson.ejb.DealType;

/**
 * The DealType manager; bound under the JNDI name cms/DealTypeManager/local.
 */
public class DealTypeManager extends GenericManager<DealType> implements IDealTypeManager {

    public DealTypeManager() {
        super(DealType.class);
    }

    public DealType findByName(String name) {
        return findFirst("type", name);
    }

}
