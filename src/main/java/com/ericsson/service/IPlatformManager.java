package com.ericsson.service;

import com.ericsson.ejb.Platform;

/**
 * Manages the stored Platform entities; bound under the JNDI name cms/PlatformManager/local.
 */
public interface IPlatformManager {

    Platform findByName(String name);

}
