package com.brivora.ethome.domain;

/**
 * One entry of a lock's log, with its text and its time as the cloud formats them.
 */
public class LockLogModel {
    private String logDesc;
    private String logTime;

    public String getLogDesc() {
        return logDesc;
    }

    public String getLogTime() {
        return logTime;
    }
}
