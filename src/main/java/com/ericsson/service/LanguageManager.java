package com.ericsson.service;

import com.ericsson.ejb.Language;

/**
 * The Language manager; bound under the JNDI name cms/LanguageManager/local.
 */
public class LanguageManager extends GenericManager<Language> implements ILanguageManager {

    public LanguageManager() {
        super(Language.class);
    }

    public Language findByName(String name) {
        return findFirst("language", name);
    }

}
