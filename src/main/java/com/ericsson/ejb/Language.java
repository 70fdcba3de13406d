/*
 * Maps a row that holds one language name. License details link to it through a many-to-many join
 * table that LicenseDetails owns.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A language of the stored content.
 */
@Entity
public class Language {

    @Id
    @GeneratedValue
    private Long idLanguage;
    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
