package com.brivora.ethome.domain;

import java.util.List;

/**
 * Carries the child devices of a group device (type 501 or 505), read through getDevices as a
 * List of T.
 */
public class EventBusListDevices<T> {
    private Boolean isTrue;
    private int type;
    private List<T> devices;

    public EventBusListDevices(Boolean isTrue, int type, List<T> devices) {
        this.isTrue = isTrue;
        this.type = type;
        this.devices = devices;
    }

    public Boolean getTrue() {
        return isTrue;
    }

    public int getType() {
        return type;
    }

    public List<T> getDevices() {
        return devices;
    }
}
