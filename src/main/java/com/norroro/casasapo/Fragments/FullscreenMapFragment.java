/*
 * Shows one position, taken from the "latitude" and "longitude" arguments, as a single marker on a
 * MapView at zoom 15. Its menu offers turn-by-turn navigation to that point and a choice of map
 * type. The MapView is built in onCreateView and is fed the host's onResume and onDestroy. The
 * map-type menu applies and saves its choice through MapTypeListener.
 */
package com.norroro.casasapo.Fragments;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norroro.casasapo.MapActionProvider;
import com.norroro.casasapo.R;
import com.norroro.util.PreferenceHelper;

public class FullscreenMapFragment extends Fragment {

    GoogleMap map;
    MapView mapView;
    LatLng position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so map, mapView and position
        // persist on it while the view is rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(
                R.layout.fragment_nearme, container,
                false);


        // Without both keys, position is not replaced and keeps its earlier value, which is null
        // on a fresh instance.
        if (getArguments() != null) {
            if (getArguments().containsKey("latitude") && getArguments().containsKey("longitude")) {
              position = new LatLng(getArguments().getDouble("latitude"), getArguments().getDouble("longitude"));
            }
        }

        mapView = (MapView) v.findViewById(R.id.nearMeMap);
        // The MapView must receive onCreate before getMap. MapsInitializer runs before the camera
        // and bitmap factories below are used.
        mapView.onCreate(savedInstanceState);

        MapsInitializer.initialize(getActivity());

        map = mapView.getMap();
        map.setMyLocationEnabled(true);

        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(position, 15);
        map.animateCamera(update);

        map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker)));
        return v;
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_navigate_to:
                // The URI is "google.navigation:q=" followed by latitude, a comma and longitude. A
                // failure to start it, such as no app handling it, is only logged.
                Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + position.latitude + "," + position.longitude));
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(navigationIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu before inflating, so items from other fragments do not remain.
        menu.clear();
        inflater.inflate(R.menu.map, menu);
        MapActionProvider mapTypeProvider = (MapActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_map_type));
        // The stored "mapMode" string must parse as an int. MapTypeListener stores the map's own
        // integer type, and "3" is used when nothing is stored.
        mapTypeProvider.setDefault(Integer.parseInt(PreferenceHelper.getPreference(getActivity(), "mapMode", String.valueOf(3))));
        mapTypeProvider.setmListener(new MapTypeListener(this));
    }
}
