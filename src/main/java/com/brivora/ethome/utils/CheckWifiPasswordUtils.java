package com.brivora.ethome.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class CheckWifiPasswordUtils {

    /** The connected network asks for a password (WEP, WPA/WPA2/WPA3 or 802.1x). */
    private static final int SECURED = 0;
    /** The connected network is open, or it was not found among the scan results. */
    private static final int OPEN_OR_UNKNOWN = 1;

    private CheckWifiPasswordUtils() {
        throw new AssertionError();
    }

    /**
     * 0 when the connected Wi-Fi is secured, so an empty password cannot be right; 1 when it is
     * open or its security cannot be read from the last scan.
     */
    public static int checkWifiPassword(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return OPEN_OR_UNKNOWN;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (wifiInfo == null || wifiInfo.getBSSID() == null || scanResults == null) {
            return OPEN_OR_UNKNOWN;
        }
        for (ScanResult scanResult : scanResults) {
            if (wifiInfo.getBSSID().equalsIgnoreCase(scanResult.BSSID)) {
                String capabilities = scanResult.capabilities == null ? "" : scanResult.capabilities;
                return capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP")
                        || capabilities.contains("SAE") ? SECURED : OPEN_OR_UNKNOWN;
            }
        }
        return OPEN_OR_UNKNOWN;
    }
}
