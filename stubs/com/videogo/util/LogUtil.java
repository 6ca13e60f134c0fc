// Stand-in for the camera SDK's LogUtil (the registry refuses the SDK): a debug log line, written
// when EZOpenSDK.showSDKLog(true) switched the SDK's log on.
package com.videogo.util;

import android.util.Log;

import com.videogo.openapi.EZOpenSDK;

public class LogUtil {
    public static void debugLog(String tag, String msg) {
        if (EZOpenSDK.isLogEnabled()) {
            Log.d(tag, msg);
        }
    }
}
