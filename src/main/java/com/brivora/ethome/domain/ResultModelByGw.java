package com.brivora.ethome.domain;

/**
 * A gateway's reply naming one of its modes, for example its network or IP mode, in type.
 */
public class ResultModelByGw {
    private boolean result;
    private String type;

    public boolean isResult() {
        return result;
    }

    public String getType() {
        return type;
    }
}
