package com.ericsson.service;

import com.ericsson.ejb.Device;

/**
 * The Device manager; bound under the JNDI name cms/DeviceManager/local.
 */
public class DeviceManager extends GenericManager<Device> implements IDeviceManager {

    public DeviceManager() {
        super(Device.class);
    }

    public Device findByNameAndPlatform(String name, Long platformId) {
        return findFirst("deviceName", name, "idPlatform", platformId);
    }

}
