// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model.CameraPosition): where a
// map's camera is, read by the app through the fields a (target) and b (zoom).
package com.google.android.gms.maps.model;

public final class CameraPosition {

    /** The point at the centre of the map. */
    public final LatLng a;
    /** The zoom level. */
    public final float b;

    public CameraPosition(LatLng target, float zoom) {
        a = target;
        b = zoom;
    }
}
