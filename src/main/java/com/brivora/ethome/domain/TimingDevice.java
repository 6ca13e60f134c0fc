package com.brivora.ethome.domain;

/**
 * A timer of one device as the cloud lists it: the device's fields (id is the timer's id, did the
 * device's) and when the timer runs. It travels between screens in an Intent, like ETDevice.
 */
public class TimingDevice extends ETDevice {

    private int userId;
    private String timingStatus;//on/off
    private Long startTime;//开启时间，毫秒
    private Long endTime;//关闭时间，毫秒
    private String timeDesc;//多日执行时的额外天数
    private int timeInterval;//多日执行时的间隔，分钟
    private int sun;//1：当天执行
    private int mon;//1：当天执行
    private int tue;//1：当天执行
    private int wed;//1：当天执行
    private int thu;//1：当天执行
    private int fri;//1：当天执行
    private int sat;//1：当天执行

    public int getUserId() {
        return userId;
    }

    public String getTimingStatus() {
        return timingStatus;
    }

    public void setTimingStatus(String timingStatus) {
        this.timingStatus = timingStatus;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public int getSun() {
        return sun;
    }

    public int getMon() {
        return mon;
    }

    public int getTue() {
        return tue;
    }

    public int getWed() {
        return wed;
    }

    public int getThu() {
        return thu;
    }

    public int getFri() {
        return fri;
    }

    public int getSat() {
        return sat;
    }
}
