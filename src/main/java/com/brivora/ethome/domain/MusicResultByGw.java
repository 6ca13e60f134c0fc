package com.brivora.ethome.domain;

/**
 * The music device id a gateway reports, or the error code when it has none.
 */
public class MusicResultByGw {
    private boolean result;
    private String errorCode;
    private String deviceId;

    public boolean isResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
