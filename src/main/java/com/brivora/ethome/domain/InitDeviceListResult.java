package com.brivora.ethome.domain;

import java.util.List;

/**
 * The devices a gateway can add, as the cloud relays them.
 */
public class InitDeviceListResult {
    private boolean result;
    private List<DeviceIdInformation> data;

    public boolean isResult() {
        return result;
    }

    public List<DeviceIdInformation> getData() {
        return data;
    }
}
