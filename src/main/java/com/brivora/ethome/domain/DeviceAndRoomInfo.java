package com.brivora.ethome.domain;

import java.io.Serializable;

/**
 * Name, property and room of one device, handed to the device detail screen in an Intent and
 * back again after the user renamed or moved it.
 */
public class DeviceAndRoomInfo implements Serializable {
    private String deviceName;
    private String deviceProperty;//设备属性
    private String roomName;
    private String roomType;//房间类型id

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceProperty() {
        return deviceProperty;
    }

    public void setDeviceProperty(String deviceProperty) {
        this.deviceProperty = deviceProperty;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }
}
