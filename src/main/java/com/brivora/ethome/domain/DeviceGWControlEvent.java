package com.brivora.ethome.domain;

/**
 * Result of a command sent through the gateway. gwResult is the device state the gateway returned;
 * on failure it is null and msg holds the error code.
 */
public class DeviceGWControlEvent {
    private Boolean isSuccess;
    private String type;
    private String msg;
    private DeviceInformResultByGw gwResult;
    private int position;

    public DeviceGWControlEvent(Boolean isSuccess, String type, String msg,
            DeviceInformResultByGw gwResult, int position) {
        this.isSuccess = isSuccess;
        this.type = type;
        this.msg = msg;
        this.gwResult = gwResult;
        this.position = position;
    }

    public Boolean getSuccess() {
        return isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public DeviceInformResultByGw getGwResult() {
        return gwResult;
    }
}
