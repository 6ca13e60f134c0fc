package com.brivora.ethome.domain;

/**
 * What the newest app version brings, shown in the update dialog.
 */
public class VersionInfo {
    private String info;

    public String getInfo() {
        return info;
    }
}
