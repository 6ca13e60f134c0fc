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

    /**
     * Takes a raw List because the posters name T in different ways: one posts a List of ETDevice
     * without type arguments, another declares EventBusListDevices of List of Device for the
     * children that the subscribers read as EventBusListDevices of ETDevice. The list is kept as
     * given.
     */
    @SuppressWarnings("unchecked")
    public EventBusListDevices(Boolean isTrue, int type, List devices) {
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
