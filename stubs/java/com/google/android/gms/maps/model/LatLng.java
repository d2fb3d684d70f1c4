// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model.LatLng): a point in
// degrees, read by the app through the fields a (latitude) and b (longitude).
package com.google.android.gms.maps.model;

public final class LatLng {

    /** Latitude in degrees. */
    public final double a;
    /** Longitude in degrees. */
    public final double b;

    public LatLng(double latitude, double longitude) {
        a = latitude;
        b = longitude;
    }
}
