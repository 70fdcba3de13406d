/*
 * Maps a row that holds one contract type string, which contracts refer to many-to-one instead of
 * copying the string.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A contract type, stored once per name.
 */
@Entity
public class ContractType {

    /**
     * Generated on persist, and it has no accessors.
     */
    @Id
    @GeneratedValue
    private Long idContractType;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
