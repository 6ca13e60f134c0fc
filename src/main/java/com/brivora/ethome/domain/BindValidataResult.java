package com.brivora.ethome.domain;

/**
 * The gateway's answer to a bind password check: result is true when the password is right,
 * otherwise errorCode says why.
 */
public class BindValidataResult {
    private boolean result;
    private String errorCode;

    public boolean isResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
