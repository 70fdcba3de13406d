package com.ericsson.service;

import com.ericsson.ejb.Currency;

/**
 * The Currency manager; bound under the JNDI name cms/CurrencyManager/local.
 */
public class CurrencyManager extends GenericManager<Currency> implements ICurrencyManager {

    public CurrencyManager() {
        super(Currency.class);
    }

    public Currency findByName(String name) {
        return findFirst("name", name);
    }

}
