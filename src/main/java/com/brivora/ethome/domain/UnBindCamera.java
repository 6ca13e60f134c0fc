package com.brivora.ethome.domain;

/**
 * A camera that can still be linked to a video recorder ("nvripcUsable"). isSelect is local
 * state of the pick list and is not part of the reply.
 */
public class UnBindCamera {
    private String deviceId;
    private String deviceName;
    private String actualRoomName;
    private boolean isSelect;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getActualRoomName() {
        return actualRoomName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
