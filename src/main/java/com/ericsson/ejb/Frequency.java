package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A frequency a frequency custom field can name by id.
 */
@Entity
public class Frequency {

    @Id
    @GeneratedValue
    private Long idFrequency;
    private String description;

    public String getDescription() {
        return description;
    }

}
