package com.brivora.ethome.domain;

/**
 * The gateway's plain reply to a setting: result, and errorCode or errorMsg when it failed. The
 * Wi-Fi query also fills name and password with the gateway's Wi-Fi settings.
 */
public class ResultByGw {
    private boolean result;
    private String errorCode;
    private String errorMsg;
    private String name;//Wi-Fi名称
    private String password;//Wi-Fi密码

    public boolean isResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
