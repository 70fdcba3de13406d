/*
 * Maps a custom field definition: its name, the screen it belongs to, its data type, a default
 * value, character limits, a position, and required and dropdown flags. CustomLicFieldValue rows
 * refer to it many-to-one and hold the values entered for it as text.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import com.ericsson.enumeration.FieldType;
import com.ericsson.enumeration.ScreenName;

/**
 * The definition of a custom field: its name, screen, data type, default value and limits.
 */
@Entity
public class Field {

    @Id
    @GeneratedValue
    private Long idField;
    private String name;
    /**
     * Stored as the constant's name, so renaming a ScreenName constant makes stored rows fail to
     * load, while reordering the constants does no harm.
     */
    @Enumerated(EnumType.STRING)
    private ScreenName screenName;
    /**
     * FieldType uses the same mapping by name, so its constants must keep their names.
     */
    @Enumerated(EnumType.STRING)
    private FieldType type;
    /**
     * Kept as text, like the values stored in CustomLicFieldValue.
     */
    private String defaultValue;
    /**
     * The limits are wrappers, so each can be null as well as zero.
     */
    private Integer minChars;
    private Integer maxChars;
    private Integer fieldOrder;
    /**
     * Both flags are nullable wrappers with no default.
     */
    private Boolean required;
    private Boolean dropdown;

    public Long getIdField() {
        return idField;
    }

    /**
     * Unlike the other entity ids here, this one can be set from outside. Because the id is
     * generated, a new Field with an id set is treated as detached, and persist rejects it.
     */
    public void setIdField(Long idField) {
        this.idField = idField;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ScreenName getScreenName() {
        return screenName;
    }

    public void setScreenName(ScreenName screenName) {
        this.screenName = screenName;
    }

    public FieldType getType() {
        return type;
    }

    public void setType(FieldType type) {
        this.type = type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Integer getMinChars() {
        return minChars;
    }

    public void setMinChars(Integer minChars) {
        this.minChars = minChars;
    }

    public Integer getMaxChars() {
        return maxChars;
    }

    public void setMaxChars(Integer maxChars) {
        this.maxChars = maxChars;
    }

    public Integer getFieldOrder() {
        return fieldOrder;
    }

    public void setFieldOrder(Integer fieldOrder) {
        this.fieldOrder = fieldOrder;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public Boolean getDropdown() {
        return dropdown;
    }

    public void setDropdown(Boolean dropdown) {
        this.dropdown = dropdown;
    }

}
