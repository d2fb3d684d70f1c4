// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model.MarkerOptions): what a
// marker is made from; each setter returns this.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    String title;
    String snippet;

    public MarkerOptions() {
    }

    /** position. */
    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    /** icon. */
    public MarkerOptions a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** snippet: the second line of the info window, read back with Marker.c(). */
    public MarkerOptions a(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** title: the first line of the info window, read back with Marker.d(). */
    public MarkerOptions b(String title) {
        this.title = title;
        return this;
    }
}
