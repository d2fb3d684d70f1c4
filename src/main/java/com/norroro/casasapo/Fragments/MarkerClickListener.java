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
    public boolean onMarkerClick(Marker marker) {
        fragment.clusterManager.onMarkerClick(marker);
        fragment.ignoreNextCameraMove = true;
        // Returns false only when the snippet is non-empty, leaving the click to the map's default
        // handling. Otherwise the click is consumed.
        if (marker.getSnippet() != null && !marker.getSnippet().equals("")) {
            return false;
        } else {
            return true;
        }
    }
}
