package com.brivora.ethome.domain;

/**
 * One entry of the "jsonArrayLocks" JSON array sent when a found lock is added. Gson names the keys
 * after the fields, inherited ones included, so renaming a field changes the request.
 */
public class AddLockDevice extends PairDeviceDetail {

    private String roomId;
    private String deviceId;
    private String property1;//锁所在的网关
    private String gwId;
    private String actualRoomName;
    private String userId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setProperty1(String property1) {
        this.property1 = property1;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public void setActualRoomName(String actualRoomName) {
        this.actualRoomName = actualRoomName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
