/*
 * Stores one ownership value under an id that the persistence provider generates when the row is
 * stored.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * An ownership of distributed content.
 */
@Entity
public class Ownership {

    /**
     * Only the provider sets this id, and the class exposes no getter or setter for it.
     */
    @Id
    @GeneratedValue
    private Long idOwnership;
    private String ownership;

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

}
