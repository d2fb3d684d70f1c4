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

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The second line of the info window, read back with Marker.getSnippet(). */
    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** The first line of the info window, read back with Marker.getTitle(). */
    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
