package com.ericsson.enumeration;

/**
 * Tells the rows of a license detail's pricing apart: RS is a revenue share, TP a tiered price.
 */
public enum RevenuePricingType {

    RS,
    TP

}
