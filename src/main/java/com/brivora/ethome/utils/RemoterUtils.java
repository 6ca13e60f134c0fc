package com.brivora.ethome.utils;

import com.brivora.ethome.app.ETApplication;

public class RemoterUtils {

    private RemoterUtils() {
        throw new AssertionError();
    }

    /**
     * The remote kit's handle of the remote whose serial number is deviceId, or 0 when the kit
     * knows no such remote.
     */
    public static int getRemoterHandle(String deviceId) {
        for (Integer devHandle : ETApplication.getKit().getAllDevHandles()) {
            if ((ETApplication.getKit().getSn(devHandle) + "").equals(deviceId)) {
                return devHandle;
            }
        }
        return 0;
    }
}
