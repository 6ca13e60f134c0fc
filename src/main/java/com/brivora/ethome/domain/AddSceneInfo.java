/*
 * Collects the settings for one scene entry as plain strings: a status, two further switch states,
 * three kinds of mode, a set value, a target temperature, a fan speed, two generic properties and
 * the did field. Every field stays null until its setter runs. No setter checks or converts its
 * value, so each string is passed on exactly as the caller gave it.
 */
package com.brivora.ethome.domain;

public class AddSceneInfo {

    private String setValue;
    private String mode;
    private String property1;
    private String property2;
    private String did;
    private String status;
    private String deviceMode;
    /**
     * targetTemp is a String here, so a temperature passes through in whatever text form the
     * caller gives, with no numeric range check.
     */
    private String targetTemp;

    public String getTargetMode() {
        return targetMode;
    }

    public void setTargetMode(String targetMode) {
        this.targetMode = targetMode;
    }

    private String targetMode;

    public String getSwitch2Status() {
        return switch2Status;
    }

    public void setSwitch2Status(String switch2Status) {
        this.switch2Status = switch2Status;
    }

    public String getSwitch3Status() {
        return switch3Status;
    }

    public void setSwitch3Status(String switch3Status) {
        this.switch3Status = switch3Status;
    }

    /**
     * switch2Status and switch3Status sit beside status as separate fields, so a second and third
     * switch each keep their own state text; nothing keeps them consistent with status.
     */
    private String switch2Status;
    private String switch3Status;

    public String getSetValue() {
        return setValue;
    }

    public void setSetValue(String setValue) {
        this.setValue = setValue;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getProperty1() {
        return property1;
    }

    public void setProperty1(String property1) {
        this.property1 = property1;
    }

    public String getProperty2() {
        return property2;
    }

    public void setProperty2(String property2) {
        this.property2 = property2;
    }

    public String getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(String targetTemp) {
        this.targetTemp = targetTemp;
    }

    public String getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(String fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    /**
     * fanSpeed is declared below its accessors; like every other field here it is a plain String,
     * null until setFanSpeed runs.
     */
    private String fanSpeed;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }
}
