/*
 * Stores one media type name under an id that the persistence provider generates when the row is
 * stored.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A media type content is distributed on.
 */
@Entity
public class Media {

    /**
     * Only the provider sets this id, and the class exposes no getter or setter for it.
     */
    @Id
    @GeneratedValue
    private Long idMedia;
    private String mediaType;

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

}
