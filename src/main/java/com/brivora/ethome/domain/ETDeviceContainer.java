/*
 * Groups devices under one default device type, given by id and name, with an int count held in
 * statusOnDeviceNum. It keeps two separate lists, one of ETDevice and one of Device from the
 * imported bean package. The count is set directly rather than derived from either list, and
 * nothing here keeps the lists or the count in step.
 */
package com.brivora.ethome.domain;

import com.calbenor.bean.Device;

import java.util.List;

public class ETDeviceContainer {

    private int statusOnDeviceNum;
    private String defaultDeviceType;
    private String defaultDeviceTypeName;
    private List<ETDevice> deviceList;
    private List<Device> devices;



    /**
     * The no-argument constructor leaves the type id, the type name and both lists null, and the
     * count at 0.
     */
    public ETDeviceContainer() {
    }

    public ETDeviceContainer(String defaultDeviceType, String defaultDeviceTypeName) {
        this.defaultDeviceType = defaultDeviceType;
        this.defaultDeviceTypeName = defaultDeviceTypeName;
    }

    public int getStatusOnDeviceNum() {
        return statusOnDeviceNum;
    }

    public void setStatusOnDeviceNum(int statusOnDeviceNum) {
        this.statusOnDeviceNum = statusOnDeviceNum;
    }

    public String getDefaultDeviceType() {
        return defaultDeviceType;
    }

    public void setDefaultDeviceType(String defaultDeviceType) {
        this.defaultDeviceType = defaultDeviceType;
    }

    public String getDefaultDeviceTypeName() {
        return defaultDeviceTypeName;
    }

    public void setDefaultDeviceTypeName(String defaultDeviceTypeName) {
        this.defaultDeviceTypeName = defaultDeviceTypeName;
    }

    public List<ETDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<ETDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }
}
