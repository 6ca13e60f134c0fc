/*
 * Contract for starting and stopping a Wi-Fi configuration run that reports through
 * OnWiFiLinkListener.
 */
package com.brivora.ethome.wifi;

import android.content.Context;

public interface KitWiFiApi {

	void startWiFiConfig(Context context, String ssid, String password, String token, OnWiFiLinkListener listener);

	void stopWiFiConfig();

}
