// Stand-in for the Google Maps Android API (com.google.android.gms.maps.CameraUpdate): a camera move,
// made by CameraUpdateFactory and carried out by GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
