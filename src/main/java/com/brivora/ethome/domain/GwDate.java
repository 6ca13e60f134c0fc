package com.brivora.ethome.domain;

/**
 * The gateway's answer to the alive check; gwId is the id of the gateway that answered.
 */
public class GwDate {
    private boolean result;
    private String gwId;

    public boolean isResult() {
        return result;
    }

    public String getGwId() {
        return gwId;
    }
}
