package com.brivora.ethome.domain;

import java.util.List;

/**
 * Result of looking up the background music devices of a gateway. On failure msg holds the error
 * and musicDeviceInfos is null.
 */
public class MusicDeviceListEvent {
    private boolean isSuccess;
    private String type;
    private String msg;
    private List<MusicDeviceInfo> musicDeviceInfos;

    public MusicDeviceListEvent(boolean isSuccess, String type, String msg,
            List<MusicDeviceInfo> musicDeviceInfos) {
        this.isSuccess = isSuccess;
        this.type = type;
        this.msg = msg;
        this.musicDeviceInfos = musicDeviceInfos;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public List<MusicDeviceInfo> getMusicDeviceInfos() {
        return musicDeviceInfos;
    }
}
