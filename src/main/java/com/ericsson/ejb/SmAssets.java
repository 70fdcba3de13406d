/*
 * Records that an asset is associated with a license, keyed by the asset id and license id pair in
 * SmAssetsId.
 */
package com.ericsson.ejb;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * An asset (title) associated with a license.
 */
@Entity
public class SmAssets {

    @EmbeddedId
    private SmAssetsId id;
    /**
     * Maps onto the idLicense column of the embedded key without writing it, so the license is
     * changed through the id.
     */
    @ManyToOne
    @JoinColumn(name = "idLicense", insertable = false, updatable = false)
    private License license;

    public SmAssetsId getId() {
        return id;
    }

    public void setId(SmAssetsId id) {
        this.id = id;
    }

}
