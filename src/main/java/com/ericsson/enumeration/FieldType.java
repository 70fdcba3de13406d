package com.ericsson.enumeration;

/**
 * The data type of a custom field. A custom field's dataType must equal one of these names,
 * case included.
 */
public enum FieldType {

    Alphanumeric,
    Text,
    Date,
    Number,
    Percentage,
    Currency,
    Frequency

}
