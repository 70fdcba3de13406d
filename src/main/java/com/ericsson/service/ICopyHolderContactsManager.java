package com.ericsson.service;

import com.ericsson.ejb.CopyHolderContacts;

/**
 * Manages the stored CopyHolderContacts entities; bound under the JNDI name cms/CopyHolderContactsManager/local.
 */
public interface ICopyHolderContactsManager {

    CopyHolderContacts findById(long id);

    void persist(CopyHolderContacts copyHolderContacts) throws ContractManagerValidationException;

    void remove(CopyHolderContacts copyHolderContacts) throws ContractManagerValidationException;

}
