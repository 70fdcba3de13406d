/*
 * Maps each resource kind to its lower camel-case name and back.
 */
package com.ericsson.contractManagerRest;

public enum ContractManagerTypeEnum {

    CUSTOMFIELD("customField"),
    CONTACT("contact"),
    DOCUMENT("document"),
    COPYRIGHTHOLDER("copyrightHolder"),
    CONTRACT("contract"),
    DEAL("deal"),
    LICENSE("license");
    private final String value;

    ContractManagerTypeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching ignores case, so "CONTRACT" gives CONTRACT; a null or unknown name throws
     * IllegalArgumentException.
     */
    public static ContractManagerTypeEnum fromValue(String v) {
        for (ContractManagerTypeEnum c: ContractManagerTypeEnum.values()) {
            if (c.value.equalsIgnoreCase(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
