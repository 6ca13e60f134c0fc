// Stand-in for the camera SDK's EZProbeDeviceInfo (the registry refuses the SDK): the answer of a
// probe for a camera that can be added, by its serial.
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
    private final String deviceSerial;

    public EZProbeDeviceInfo(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }
}
