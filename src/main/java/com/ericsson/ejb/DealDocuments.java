/*
 * Gives a document its own table and the deal column that Deal's document list is mapped by.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * A document of a deal.
 */
@Entity
public class DealDocuments extends Document {

    @ManyToOne
    private Deal deal;

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

}
