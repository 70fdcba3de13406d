package com.ericsson.service;

import com.ericsson.ejb.Language;

/**
 * Manages the stored Language entities; bound under the JNDI name cms/LanguageManager/local.
 */
public interface ILanguageManager {

    void persist(Language language) throws ContractManagerValidationException;

    Language findByName(String name);

}
