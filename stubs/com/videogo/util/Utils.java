// Stand-in for the camera SDK's Utils (the registry refuses the SDK): time text of a player's
// on-screen time, parsing of an alarm's time text, and dp to pixels.
package com.videogo.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** "yyyy-MM-dd HH:mm:ss" of the given time. */
    public static String OSD2Time(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(calendar.getTime());
    }

    /** The time of a "yyyy-MM-dd HH:mm:ss" text; null when it does not parse. */
    public static Calendar parseTimeToCalendar(String time) {
        if (time == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).parse(time));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
