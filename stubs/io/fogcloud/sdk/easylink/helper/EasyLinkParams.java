// Stand-in for the EasyLink SDK's EasyLinkParams (the registry refuses the SDK): the Wi-Fi network a
// device is to join, how long to keep trying (ms) and the pause between tries (ms).
package io.fogcloud.sdk.easylink.helper;

public class EasyLinkParams {
    public String ssid;
    public String password;
    public int runSecond;
    public int sleeptime;
}
