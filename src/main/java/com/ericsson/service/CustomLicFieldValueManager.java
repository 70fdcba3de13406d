package com.ericsson.service;

import com.ericsson.ejb.CustomLicFieldValue;

import org.hibernate.engine.spi.SessionImplementor;

/**
 * The CustomLicFieldValue manager; bound under the JNDI name cms/CustomLicFieldValueManager/local.
 */
public class CustomLicFieldValueManager extends GenericManager<CustomLicFieldValue> implements ICustomLicFieldValueManager {

    public CustomLicFieldValueManager() {
        super(CustomLicFieldValue.class);
    }

    /**
     * The value of the field for the given copyright holder, contract, deal, license or license
     * detail, or null.
     */
    public CustomLicFieldValue findByFieldIdEntityId(Long fieldId, Object entity) {
        // The owner's property is its class name with a lower-case first letter, as in
        // "licenseDetails"; an owner that is not stored yet has no values.
        String owner = entity.getClass().getSimpleName();
        String property = Character.toLowerCase(owner.charAt(0)) + owner.substring(1);
        return call(session -> session.getSessionFactory().getClassMetadata(entity.getClass()).getIdentifier(entity, (SessionImplementor) session) == null ? null
                : (CustomLicFieldValue) where(session, "field.idField", fieldId, property, entity).setMaxResults(1).uniqueResult());
    }

}
