/*
 * Has the same shape as EventBusBindCameraDevice, but its list holds UnBindCamera entries; the
 * constructor stores the given list reference without copying it.
 */
package com.brivora.ethome.domain;

import java.util.List;

public class EventBusCanBindDevice {

    private Boolean isTrue;//连接是否断掉
    private String type;//连接状态　　
    private List<UnBindCamera> linkDevices;

    public EventBusCanBindDevice(Boolean isTrue, String type, List<UnBindCamera> linkDevices) {
        this.isTrue = isTrue;
        this.type = type;
        this.linkDevices = linkDevices;
    }

    /**
     * Returns the boxed Boolean as stored, possibly null, so callers comparing it should not unbox
     * it blindly.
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

    public List<UnBindCamera> getLinkDevices() {
        return linkDevices;
    }

    public void setLinkDevices(List<UnBindCamera> linkDevices) {
        this.linkDevices = linkDevices;
    }
}
