package com.brivora.ethome.domain;

import java.util.List;

/**
 * A gateway reply that carries device states. Callers read data.get(0) for a single device; on
 * failure result is false and errorCode or errorMsg says why.
 */
public class DeviceInformResultByGwContainer {
    private boolean result;
    private String errorCode;
    private String errorMsg;
    private List<DeviceInformResultByGw> data;

    public boolean isResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<DeviceInformResultByGw> getData() {
        return data;
    }
}
