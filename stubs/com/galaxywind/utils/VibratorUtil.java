// Stand-in for the IR-remote kit's VibratorUtil (the registry refuses the kit): a short vibration,
// as feedback for a long press.
package com.galaxywind.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
    public static void Vibrate(Activity activity, long milliseconds) {
        if (activity == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                vibrator.vibrate(milliseconds);
            } catch (SecurityException e) {
                // Without the VIBRATE permission there is no feedback.
            }
        }
    }
}
