/*
 * Gives a contact its own table and the deal column that Deal's contact list is mapped by.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * A contact of a deal.
 */
@Entity
public class DealContacts extends Contact {

    @ManyToOne
    private Deal deal;

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

}
