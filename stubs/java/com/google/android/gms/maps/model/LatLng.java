// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model.LatLng): a point in
// degrees.
package com.google.android.gms.maps.model;

public final class LatLng {

    /** Latitude in degrees. */
    public final double latitude;
    /** Longitude in degrees. */
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
