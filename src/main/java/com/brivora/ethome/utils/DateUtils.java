package com.brivora.ethome.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
        throw new AssertionError();
    }

    /**
     * The current time as a file name part, e.g. "20240131153005".
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String parseTime() {
        return parseTime2(System.currentTimeMillis());
    }

    /**
     * The given epoch milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String parseTime2(long timeMillis) {
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A date sent by the cloud as epoch milliseconds in text, shown as "yyyy-MM-dd HH:mm:ss";
     * text that is not a number is returned as it is.
     */
    public static String formatString(String time) {
        if (time == null || !time.matches("\\d{1,18}")) {
            return time;
        }
        return parseTime2(Long.parseLong(time));
    }
}
