/*
 * The composite key of an asset association, matched by both ids together.
 */
package com.ericsson.ejb;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

/**
 * The id of an asset association: the asset (title) id and the license id.
 */
@Embeddable
public class SmAssetsId implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long idAsset;
    private Long idLicense;

    /**
     * The persistence provider needs this no-argument constructor to build keys when it reads
     * rows.
     */
    public SmAssetsId() {
    }

    public SmAssetsId(Long idAsset, Long idLicense) {
        this.idAsset = idAsset;
        this.idLicense = idLicense;
    }

    public Long getIdAsset() {
        return idAsset;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals treats two null ids as equal, so two unset keys are equal.
        return other instanceof SmAssetsId && Objects.equals(idAsset, ((SmAssetsId) other).idAsset)
                && Objects.equals(idLicense, ((SmAssetsId) other).idLicense);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps keys usable in hash-based
        // collections.
        return Objects.hash(idAsset, idLicense);
    }

}
