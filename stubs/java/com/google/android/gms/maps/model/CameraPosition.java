// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model.CameraPosition): where a
// map's camera is.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    /** The point at the centre of the map. */
    public final LatLng target;
    /** The zoom level. */
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
