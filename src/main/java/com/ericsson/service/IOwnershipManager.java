package com.ericsson.service;

import com.ericsson.ejb.Ownership;

/**
 * Manages the stored Ownership entities; bound under the JNDI name cms/OwnershipManager/local.
 */
public interface IOwnershipManager {

    void persist(Ownership ownership) throws ContractManagerValidationException;

    Ownership findByName(String name);

}
