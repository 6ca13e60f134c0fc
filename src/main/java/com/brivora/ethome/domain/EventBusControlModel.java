/*
 * Pairs an int controlType with a boxed success flag and an ETDevice, all set by the constructor
 * and each replaceable through its own setter.
 */
package com.brivora.ethome.domain;

public class EventBusControlModel {
    private int controlType;
    private Boolean isSuccess;//是否是成功的数据
    private ETDevice etDevice;

    public EventBusControlModel(int controlType, Boolean isSuccess, ETDevice etDevice) {
        this.etDevice = etDevice;
        this.isSuccess = isSuccess;
        this.controlType = controlType;
    }

    public ETDevice getEtDevice() {
        return etDevice;
    }

    public void setEtDevice(ETDevice etDevice) {
        this.etDevice = etDevice;
    }

    /**
     * Returns the Boolean as given, so it is null if the constructor received null;
     * Boolean.TRUE.equals avoids an unboxing NullPointerException.
     */
    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }
}
