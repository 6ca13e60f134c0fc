package com.brivora.ethome.domain;

/**
 * Result of a command sent through the cloud. etDevice is the returned device state; on failure it
 * is null and msg holds the error.
 */
public class DeviceWebControlEvent {
    private Boolean isSuccess;
    private String type;
    private String msg;
    private DeviceInformResultByGw etDevice;
    private int position;

    public DeviceWebControlEvent(Boolean isSuccess, String type, String msg,
            DeviceInformResultByGw etDevice, int position) {
        this.isSuccess = isSuccess;
        this.type = type;
        this.msg = msg;
        this.etDevice = etDevice;
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public Boolean getSuccess() {
        return isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public DeviceInformResultByGw getEtDevice() {
        return etDevice;
    }
}
