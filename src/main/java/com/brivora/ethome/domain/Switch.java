/*
 * Plain mutable record of one switch: its id, device name, virtual device type id, match status
 * and two room references, a roomId plus a separate actual room id and name. Every value is a
 * string stored without checks, so nulls and any text pass through unchanged.
 */
package com.brivora.ethome.domain;

/**
 * Unlike the sharing types, this class does not implement Serializable, so it cannot be placed in
 * a Bundle with putSerializable.
 */
public class Switch {

    private String id;
	private String roomId;
	private String virtualDeviceTypeId;
    private String actualRoomName;
    private String deviceName;
    private String actualRoomId;
    private String matchStatus;
	 

    public String getActualRoomId() {
        return actualRoomId;
    }

    public void setActualRoomId(String actualRoomId) {
        this.actualRoomId = actualRoomId;
    }

    public String getActualRoomName() {
        return actualRoomName;
    }

    public void setActualRoomName(String actualRoomName) {
        this.actualRoomName = actualRoomName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
    public String getVirtualDeviceTypeId() {
        return virtualDeviceTypeId;
    }


    public void setVirtualDeviceTypeId(String virtualDeviceTypeId) {
        this.virtualDeviceTypeId = virtualDeviceTypeId;
    }


    public String getMatchStatus() {
        return matchStatus;
    }


    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

	
}
