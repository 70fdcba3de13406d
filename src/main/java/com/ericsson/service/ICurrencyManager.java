package com.ericsson.service;

import com.ericsson.ejb.Currency;

/**
 * Manages the stored Currency entities; bound under the JNDI name cms/CurrencyManager/local.
 */
public interface ICurrencyManager {

    Currency findById(long id);

    void persist(Currency currency) throws ContractManagerValidationException;

    Currency findByName(String name);

}
