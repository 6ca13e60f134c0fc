/*
 * Pairs a default device type id with an actual device type id. Both are plain strings, stored as
 * given with no checks, and stay null until their setters run.
 */
package com.brivora.ethome.domain;

public class AddDeviceDetail {

    private String defaultDeviceTypeId;
    private String actualDeviceTypeId;

    public String getDefaultDeviceTypeId() {
        return defaultDeviceTypeId;
    }

    public void setDefaultDeviceTypeId(String defaultDeviceTypeId) {
        this.defaultDeviceTypeId = defaultDeviceTypeId;
    }

    public String getActualDeviceTypeId() {
        return actualDeviceTypeId;
    }

    public void setActualDeviceTypeId(String actualDeviceTypeId) {
        this.actualDeviceTypeId = actualDeviceTypeId;
    }
}
