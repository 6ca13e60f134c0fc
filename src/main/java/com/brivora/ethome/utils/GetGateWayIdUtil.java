package com.brivora.ethome.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.utils.logger.LogUtils;

import java.util.List;

public class GetGateWayIdUtil {

    /**
     * Cleared by BaseActivity when the app leaves the foreground.
     */
    public static boolean isActive = false;

    private GetGateWayIdUtil() {
        throw new AssertionError();
    }

    /**
     * Records the connected access point's BSSID in ETConstant.wifiMac and returns the id of the
     * gateway serving it (the BSSID minus one, in lowercase hex, as GwUtils.isGwInList reads it),
     * or "-1" when no access point is connected.
     */
    public static String getGateWayId(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String bssid = wifiInfo == null ? null : wifiInfo.getBSSID();
        if (bssid == null || "00:00:00:00:00:00".equals(bssid)) {
            return "-1";
        }
        ETConstant.wifiMac = bssid;
        String gwId = Long.toHexString(Long.parseLong(bssid.replace(":", ""), 16) - 1);
        LogUtils.logD("当前智慧中心：" + gwId);
        return gwId;
    }

    /**
     * True while one of this app's activities is in the foreground.
     */
    public static boolean isForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
