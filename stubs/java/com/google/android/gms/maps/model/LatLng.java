package com.google.android.gms.maps.model;

/** Stand-in de LatLng de Google Maps (no servido en Maven Central): un punto geográfico. */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
