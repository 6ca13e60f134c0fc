package com.brivora.ethome.domain;

/**
 * The app's general event: a flag, a message and a type tag that subscribers match on. The
 * two-argument form leaves type null, so its subscribers match on the message.
 */
public class EventBusString {
    private Boolean isTrue;
    private String mMsg;
    private String type;

    public EventBusString(Boolean isTrue, String mMsg, String type) {
        this.isTrue = isTrue;
        this.mMsg = mMsg;
        this.type = type;
    }

    public EventBusString(Boolean isTrue, String mMsg) {
        this.isTrue = isTrue;
        this.mMsg = mMsg;
    }

    public Boolean getIsTrue() {
        return isTrue;
    }

    public String getmMsg() {
        return mMsg;
    }

    public String getType() {
        return type;
    }
}
