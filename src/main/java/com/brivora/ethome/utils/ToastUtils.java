package com.brivora.ethome.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the given text (or string resource) as a short or long toast. Call on the UI thread.
 */
public class ToastUtils {

    private ToastUtils() {
        throw new AssertionError();
    }

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, CharSequence message) {
        showShort(context, message);
    }

    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
