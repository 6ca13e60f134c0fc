// Stand-in for the camera SDK's Wi-Fi set-up callback (the registry refuses the SDK): told whether
// the camera joined the network handed to EZOpenSDK.startConfigWifi.
package com.videogo.openapi;

public interface EZConfigWifiCallback {
    void onConfigSuccess();

    void onConfigError(int errorCode);
}
