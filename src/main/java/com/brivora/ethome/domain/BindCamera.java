package com.brivora.ethome.domain;

/**
 * A camera already linked to a video recorder, as listed by the cloud ("nvripcList"). userId is
 * the owner, so the list can tell the user's own cameras from shared ones.
 */
public class BindCamera {
    private Long id;//关联记录id
    private int userId;
    private String roomName;
    private String deviceName;
    private String phoneNum;//所属用户手机号

    public Long getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
