/*
 * Bundles a Boolean flag, a String type and a list of LinkDevice objects. The list reference given
 * to the constructor or setter is kept as it is, so changes made through that reference elsewhere
 * show up here.
 */
package com.brivora.ethome.domain;

import java.util.List;

public class EventBusLinkDevice {
    private Boolean isTrue;
    private String type;
    private List<LinkDevice> linkDevices;

    public EventBusLinkDevice(Boolean isTrue, String type, List<LinkDevice> linkDevices){
        this.isTrue = isTrue;
        this.type = type;
        this.linkDevices = linkDevices;
    }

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

    /**
     * Returns the stored list itself, or null if none was given.
     */
    public List<LinkDevice> getLinkDevices() {
        return linkDevices;
    }

    public void setLinkDevices(List<LinkDevice> linkDevices) {
        this.linkDevices = linkDevices;
    }

}
