/*
 * Groups a Boolean flag, a message string, a String type and one DeviceInformResultByGw object,
 * and the constructor sets all four. The flag has two getter and setter pairs, getTrue/setTrue and
 * getIsTrue/setIsTrue, which read and write the same field, so either pair gives the same result.
 */
package com.brivora.ethome.domain;

public class EventObject {
    private Boolean isTrue ;
    private String mMsg;
    private String type;
    /**
     * Holds a single DeviceInformResultByGw instance, which is stored by reference and returned as
     * it is.
     */
    private DeviceInformResultByGw deviceInformResultByGws;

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

    public EventObject(Boolean isTrue, String mMsg, String type, DeviceInformResultByGw deviceInformResultByGws) {
        this.isTrue = isTrue;
        this.mMsg = mMsg;
        this.type = type;
        this.deviceInformResultByGws = deviceInformResultByGws;
    }

    public DeviceInformResultByGw getDeviceInformResultByGws() {
        return deviceInformResultByGws;
    }

    public void setDeviceInformResultByGws(DeviceInformResultByGw deviceInformResultByGws) {
        this.deviceInformResultByGws = deviceInformResultByGws;
    }

    public String getmMsg() {
        return mMsg;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    /**
     * Reads the same field as getTrue, so the two always agree.
     */
    public Boolean getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(Boolean isTrue) {
        this.isTrue = isTrue;
    }
}
