package com.brivora.ethome.domain;

import java.util.List;

/**
 * A page of songs as the gateway (or the cloud, inside resultMap.content) returns it.
 */
public class MusicInfoResultByGw {
    private boolean result;
    private String errorCode;
    private List<MusicInfo> data;

    public boolean isResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public List<MusicInfo> getData() {
        return data;
    }
}
