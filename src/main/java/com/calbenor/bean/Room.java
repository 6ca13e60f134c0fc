package com.calbenor.bean;

import com.brivora.ethome.domain.ETDevice;

import java.util.List;

/**
 * A room of the current user as the cloud lists it. roomIndex is its place in the room list
 * (RoomDaoHelper.getAllDataByIndex sorts by it).
 */
public class Room {
    private Long id;
    private String roomName;
    private String roomType;
    private int roomIndex;

    // Not a column: the devices the cloud listed with the room, kept with the object only.
    private List<ETDevice> deviceList;

    public Room() {
    }

    /**
     * Takes the columns in RoomDao's order, as readEntity passes them.
     */
    public Room(Long id, String roomName, String roomType, int roomIndex) {
        this.id = id;
        this.roomName = roomName;
        this.roomType = roomType;
        this.roomIndex = roomIndex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public void setDeviceList(List<ETDevice> deviceList) {
        this.deviceList = deviceList;
    }
}
