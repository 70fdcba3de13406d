package com.ericsson.service;

import com.ericsson.ejb.FieldDropdown;

/**
 * Manages the stored FieldDropdown entities; bound under the JNDI name cms/FieldDropdownManager/local.
 */
public interface IFieldDropdownManager {

    FieldDropdown findById(long id);

}
