package com.brivora.ethome.domain;

import java.io.Serializable;

/**
 * A fan that can be put under a host controller. stauts (sic, the reply's key) is 1 when it is
 * checked in the list. The entry with typeId "9999" is the list's local "add" row.
 */
public class FanList implements Serializable {
    private Long id;
    private String typeId;
    private String deviceName;
    private String actualRoomName;
    private String phoneNum;//所属用户手机号
    private int stauts;

    public Long getId() {
        return id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getActualRoomName() {
        return actualRoomName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getStauts() {
        return stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }
}
