/*
 * Bundles a connection flag, a connection state string and a list of BindCamera entries, all set
 * together by the constructor.
 */
package com.brivora.ethome.domain;

import java.util.List;

public class EventBusBindCameraDevice {
    private Boolean isTrue;//连接是否断掉
    private String type;//连接状态　　
    private List<BindCamera> linkDevices;

    public EventBusBindCameraDevice(Boolean isTrue, String type, List<BindCamera> linkDevices) {
        this.isTrue = isTrue;
        this.type = type;
        this.linkDevices = linkDevices;
    }

    /**
     * isTrue is a boxed Boolean, so getTrue can return null; unboxing it in an if test would then
     * throw a NullPointerException.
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


    public List<BindCamera> getLinkDevices() {
        return linkDevices;
    }

    public void setLinkDevices(List<BindCamera> linkDevices) {
        this.linkDevices = linkDevices;
    }
}
