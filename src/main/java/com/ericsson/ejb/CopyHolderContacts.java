package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * A contact of a copyright holder.
 */
@Entity
public class CopyHolderContacts extends Contact {

    /**
     * Several contacts can share the same holder.
     */
    @ManyToOne
    private CopyrightHolder copyrightHolder;

    public void setCopyrightHolder(CopyrightHolder copyrightHolder) {
        this.copyrightHolder = copyrightHolder;
    }

}
