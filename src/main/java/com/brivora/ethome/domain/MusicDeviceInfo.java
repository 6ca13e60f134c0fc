package com.brivora.ethome.domain;

/**
 * A background music device found on the gateway. deviceId may hold several ids joined by "|".
 */
public class MusicDeviceInfo {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
