/*
 * Holds the inputs for a new room: a default room type given by both its id and its name, plus the
 * room's own name. All three are strings that stay null until set, and no code ties the type id to
 * the type name.
 */
package com.brivora.ethome.domain;

public class AddRoomModel {
    private String defaultRoomTypeId;
    private String defaultRoomTypeName;
    private String roomName;

    public String getDefaultRoomTypeId() {
        return defaultRoomTypeId;
    }

    public void setDefaultRoomTypeId(String defaultRoomTypeId) {
        this.defaultRoomTypeId = defaultRoomTypeId;
    }

    public String getDefaultRoomTypeName() {
        return defaultRoomTypeName;
    }

    public void setDefaultRoomTypeName(String defaultRoomTypeName) {
        this.defaultRoomTypeName = defaultRoomTypeName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
