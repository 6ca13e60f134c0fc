package com.calbenor.bean;

/**
 * A stored bundle of devices of one type (defaultDeviceType).
 */
public class MyETDeviceContainer {
    private Long id;
    private String defaultDeviceType;

    public MyETDeviceContainer() {
    }

    /**
     * Takes the columns in MyETDeviceContainerDao's order, as readEntity passes them.
     */
    public MyETDeviceContainer(Long id, String defaultDeviceType) {
        this.id = id;
        this.defaultDeviceType = defaultDeviceType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDefaultDeviceType() {
        return defaultDeviceType;
    }

    public void setDefaultDeviceType(String defaultDeviceType) {
        this.defaultDeviceType = defaultDeviceType;
    }
}
