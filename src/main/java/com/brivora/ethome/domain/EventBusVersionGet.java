/*
 * Groups a Boolean success flag, a device id string and a version message string. All three are
 * set by the single constructor, and each can be replaced by its setter.
 */
package com.brivora.ethome.domain;

public class EventBusVersionGet {
    /**
     * These fields are package-private, so classes in this package can read and write them
     * directly without going through the setters.
     */
    Boolean success;
    String deviceId;

    public EventBusVersionGet(Boolean success, String deviceId, String versionMsg) {
        this.success = success;
        this.deviceId = deviceId;
        this.versionMsg = versionMsg;
    }

    /**
     * This field is declared after the constructor but is still set there. It has no initialiser,
     * so its position in the class does not change what construction does.
     */
    String versionMsg;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVersionMsg() {
        return versionMsg;
    }

    public void setVersionMsg(String versionMsg) {
        this.versionMsg = versionMsg;
    }
}
