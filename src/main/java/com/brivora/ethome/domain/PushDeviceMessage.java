package com.brivora.ethome.domain;

/**
 * A long connection message of type 5, carrying the new state of one device.
 */
public class PushDeviceMessage {
    private PushDevice device;

    public PushDevice getdevice() {
        return device;
    }
}
