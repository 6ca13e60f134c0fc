// Stand-in for the camera SDK's EZOpenSDK (the registry refuses the SDK, and its cloud is outside):
// keeps, in memory, the cameras the app adds with addDevice (online, one channel) and answers every
// call from them; a serial never added is answered with BaseException 120002 (no such device).
// It sends nothing anywhere. A stand-in camera records all the time it is on the network (its
// recordings are those periods), has no storage card, its view is a plain grey frame, and its
// firmware is the newest; armed, it raises an alarm with a picture of its view when it sees motion
// (motionSeen), the picture scrambled while its image encryption is on (as it comes). A camera
// put off the network (cameraOffNetwork) answers 120002 to a probe and is offline until a Wi-Fi
// set-up, which succeeds unless the network name is empty. Without the access token the app gets
// for its user (setAccessToken) every call on a camera fails with 10002.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class EZOpenSDK {
    static final int ERROR_SERIAL_EMPTY = 410026;
    static final int ERROR_NO_SUCH_DEVICE = 120002;
    static final int ERROR_DEVICE_OFFLINE = 120007;
    static final int ERROR_VERIFY_CODE = 120010;
    static final int ERROR_ADDED_BY_SELF = 120017;
    static final int ERROR_NO_NETWORK_NAME = 410031;
    static final int ERROR_NO_TOKEN = 10002;
    private static final long WIFI_JOIN_DELAY_MS = 1000;
    private static final String FIRMWARE = "V1.0.0";

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private static Application application;
    private static String appKey;
    private static boolean p2pEnabled;
    private static boolean logEnabled;

    private final Map<String, EZDeviceInfo> devices = new LinkedHashMap<>();
    private final Map<String, String> verifyCodes = new LinkedHashMap<>();
    private final Set<String> offNetwork = new HashSet<>(), clearImage = new HashSet<>();
    /** Per camera the periods it was on the network, as {start, stop} epoch ms (stop 0 while on). */
    private final Map<String, List<long[]>> recorded = new LinkedHashMap<>();
    private final Map<String, List<EZAlarmInfo>> alarms = new LinkedHashMap<>();
    private final Map<String, EZConstants.EZPTZCommand> moving = new LinkedHashMap<>();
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
        checkToken();
        if (TextUtils.isEmpty(deviceSerial)) {
            throw new BaseException("serial is empty", ERROR_SERIAL_EMPTY);
        }
        if (devices.containsKey(deviceSerial)) {
            throw new BaseException("device already added by this user", ERROR_ADDED_BY_SELF);
        }
        EZDeviceInfo info = new EZDeviceInfo(deviceSerial);
        info.getCameraInfoList().add(new EZCameraInfo(deviceSerial, 1));
        devices.put(deviceSerial, info);
        verifyCodes.put(deviceSerial, verifyCode);
        setOnline(deviceSerial, !offNetwork.contains(deviceSerial));
        return true;
    }

    /** A camera not added yet can be added; one already added answers 120017. */
    public synchronized EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        checkToken();
        if (TextUtils.isEmpty(deviceSerial)) {
            throw new BaseException("serial is empty", ERROR_SERIAL_EMPTY);
        }
        if (offNetwork.contains(deviceSerial)) {
            throw new BaseException("device not on the network", ERROR_NO_SUCH_DEVICE);
        }
        if (devices.containsKey(deviceSerial)) {
            throw new BaseException("device already added by this user", ERROR_ADDED_BY_SELF);
        }
        return new EZProbeDeviceInfo(deviceSerial);
    }

    /** A copy of what the camera reports now. */
    public synchronized EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        Parcel parcel = Parcel.obtain();
        try {
            device(deviceSerial).writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return EZDeviceInfo.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Checks the verify code the camera was added with; there is no picture to encrypt or show. */
    public synchronized boolean setDeviceEncryptStatus(String deviceSerial, String verifyCode, boolean encrypt)
            throws BaseException {
        device(deviceSerial);
        String stored = verifyCodes.get(deviceSerial);
        if (stored != null && !stored.equals(verifyCode)) {
            throw new BaseException("wrong verify code", ERROR_VERIFY_CODE);
        }
        if (encrypt) {
            clearImage.remove(deviceSerial);
        } else {
            clearImage.add(deviceSerial);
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

    /** START turns the head that way until the STOP of the same direction. */
    public synchronized boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                                           EZConstants.EZPTZAction action, int speed) throws BaseException {
        onlineCamera(deviceSerial, cameraNo);
        if (action == EZConstants.EZPTZAction.EZPTZActionSTART) {
            moving.put(deviceSerial, command);
        } else if (moving.get(deviceSerial) == command) {
            moving.remove(deviceSerial);
        }
        return true;
    }

    /** The direction the camera's head is turning, or null when it stands still. */
    public synchronized EZConstants.EZPTZCommand ptzMoving(String deviceSerial) {
        return moving.get(deviceSerial);
    }

    /** The parts of the camera's time on the network that fall between the two times. */
    public synchronized List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                                           Calendar startTime, Calendar endTime)
            throws BaseException {
        onlineCamera(deviceSerial, cameraNo);
        List<EZDeviceRecordFile> files = new ArrayList<>();
        for (long[] span : recorded.containsKey(deviceSerial) ? recorded.get(deviceSerial) : new ArrayList<long[]>()) {
            long from = Math.max(span[0], startTime.getTimeInMillis());
            long to = Math.min(span[1] == 0 ? System.currentTimeMillis() : span[1], endTime.getTimeInMillis());
            if (from < to) {
                files.add(new EZDeviceRecordFile(calendar(from), calendar(to)));
            }
        }
        return files;
    }

    /** The camera's alarms between the two times, newest first, one page of them. */
    public synchronized List<EZAlarmInfo> getAlarmList(String deviceSerial, int pageIndex, int pageSize,
                                                       Calendar startTime, Calendar endTime) throws BaseException {
        device(deviceSerial);
        String from = timeText(startTime.getTimeInMillis()), to = timeText(endTime.getTimeInMillis());
        List<EZAlarmInfo> found = new ArrayList<>();
        List<EZAlarmInfo> all = alarms.get(deviceSerial);
        for (int i = all == null ? -1 : all.size() - 1; i >= 0; i--) {
            String time = all.get(i).getAlarmStartTime();
            if (time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                found.add(all.get(i));
            }
        }
        int start = Math.min(pageIndex * pageSize, found.size());
        return new ArrayList<>(found.subList(start, Math.min(start + pageSize, found.size())));
    }

    /**
     * The camera sees motion: armed and online, it raises an alarm with a picture of its view,
     * kept in the app's cache; while its image encryption is on the picture's bytes are scrambled.
     */
    public synchronized void motionSeen(String deviceSerial) throws IOException {
        EZDeviceInfo info = devices.get(deviceSerial);
        if (info == null || info.getStatus() != 1 || info.getDefence() != 1) {
            return;
        }
        long now = System.currentTimeMillis();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] bytes = jpeg.toByteArray();
        String key = clearImage.contains(deviceSerial) ? "" : String.valueOf(verifyCodes.get(deviceSerial));
        for (int i = 0; !key.isEmpty() && i < bytes.length; i++) {
            bytes[i] ^= key.charAt(i % key.length());
        }
        File picture = new File(application.getCacheDir(), "alarm/" + deviceSerial + "-" + now + ".jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes);
        }
        if (!alarms.containsKey(deviceSerial)) {
            alarms.put(deviceSerial, new ArrayList<EZAlarmInfo>());
        }
        alarms.get(deviceSerial).add(new EZAlarmInfo(deviceSerial, timeText(now), "file://" + picture.getPath()));
    }

    /** A camera taken off its network (new, or reset): offline, and a probe answers 120002. */
    public synchronized void cameraOffNetwork(String deviceSerial) {
        offNetwork.add(deviceSerial);
        setOnline(deviceSerial, false);
    }

    /** The camera joins the network: the callback hears so on the main thread, unless stopped first. */
    public synchronized void startConfigWifi(Context context, final String deviceSerial, String ssid, String password,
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
                    offNetwork.remove(deviceSerial);
                    setOnline(deviceSerial, true);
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

    /** An added camera comes on or goes off the network; it records while on. */
    private void setOnline(String deviceSerial, boolean online) {
        EZDeviceInfo info = devices.get(deviceSerial);
        if (info == null || (info.getStatus() == 1) == online) {
            return;
        }
        info.setStatus(online ? 1 : 0);
        if (!recorded.containsKey(deviceSerial)) {
            recorded.put(deviceSerial, new ArrayList<long[]>());
        }
        List<long[]> spans = recorded.get(deviceSerial);
        if (online) {
            // recordings are kept in whole seconds, as the alarm times that find them
            spans.add(new long[]{System.currentTimeMillis() / 1000 * 1000, 0});
        } else {
            spans.get(spans.size() - 1)[1] = System.currentTimeMillis();
        }
    }

    /** What the camera sees: a plain grey frame. */
    static Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF808080);
        return bitmap;
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private static String timeText(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(millis);
    }

    /** Every call to the camera cloud needs the access token the app got for its user. */
    private void checkToken() throws BaseException {
        if (TextUtils.isEmpty(accessToken)) {
            throw new BaseException("no access token", ERROR_NO_TOKEN);
        }
    }

    synchronized EZDeviceInfo device(String deviceSerial) throws BaseException {
        checkToken();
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
