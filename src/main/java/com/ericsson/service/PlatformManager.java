package com.ericsson.service;

import com.ericsson.ejb.Platform;

/**
 * The Platform manager; bound under the JNDI name cms/PlatformManager/local.
 */
public class PlatformManager extends GenericManager<Platform> implements IPlatformManager {

    public PlatformManager() {
        super(Platform.class);
    }

    public Platform findByName(String name) {
        return findFirst("description", name);
    }

}
