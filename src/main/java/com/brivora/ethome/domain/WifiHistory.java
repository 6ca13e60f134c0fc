package com.brivora.ethome.domain;

/**
 * A Wi-Fi name and password once sent to a device. Read with fastjson, which fills it through the
 * setters.
 */
public class WifiHistory {
    private String wfName;
    private String wfPwd;
    private String createDate;

    public String getWfName() {
        return wfName;
    }

    public void setWfName(String wfName) {
        this.wfName = wfName;
    }

    public String getWfPwd() {
        return wfPwd;
    }

    public void setWfPwd(String wfPwd) {
        this.wfPwd = wfPwd;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
