package com.calbenor.bean;

/**
 * A device that a host (hostId) controls.
 */
public class HostControlDevice {
    private Long id;
    private String hostId;

    public HostControlDevice() {
    }

    /**
     * Takes the columns in HostControlDeviceDao's order, as readEntity passes them.
     */
    public HostControlDevice(Long id, String hostId) {
        this.id = id;
        this.hostId = hostId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }
}
