/*
 * Gives a document its own table and the contract column that Contract's document list is mapped
 * by.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * A document of a contract.
 */
@Entity
public class ContractDocuments extends Document {

    @ManyToOne
    private Contract contract;

    public void setContract(Contract contract) {
        this.contract = contract;
    }

}
