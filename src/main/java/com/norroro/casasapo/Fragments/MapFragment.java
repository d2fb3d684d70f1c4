/*
 * Shows one marker on a Google map at a position taken from the fragment arguments, with zoom
 * controls and scroll gestures turned off. onCreateView reads "latitude" and "longitude" into
 * position. onActivityCreated then gets the map, places the marker, centres the camera at zoom 16
 * and sets the click listeners, so position has to be read first. The my-location layer follows
 * onResume and onPause, and onDestroy clears the marker-click, info-window and camera listeners.
 */
package com.norroro.casasapo.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norroro.casasapo.R;

import java.util.Calendar;

public class MapFragment extends com.google.android.gms.maps.MapFragment {

    com.google.android.gms.maps.GoogleMap map;
    LatLng position;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // This log and the one at the end of onActivityCreated record millisecond timestamps
        // around UI setup.
        Log.v("tag", "loading ui -> " + Calendar.getInstance().getTimeInMillis());
        // Position is set only when both keys are present; otherwise it stays null.
        if(getArguments() != null)
            if(getArguments().containsKey("latitude") && getArguments().containsKey("longitude"))
                position = new LatLng(getArguments().getDouble("latitude"), getArguments().getDouble("longitude"));
        return v;
    }

    public void onResume() {
        // My-location is turned on only while the fragment is resumed and turned off again in
        // onPause.
        map.setMyLocationEnabled(true);
        super.onResume();
    }

    public void onPause() {
        map.setMyLocationEnabled(false);
        super.onPause();
    }

    public void onDestroy() {
        map.setInfoWindowAdapter(null);
        map.setOnInfoWindowClickListener(null);
        map.setOnCameraChangeListener(null);
        map.setOnMarkerClickListener(null);
        super.onDestroy();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map is fetched here and kept in the field, where onResume, onPause and onDestroy use
        // it.
        map = getMap();
        map.addMarker(new MarkerOptions().position(position).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(position, 16F));
        // A tap on the map opens the stored position full screen through MapClickListener and not
        // the point that was tapped.
        map.setOnMapClickListener(new MapClickListener(this));
        map.setOnMarkerClickListener(new FullscreenMapClickListener(this));
        com.google.android.gms.maps.UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        Log.v("tag", "finishing ui -> " + Calendar.getInstance().getTimeInMillis());
    }
}
