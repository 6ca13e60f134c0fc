package com.brivora.ethome.domain;

/**
 * One entry of the "addDeviceDetails" JSON array sent when devices are created by type. It is an
 * AddDeviceDetail that also names the device; Gson writes the inherited type ids as well.
 */
public class PairDeviceDetail extends AddDeviceDetail {

    private String deviceName;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
