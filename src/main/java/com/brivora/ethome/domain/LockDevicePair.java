package com.brivora.ethome.domain;

/**
 * A lock the gateway found while searching for new locks.
 */
public class LockDevicePair {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
