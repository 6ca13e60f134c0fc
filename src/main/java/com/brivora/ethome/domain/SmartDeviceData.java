/*
 * Holds one device's energy value together with the device and room names shown beside it; only
 * the value can be changed afterwards, through setValue.
 */
package com.brivora.ethome.domain;

/**
 * Energy use of one device over the chosen period.
 */
public class SmartDeviceData {
    private float value;
    private String deviceName;
    private String actualRoomName;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getActualRoomName() {
        return actualRoomName;
    }
}
