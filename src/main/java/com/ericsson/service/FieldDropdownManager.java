package com.ericsson.service;

import com.ericsson.ejb.FieldDropdown;

/**
 * The FieldDropdown manager; bound under the JNDI name cms/FieldDropdownManager/local.
 */
public class FieldDropdownManager extends GenericManager<FieldDropdown> implements IFieldDropdownManager {

    public FieldDropdownManager() {
        super(FieldDropdown.class);
    }

}
