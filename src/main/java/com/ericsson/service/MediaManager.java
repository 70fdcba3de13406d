package com.ericsson.service;

import com.ericsson.ejb.Media;

/**
 * The Media manager; bound under the JNDI name cms/MediaManager/local.
 */
public class MediaManager extends GenericManager<Media> implements IMediaManager {

    public MediaManager() {
        super(Media.class);
    }

    public Media findByName(String name) {
        return findFirst("mediaType", name);
    }

}
