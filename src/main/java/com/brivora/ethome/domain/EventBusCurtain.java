package com.brivora.ethome.domain;

/**
 * Result of a curtain "init" or "reset" command; msg is the text to show.
 */
public class EventBusCurtain {
    private Boolean isTrue;
    private String type;
    private String msg;

    public EventBusCurtain(Boolean isTrue, String type, String msg) {
        this.isTrue = isTrue;
        this.type = type;
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
