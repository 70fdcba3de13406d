package com.ericsson.service;

import com.ericsson.ejb.Ownership;

/**
 * The Ownership manager; bound under the JNDI name cms/OwnershipManager/local.
 */
public class OwnershipManager extends GenericManager<Ownership> implements IOwnershipManager {

    public OwnershipManager() {
        super(Ownership.class);
    }

    public Ownership findByName(String name) {
        return findFirst("ownership", name);
    }

}
