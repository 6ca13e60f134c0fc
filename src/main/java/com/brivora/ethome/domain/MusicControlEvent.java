package com.brivora.ethome.domain;

/**
 * Posted when a song was picked in the song list; msg is the picked position as text, e.g. "2".
 */
public class MusicControlEvent {
    private boolean isSuccess;
    private String type;
    private String msg;

    public MusicControlEvent(boolean isSuccess, String type, String msg) {
        this.isSuccess = isSuccess;
        this.type = type;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMsg() {
        return msg;
    }
}
