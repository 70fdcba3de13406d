/*
 * Declares lookup and write operations for Field entities, including an existence check and
 * lookups by name within a screen or by screen with a caller-chosen order. Write methods can
 * refuse input through ContractManagerValidationException.
 */
package com.ericsson.service;

import java.util.List;

import com.ericsson.ejb.Field;
import com.ericsson.enumeration.ScreenName;

/**
 * Manages the stored Field entities; bound under the JNDI name cms/FieldManager/local.
 */
public interface IFieldManager {

    Field findById(long id);

    void persist(Field field) throws ContractManagerValidationException;

    Field merge(Field field) throws ContractManagerValidationException;

    void remove(Field field) throws ContractManagerValidationException;

    boolean exists(Field field);

    Field findByNameAndScreen(String name, ScreenName screenName);

    List<Field> findByScreenName(ScreenName screenName, String orderBy, boolean ascending);

}
