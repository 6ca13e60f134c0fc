package com.brivora.ethome.domain;

/**
 * Posted when the phone's network changes; str is the kind of change, "changeWifi".
 */
public class EventBusWiFi {
    private Boolean b;
    private String str;

    public EventBusWiFi(Boolean b, String str) {
        this.b = b;
        this.str = str;
    }

    public Boolean getB() {
        return b;
    }

    public String getStr() {
        return str;
    }
}
