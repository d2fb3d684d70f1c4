package com.norroro.casasapo.Fragments;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.norroro.casasapo.FullscreenActivity;

/**
 * Starts FullscreenActivity with the fragment name "map" and the coordinates in a bundle under
 * "content".
 */
class MapClickListener implements GoogleMap.OnMapClickListener {
    final MapFragment fragment;

    MapClickListener(MapFragment mapFragment) {
        fragment = mapFragment;
    }

    public void onMapClick(LatLng point) {
        // Opens the fragment's own location full screen, not the tapped point
        Bundle b = new Bundle();
        // Reads position, which is set only when the arguments carried both coordinates.
        b.putDouble("latitude", fragment.position.latitude);
        b.putDouble("longitude", fragment.position.longitude);
        Intent intent = new Intent(fragment.getActivity(), FullscreenActivity.class).putExtra("fragment", "map").putExtra("content", b);
        fragment.startActivity(intent);
    }
}
