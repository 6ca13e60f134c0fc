/*
 * Every call fetches the default SharedPreferences again, and writes go through apply(), so the
 * getters see a put value at once while its disk write finishes in the background.
 */
package com.brivora.ethome.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Plain key/value settings (login state, token, chosen gateway ...) kept in the app's default
 * SharedPreferences. Getters without a default give null for strings and false for booleans.
 */
public class PreferencesUtils {

    private PreferencesUtils() {
        throw new AssertionError();
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A null value is stored as no value, the same as removing the key.
     */
    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Tells a key never written apart from one holding false, which getBoolean alone cannot, since
     * it gives false for both.
     */
    public static boolean contains(Context context, String key) {
        return getPreferences(context).contains(key);
    }
}
