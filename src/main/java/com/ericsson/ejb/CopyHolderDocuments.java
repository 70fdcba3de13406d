package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * A document of a copyright holder.
 */
@Entity
public class CopyHolderDocuments extends Document {

    /**
     * Several documents can share the same holder.
     */
    @ManyToOne
    private CopyrightHolder copyrightHolder;

    public void setCopyrightHolder(CopyrightHolder copyrightHolder) {
        this.copyrightHolder = copyrightHolder;
    }

}
