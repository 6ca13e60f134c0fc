// Stand-in for the camera SDK's EZDeviceVersion (the registry refuses the SDK): a camera's
// firmware version, the newest one, and whether it needs an upgrade (1) or not (0).
package com.videogo.openapi.bean;

public class EZDeviceVersion {
    private final String currentVersion;
    private final String newestVersion;

    public EZDeviceVersion(String currentVersion, String newestVersion) {
        this.currentVersion = currentVersion;
        this.newestVersion = newestVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getNewestVersion() {
        return newestVersion;
    }

    public int getIsNeedUpgrade() {
        return currentVersion.equals(newestVersion) ? 0 : 1;
    }
}
