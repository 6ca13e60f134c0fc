/*
 * A mutable record of a Long id, a phone number string and an int status. It has a getter and
 * setter for each field and only the default constructor.
 */
package com.brivora.ethome.domain;

public class FanId {
    /**
     * The id is boxed, so it is null until set, while status defaults to 0.
     */
    private Long fanId;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    private String phoneNum;

    public Long getFanId() {
        return fanId;
    }

    public void setFanId(Long fanId) {
        this.fanId = fanId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

}
