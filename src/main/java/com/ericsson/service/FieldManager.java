package com.ericsson.service;

import java.util.List;

import com.ericsson.ejb.Field;
import com.ericsson.enumeration.ScreenName;

import org.hibernate.criterion.Order;

/**
 * The Field manager; bound under the JNDI name cms/FieldManager/local.
 */
public class FieldManager extends GenericManager<Field> implements IFieldManager {

    public FieldManager() {
        super(Field.class);
    }

    /**
     * Tells whether a field with the same name and screen is stored.
     */
    public boolean exists(Field field) {
        return findByNameAndScreen(field.getName(), field.getScreenName()) != null;
    }

    public Field findByNameAndScreen(String name, ScreenName screenName) {
        return findFirst("name", name, "screenName", screenName);
    }

    /**
     * The fields of a screen, ordered by the given property.
     */
    @SuppressWarnings("unchecked")
    public List<Field> findByScreenName(ScreenName screenName, String orderBy, boolean ascending) {
        return call(session -> where(session, "screenName", screenName).addOrder(ascending ? Order.asc(orderBy) : Order.desc(orderBy)).list());
    }

}
