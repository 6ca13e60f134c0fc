/*
 * Keeps a Boolean flag, an integer type code and a payload of any type T in one mutable object.
 * The constructor sets all three, and each setter replaces one of them.
 */
package com.brivora.ethome.domain;

public class EventBusDevice<T> {
    /**
     * The flag is a boxed Boolean, so it can hold null as well as true or false, and callers that
     * unbox it must check for null first.
     */
    private Boolean isTrue;
    private int type;
    private T deviceInfo;

    public EventBusDevice(Boolean isTrue, int type, T deviceInfo){
        this.isTrue = isTrue;
        this.type = type;
        this.deviceInfo = deviceInfo;
    }

    public Boolean getTrue() {
        return isTrue;
    }

    public void setTrue(Boolean aTrue) {
        isTrue = aTrue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(T deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}
