package com.brivora.ethome.utils;

import java.util.Locale;

public class RemoteListUtil {

    private RemoteListUtil() {
        throw new AssertionError();
    }

    /**
     * A duration in seconds as shown in the recording list, e.g. 3725 gives "01:02:05".
     */
    public static String convToUIDuration(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }
}
