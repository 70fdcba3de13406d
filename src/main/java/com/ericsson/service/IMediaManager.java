package com.ericsson.service;

import com.ericsson.ejb.Media;

/**
 * Manages the stored Media entities; bound under the JNDI name cms/MediaManager/local.
 */
public interface IMediaManager {

    void persist(Media media) throws ContractManagerValidationException;

    Media findByName(String name);

}
