/*
 * Gives a contact its own table and the contract column that Contract's contact list is mapped by.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * A contact of a contract.
 */
@Entity
public class ContractContacts extends Contact {

    @ManyToOne
    private Contract contract;

    public void setContract(Contract contract) {
        this.contract = contract;
    }

}
