package com.brivora.ethome.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, for this run of the app, the verify code the user entered for each camera serial, so
 * encrypted alarm pictures of that camera can be loaded again without asking.
 */
public class DataManager {

    private static DataManager instance;
    private final Map<String, String> deviceSerialVerifyCodes = new HashMap<>();

    private DataManager() {
    }

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public synchronized void setDeviceSerialVerifyCode(String deviceSerial, String verifyCode) {
        deviceSerialVerifyCodes.put(deviceSerial, verifyCode);
    }

    public synchronized String getDeviceSerialVerifyCode(String deviceSerial) {
        return deviceSerialVerifyCodes.get(deviceSerial);
    }
}
