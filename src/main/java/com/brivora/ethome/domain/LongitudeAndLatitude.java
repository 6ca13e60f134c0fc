package com.brivora.ethome.domain;

/**
 * Where a Wi-Fi device reported itself, as the cloud returns it.
 */
public class LongitudeAndLatitude {
    private String longitude;
    private String latitude;

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
