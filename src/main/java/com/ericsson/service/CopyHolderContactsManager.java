package com.ericsson.service;

import com.ericsson.ejb.CopyHolderContacts;

/**
 * The CopyHolderContacts manager; bound under the JNDI name cms/CopyHolderContactsManager/local.
 */
public class CopyHolderContactsManager extends GenericManager<CopyHolderContacts> implements ICopyHolderContactsManager {

    public CopyHolderContactsManager() {
        super(CopyHolderContacts.class);
    }

}
