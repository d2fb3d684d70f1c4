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

/**
 * Shows one marker at the latitude and longitude passed in the arguments, and handles map taps
 * with MapClickListener.
 */
public class MapFragment extends com.google.android.gms.maps.p {

    com.google.android.gms.maps.GoogleMap map;
    LatLng position;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        Log.v("tag", "loading ui -> " + Calendar.getInstance().getTimeInMillis());
        // position stays null unless both coordinates are present. onActivityCreated uses it for
        // the marker and the camera.
        if(getArguments() != null)
            if(getArguments().containsKey("latitude") && getArguments().containsKey("longitude"))
                position = new LatLng(getArguments().getDouble("latitude"), getArguments().getDouble("longitude"));
        return v;
    }

    /**
     * map is assigned in onActivityCreated, which runs before onResume.
     */
    public void onResume() {
        map.a(true);
        super.onResume();
    }

    public void onPause() {
        map.a(false);
        super.onPause();
    }

    public void onDestroy() {
        map.a((com.google.android.gms.maps.j) null);
        map.a((com.google.android.gms.maps.l) null);
        map.a((com.google.android.gms.maps.k) null);
        map.a((com.google.android.gms.maps.n) null);
        super.onDestroy();
    }

    /**
     * Runs after onCreateView, so position has already been read from the arguments here.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        map = b();
        map.a((new MarkerOptions()).a(position).a(com.google.android.gms.maps.model.BitmapDescriptorFactory.a(R.drawable.map_marker)));
        // The camera centres on position at zoom level 16.
        map.a(com.google.android.gms.maps.CameraUpdateFactory.a(position, 16F));
        map.a(new MapClickListener(this));
        map.a(new FullscreenMapClickListener(this));
        com.google.android.gms.maps.z maps = map.e();
        maps.b(false);
        maps.a(false);
        Log.v("tag", "finishing ui -> " + Calendar.getInstance().getTimeInMillis());
    }
}
