// Stand-in for the camera SDK's EZOpenSDK (the registry refuses the SDK, and its cloud is outside):
// keeps, in memory, the cameras the app adds with addDevice (online, one channel) and answers every
// call from them; a serial never added is answered with BaseException 120002 (no such device).
// It sends nothing anywhere: a stand-in camera has no stored recordings, no storage card and no
// picture, raises no alarms, and its firmware is the newest. A Wi-Fi set-up succeeds unless the
// network name is empty.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {
    static final int ERROR_SERIAL_EMPTY = 410026;
    static final int ERROR_NO_SUCH_DEVICE = 120002;
    static final int ERROR_DEVICE_OFFLINE = 120007;
    static final int ERROR_VERIFY_CODE = 120010;
    static final int ERROR_ADDED_BY_SELF = 120017;
    static final int ERROR_NO_NETWORK_NAME = 410031;
    private static final long WIFI_JOIN_DELAY_MS = 1000;
    private static final String FIRMWARE = "V1.0.0";

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private static Application application;
    private static String appKey;
    private static boolean p2pEnabled;
    private static boolean logEnabled;

    private final Map<String, EZDeviceInfo> devices = new LinkedHashMap<>();
    private final Map<String, String> verifyCodes = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String accessToken;
    private Runnable wifiJoin;

    public static boolean initLib(Application app, String key) {
        return initLib(app, key, "");
    }

    public static boolean initLib(Application app, String key, String apiUrl) {
        application = app;
        appKey = key;
        return true;
    }

    public static void enableP2P(boolean enable) {
        p2pEnabled = enable;
    }

    public static void showSDKLog(boolean show) {
        logEnabled = show;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public synchronized EZAccessToken getEZAccessToken() {
        return new EZAccessToken(accessToken);
    }

    /** Adds the camera with its verify code; one added before answers 120017. */
    public synchronized boolean addDevice(String deviceSerial, String verifyCode) throws BaseException {
        if (TextUtils.isEmpty(deviceSerial)) {
            throw new BaseException("serial is empty", ERROR_SERIAL_EMPTY);
        }
        if (devices.containsKey(deviceSerial)) {
            throw new BaseException("device already added by this user", ERROR_ADDED_BY_SELF);
        }
        EZDeviceInfo info = new EZDeviceInfo(deviceSerial);
        info.setStatus(1);
        info.getCameraInfoList().add(new EZCameraInfo(deviceSerial, 1));
        devices.put(deviceSerial, info);
        verifyCodes.put(deviceSerial, verifyCode);
        return true;
    }

    /** A camera not added yet can be added; one already added answers 120017. */
    public synchronized EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        if (TextUtils.isEmpty(deviceSerial)) {
            throw new BaseException("serial is empty", ERROR_SERIAL_EMPTY);
        }
        if (devices.containsKey(deviceSerial)) {
            throw new BaseException("device already added by this user", ERROR_ADDED_BY_SELF);
        }
        return new EZProbeDeviceInfo(deviceSerial);
    }

    public synchronized EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        return device(deviceSerial);
    }

    /** Checks the verify code the camera was added with; there is no picture to encrypt or show. */
    public synchronized boolean setDeviceEncryptStatus(String deviceSerial, String verifyCode, boolean encrypt)
            throws BaseException {
        device(deviceSerial);
        String stored = verifyCodes.get(deviceSerial);
        if (stored != null && !stored.equals(verifyCode)) {
            throw new BaseException("wrong verify code", ERROR_VERIFY_CODE);
        }
        return true;
    }

    /** The stand-in camera has no picture: null for an online camera. */
    public synchronized String captureCamera(String deviceSerial, int cameraNo) throws BaseException {
        onlineCamera(deviceSerial, cameraNo);
        return null;
    }

    public synchronized EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        device(deviceSerial);
        return new EZDeviceVersion(FIRMWARE, FIRMWARE);
    }

    public synchronized boolean upgradeDevice(String deviceSerial) throws BaseException {
        device(deviceSerial);
        return true;
    }

    /** Firmware is always the newest here, so an upgrade is done at once. */
    public synchronized EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) throws BaseException {
        device(deviceSerial);
        return new EZDeviceUpgradeStatus(2, 100);
    }

    public synchronized boolean controlVideoFlip(String deviceSerial, int cameraNo,
                                                 EZConstants.EZPTZDisplayCommand command) throws BaseException {
        onlineCamera(deviceSerial, cameraNo);
        return true;
    }

    /** The stand-in camera has no storage card: an empty list. */
    public synchronized List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        device(deviceSerial);
        return new ArrayList<>();
    }

    /** There is no card to format. */
    public synchronized boolean formatStorage(String deviceSerial, int storageIndex) throws BaseException {
        device(deviceSerial);
        return false;
    }

    public synchronized boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        onlineCamera(deviceSerial, cameraNo).setVideoLevel(videoLevel);
        return true;
    }

    public synchronized boolean setDefence(String deviceSerial, EZConstants.EZDefenceStatus status) throws BaseException {
        EZDeviceInfo info = device(deviceSerial);
        if (info.getStatus() != 1) {
            throw new BaseException("device offline", ERROR_DEVICE_OFFLINE);
        }
        info.setDefence(status.getStatus());
        return true;
    }

    public synchronized boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                                           EZConstants.EZPTZAction action, int speed) throws BaseException {
        onlineCamera(deviceSerial, cameraNo);
        return true;
    }

    /** The stand-in camera records nothing: an empty list. */
    public synchronized List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                                           Calendar startTime, Calendar endTime)
            throws BaseException {
        onlineCamera(deviceSerial, cameraNo);
        return new ArrayList<>();
    }

    /** The stand-in camera raises no alarms: an empty list. */
    public synchronized List<EZAlarmInfo> getAlarmList(String deviceSerial, int pageIndex, int pageSize,
                                                       Calendar startTime, Calendar endTime) throws BaseException {
        device(deviceSerial);
        return new ArrayList<>();
    }

    /** The camera joins the network: the callback hears so on the main thread, unless stopped first. */
    public synchronized void startConfigWifi(Context context, String deviceSerial, String ssid, String password,
                                             final EZConfigWifiCallback callback) {
        stopConfigWiFi();
        if (TextUtils.isEmpty(ssid)) {
            callback.onConfigError(ERROR_NO_NETWORK_NAME);
            return;
        }
        wifiJoin = new Runnable() {
            @Override
            public void run() {
                synchronized (EZOpenSDK.this) {
                    wifiJoin = null;
                }
                callback.onConfigSuccess();
            }
        };
        mainHandler.postDelayed(wifiJoin, WIFI_JOIN_DELAY_MS);
    }

    public synchronized void stopConfigWiFi() {
        if (wifiJoin != null) {
            mainHandler.removeCallbacks(wifiJoin);
            wifiJoin = null;
        }
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    public void releasePlayer(EZPlayer player) {
        if (player != null) {
            player.release();
        }
    }

    synchronized EZDeviceInfo device(String deviceSerial) throws BaseException {
        EZDeviceInfo info = deviceSerial == null ? null : devices.get(deviceSerial);
        if (info == null) {
            throw new BaseException("no such device", ERROR_NO_SUCH_DEVICE);
        }
        return info;
    }

    synchronized EZCameraInfo onlineCamera(String deviceSerial, int cameraNo) throws BaseException {
        EZDeviceInfo info = device(deviceSerial);
        if (info.getStatus() != 1) {
            throw new BaseException("device offline", ERROR_DEVICE_OFFLINE);
        }
        for (EZCameraInfo camera : info.getCameraInfoList()) {
            if (camera.getCameraNo() == cameraNo) {
                return camera;
            }
        }
        throw new BaseException("no such camera channel", ERROR_NO_SUCH_DEVICE);
    }
}
