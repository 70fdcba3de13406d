package com.ericsson.service;

import com.ericsson.ejb.ContractContacts;

/**
 * Manages the stored ContractContacts entities; bound under the JNDI name cms/ContractContactsManager/local.
 */
public interface IContractContactsManager {

    ContractContacts findById(long id);

    void persist(ContractContacts contractContacts) throws ContractManagerValidationException;

    void remove(ContractContacts contractContacts) throws ContractManagerValidationException;

}
