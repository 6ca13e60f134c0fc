package com.brivora.ethome.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi connection as the device set-up needs it: the manager, the current connection
 * and the broadcast address of the Wi-Fi subnet.
 */
public class WifiAdmin {
    private final WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return mWifiManager;
    }

    public WifiInfo getWifiInfo() {
        return mWifiManager.getConnectionInfo();
    }

    /**
     * The subnet's broadcast address from the DHCP lease: the address with every host bit of the
     * netmask set, e.g. "192.168.1.255" for 192.168.1.20/24. Without a lease (no address, no mask)
     * this is "255.255.255.255".
     */
    public String getBroadcastIp() {
        DhcpInfo dhcp = mWifiManager.getDhcpInfo();
        int ip = dhcp == null ? 0 : dhcp.ipAddress;
        int mask = dhcp == null ? 0 : dhcp.netmask;
        int broadcast = (ip & mask) | ~mask;
        // DhcpInfo keeps the first part of the dotted address in the lowest byte.
        return (broadcast & 0xFF) + "." + ((broadcast >> 8) & 0xFF) + "."
                + ((broadcast >> 16) & 0xFF) + "." + ((broadcast >>> 24) & 0xFF);
    }
}
