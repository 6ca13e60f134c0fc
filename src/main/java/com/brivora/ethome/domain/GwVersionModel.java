package com.brivora.ethome.domain;

/**
 * Firmware versions of one gateway: the one it runs and the newest one offered.
 */
public class GwVersionModel {
    private String gwId;
    private String curVersion;//当前版本
    private String nowVersion;//当前版本号
    private String newVersion;//最新版本

    public String getGwId() {
        return gwId;
    }

    public String getCurVersion() {
        return curVersion;
    }

    public String getNowVersion() {
        return nowVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }
}
