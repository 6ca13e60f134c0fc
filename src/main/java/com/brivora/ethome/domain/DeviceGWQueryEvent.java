package com.brivora.ethome.domain;

/**
 * Result of a device state query through the gateway. gwResult is null when the query failed.
 */
public class DeviceGWQueryEvent {
    private Boolean isSuccess;
    private String type;
    private String msg;
    private DeviceInformResultByGw gwResult;
    private int position;

    public DeviceGWQueryEvent(Boolean isSuccess, String type, String msg,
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
