/*
 * Carries a camera flag, a result model and a room id, set together by the constructor and each
 * replaceable through its own setter.
 */
package com.brivora.ethome.domain;

public class AddDeviceToRoomEvent {
    private boolean isCamera;
    private ETResultMapModel result;
    private long roomId;

    public AddDeviceToRoomEvent(boolean isCamera, ETResultMapModel result, long roomId) {
        this.isCamera = isCamera;
        this.result = result;
        this.roomId = roomId;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }

    public ETResultMapModel getResult() {
        return result;
    }

    public void setResult(ETResultMapModel result) {
        this.result = result;
    }

    /**
     * getEtRoom and setEtRoom read and write the long roomId field, not a room object.
     */
    public long getEtRoom() {
        return roomId;
    }

    public void setEtRoom(long etRoom) {
        this.roomId = etRoom;
    }
}
