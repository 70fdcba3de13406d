package com.ericsson.service;

import com.ericsson.ejb.DealContacts;

/**
 * The DealContacts manager; bound under the JNDI name cms/DealContactsManager/local.
 */
public class DealContactsManager extends GenericManager<DealContacts> implements IDealContactsManager {

    public DealContactsManager() {
        super(DealContacts.class);
    }

}
