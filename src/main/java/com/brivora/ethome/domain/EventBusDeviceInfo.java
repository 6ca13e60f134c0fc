/*
 * Has the same shape as the integer-typed holder, but the type key is a String. It keeps a Boolean
 * flag, a String type and a payload of generic type T, all set by the constructor and each
 * replaceable by its setter.
 */
package com.brivora.ethome.domain;

public class EventBusDeviceInfo <T>{
    private Boolean isTrue;
    private String type;
    private T deviceInfo;

    public EventBusDeviceInfo(Boolean isTrue, String type, T deviceInfo){
        this.isTrue = isTrue;
        this.type = type;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Returns the boxed flag as stored, which may be null if null was passed in.
     */
    public Boolean getTrue() {
        return isTrue;
    }

    public void setTrue(Boolean aTrue) {
        isTrue = aTrue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(T deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}
