package com.brivora.ethome.domain;

import java.util.List;

/**
 * One page of the song list of a music device. On failure msg holds the error and musicInfos is
 * null.
 */
public class MusicInfoListEvent {
    private Boolean isSuccess;
    private String type;
    private String msg;
    private List<MusicInfo> musicInfos;
    private int position;

    public MusicInfoListEvent(Boolean isSuccess, String type, String msg,
            List<MusicInfo> musicInfos, int position) {
        this.isSuccess = isSuccess;
        this.type = type;
        this.msg = msg;
        this.musicInfos = musicInfos;
        this.position = position;
    }

    public Boolean getSuccess() {
        return isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public List<MusicInfo> getMusicInfos() {
        return musicInfos;
    }
}
