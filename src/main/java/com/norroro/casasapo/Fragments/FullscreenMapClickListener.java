/*
 * Turns a marker click on MapFragment's map into a switch to FullscreenMapFragment, centered on
 * the same position.
 */
package com.norroro.casasapo.Fragments;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.norroro.casasapo.MainActivity;

class FullscreenMapClickListener implements GoogleMap.OnMarkerClickListener {
    final MapFragment fragment;

    FullscreenMapClickListener(MapFragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (fragment.getActivity() instanceof MainActivity) {
            Bundle args = new Bundle();
            // These keys match the ones FullscreenMapFragment.onCreateView reads back into its
            // position.
            args.putDouble("latitude", fragment.position.latitude);
            args.putDouble("longitude", fragment.position.longitude);
            FullscreenMapFragment fullscreenFragment = new FullscreenMapFragment();
            fullscreenFragment.setArguments(args);
            ((MainActivity) fragment.getActivity()).replaceFragment(null, fullscreenFragment, true, "mapfullscreenfragment");
        }
        // The click is consumed in every case, including when the host is not MainActivity and
        // nothing opens.
        return true;
    }
}
