package com.brivora.ethome.domain;

/**
 * Result of a device query through the cloud. etDevice is null when the query failed.
 */
public class DeviceWebQueryEvent {
    private Boolean isSuccess;
    private String type;
    private String msg;
    private ETDevice etDevice;
    private int position;

    public DeviceWebQueryEvent(Boolean isSuccess, String type, String msg,
            ETDevice etDevice, int position) {
        this.isSuccess = isSuccess;
        this.type = type;
        this.msg = msg;
        this.etDevice = etDevice;
        this.position = position;
    }

    public Boolean getSuccess() {
        return isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public ETDevice getEtDevice() {
        return etDevice;
    }
}
