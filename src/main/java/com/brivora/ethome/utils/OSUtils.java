package com.brivora.ethome.utils;

import android.content.Context;
import android.location.LocationManager;

public class OSUtils {

    private OSUtils() {
        throw new AssertionError();
    }

    /**
     * True when location is on (GPS or network provider). Android reports the connected Wi-Fi's
     * SSID only while location is on.
     */
    public static boolean isGpsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
