// Stand-in for the camera SDK's EZStorageStatus (the registry refuses the SDK): one storage card of
// a camera, its state (0 normal, 1 faulty, 2 needs formatting, 3 formatting) and format progress.
package com.videogo.openapi.bean;

public class EZStorageStatus {
    private final int status;
    private final int formatRate;

    public EZStorageStatus(int status, int formatRate) {
        this.status = status;
        this.formatRate = formatRate;
    }

    public int getStatus() {
        return status;
    }

    public int getFormatRate() {
        return formatRate;
    }
}
