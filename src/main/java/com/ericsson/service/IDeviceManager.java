package com.ericsson.service;

import com.ericsson.ejb.Device;

/**
 * Manages the stored Device entities; bound under the JNDI name cms/DeviceManager/local.
 */
public interface IDeviceManager {

    Device findByNameAndPlatform(String name, Long platformId);

}
