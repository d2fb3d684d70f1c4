package com.norroro.casasapo.Fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Passes the click to clusterManager and suppresses the search for the camera move that follows.
 */
class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final NearMeMapFragment fragment;

    MarkerClickListener(NearMeMapFragment nearMeMapFragment) {
        fragment = nearMeMapFragment;
    }

    @Override
    public boolean d(Marker marker) {
        fragment.clusterManager.d(marker);
        fragment.ignoreNextCameraMove = true;
        // Returns false only when marker.c() is non-empty, leaving the click to the map's default
        // handling. Otherwise the click is consumed.
        if (marker.c() != null && !marker.c().equals("")) {
            return false;
        } else {
            return true;
        }
    }
}
