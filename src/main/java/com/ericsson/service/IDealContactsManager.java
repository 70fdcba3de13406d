package com.ericsson.service;

import com.ericsson.ejb.DealContacts;

/**
 * Manages the stored DealContacts entities; bound under the JNDI name cms/DealContactsManager/local.
 */
public interface IDealContactsManager {

    DealContacts findById(long id);

    void persist(DealContacts dealContacts) throws ContractManagerValidationException;

    void remove(DealContacts dealContacts) throws ContractManagerValidationException;

}
