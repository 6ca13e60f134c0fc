/*
 * Holds one lock password record as plain mutable fields. Start and end times, id, note, type and
 * index are strings, mode is an int, and the temp-code mark is a boolean. Only the default
 * constructor exists, so each field is null, 0 or false until its setter is called.
 */
package com.brivora.ethome.domain;

public class LockTempPwd {
    /**
     * Times are kept as raw strings. No format is parsed or checked here, and nothing makes the
     * start come before the end.
     */
    private String pwdEndTime;
    private String pwdId;
    private int pwdMode;
    private String pwdNote;
    private String pwdStartTime;
    private String pwdType;
    //锁密码编号
    private String pwdIndex;
    //限时密码标记
    private  boolean isTempCode;

    public String getPwdIndex() {
        return pwdIndex;
    }

    public void setPwdIndex(String pwdIndex) {
        this.pwdIndex = pwdIndex;
    }

    public boolean isTempCode() {
        return isTempCode;
    }

    /**
     * The setter is named setTempCode rather than setIsTempCode, which matches the bean pattern
     * for a boolean read through isTempCode().
     */
    public void setTempCode(boolean tempCode) {
        isTempCode = tempCode;
    }

    public String getPwdType() {
        return pwdType;
    }

    public void setPwdType(String pwdType) {
        this.pwdType = pwdType;
    }

    public String getPwdEndTime() {
        return pwdEndTime;
    }

    public void setPwdEndTime(String pwdEndTime) {
        this.pwdEndTime = pwdEndTime;
    }

    public String getPwdId() {
        return pwdId;
    }

    public void setPwdId(String pwdId) {
        this.pwdId = pwdId;
    }

    public int getPwdMode() {
        return pwdMode;
    }

    public void setPwdMode(int pwdMode) {
        this.pwdMode = pwdMode;
    }

    public String getPwdNote() {
        return pwdNote;
    }

    public void setPwdNote(String pwdNote) {
        this.pwdNote = pwdNote;
    }

    public String getPwdStartTime() {
        return pwdStartTime;
    }

    public void setPwdStartTime(String pwdStartTime) {
        this.pwdStartTime = pwdStartTime;
    }
}
