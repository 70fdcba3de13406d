package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * One entry of a dropdown custom field; the field's value holds its id.
 */
@Entity
public class FieldDropdown {

    @Id
    @GeneratedValue
    private Long idFieldDropdown;
    private String value;

    public String getValue() {
        return value;
    }

}
