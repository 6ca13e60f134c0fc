package com.brivora.ethome.domain;

import java.io.Serializable;

/**
 * A device channel linked to a smart switch, or one that can be. switchorder is the channel of the
 * switch or repeater, "1" to "3". It travels between screens in an Intent.
 */
public class LinkDevice implements Serializable {
    private Long id;//关联记录id
    private String deviceId;
    private String gwId;
    private String userId;
    private String roomName;
    private String deviceName;
    private String childName;//通道名称
    private String switchorder;//开关顺序或者转发器顺序

    public Long getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGwId() {
        return gwId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getSwitchorder() {
        return switchorder;
    }

    public void setSwitchorder(String switchorder) {
        this.switchorder = switchorder;
    }
}
