package com.brivora.ethome.domain;

/**
 * Posted after a device or camera was added or updated on the cloud. The presenters post it only
 * on success and pass no device, so etDevice is null in every current post.
 */
public class AddDeviceEvent {
    private boolean isSuccess;
    private ETDevice etDevice;

    public AddDeviceEvent(boolean isSuccess, ETDevice etDevice) {
        this.isSuccess = isSuccess;
        this.etDevice = etDevice;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
