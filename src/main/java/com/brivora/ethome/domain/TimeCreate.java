package com.brivora.ethome.domain;

/**
 * A timer to create or change, filled from the timer screens and handed to the timing presenter.
 * The device state it sets is the AddSceneInfo part, as for a scene; the rest says when it runs.
 */
public class TimeCreate extends AddSceneInfo {

    private int id;//定时id，修改时设置
    private String switchOrder;
    private String startTimeString;//开启时间
    private String endTimeString;//关闭时间
    private int timeInterval;//多日执行时的间隔，分钟
    private String timeDesc;//多日执行时的额外天数
    private String mon;//"1"：当天执行
    private String tue;//"1"：当天执行
    private String wed;//"1"：当天执行
    private String thu;//"1"：当天执行
    private String fri;//"1"：当天执行
    private String sat;//"1"：当天执行
    private String sun;//"1"：当天执行
    private String childLock;
    private String windSpeed;
    private String timing;

    public void setId(int id) {
        this.id = id;
    }

    public void setSwitchOrder(String switchOrder) {
        this.switchOrder = switchOrder;
    }

    public void setStartTimeString(String startTimeString) {
        this.startTimeString = startTimeString;
    }

    public void setEndTimeString(String endTimeString) {
        this.endTimeString = endTimeString;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }

    public void setTue(String tue) {
        this.tue = tue;
    }

    public void setWed(String wed) {
        this.wed = wed;
    }

    public void setThu(String thu) {
        this.thu = thu;
    }

    public void setFri(String fri) {
        this.fri = fri;
    }

    public void setSat(String sat) {
        this.sat = sat;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public void setChildLock(String childLock) {
        this.childLock = childLock;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }
}
