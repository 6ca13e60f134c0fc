package com.brivora.ethome.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A room of the account as the cloud lists it, with the devices in it. It travels between screens
 * in an Intent.
 */
public class ETRoom implements Serializable {
    private Long id;
    private String roomName;
    private String defaultRoomTypeId;//房间类型
    private int roomOrder;//排序
    private List<ETDevice> deviceList;

    public Long getId() {
        return id;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getDefaultRoomTypeId() {
        return defaultRoomTypeId;
    }

    public int getRoomOrder() {
        return roomOrder;
    }

    public List<ETDevice> getDeviceList() {
        return deviceList;
    }
}
