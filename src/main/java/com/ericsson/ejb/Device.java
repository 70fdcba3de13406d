package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A device of a platform, found by its name and platform. Devices are reference data.
 */
@Entity
public class Device {

    @Id
    private Long idDevice;
    private String deviceName;
    private Long idPlatform;

    public String getDeviceName() {
        return deviceName;
    }

}
