/*
 * Holds one shareable item, either a device or, when the scene flag is set, a scene, with its
 * name, room type id, picture type and a selection flag. It is Serializable, so a whole instance
 * can be passed wherever Java serialization is used.
 */
package com.brivora.ethome.domain;

import java.io.Serializable;

public class ShareDevice implements Serializable {
    private Long           id;
    private String         name;
    private String         roomTypeId;
    private int            picType;
    private boolean        isScene;
    /**
     * The constructor does not set this, so every new instance starts unselected (false) until
     * setSelect is called.
     */
    private boolean        isSelect;

    public ShareDevice(Long id, String name, String roomTypeId, int picType, boolean isScene) {
        this.id = id;
        this.name = name;
        this.roomTypeId = roomTypeId;
        this.picType = picType;
        this.isScene = isScene;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public boolean isScene() {
        return isScene;
    }

    public void setScene(boolean isScene) {
        this.isScene = isScene;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
