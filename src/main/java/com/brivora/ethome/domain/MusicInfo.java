package com.brivora.ethome.domain;

/**
 * One song of a music device. seqnum is its place in the device's list, as decimal text.
 */
public class MusicInfo {
    private String name;
    private String seqnum;

    public String getName() {
        return name;
    }

    public String getSeqnum() {
        return seqnum;
    }
}
