/*
 * Serves as the map-type menu's listener for FullscreenMapFragment and is set in that fragment's
 * onCreateOptionsMenu.
 */
package com.norroro.casasapo.Fragments;

import com.google.android.gms.maps.GoogleMap;
import com.norroro.casasapo.MapType;
import com.norroro.util.PreferenceHelper;

/**
 * Applies the chosen map type to FullscreenMapFragment's map and persists it under "mapMode".
 */
class MapTypeListener implements com.norroro.casasapo.MapTypeListener {
    final FullscreenMapFragment fragment;

    MapTypeListener(FullscreenMapFragment fullscreenMapFragment) {
        fragment = fullscreenMapFragment;
    }

    @Override
    public void onMapTypeSelected(MapType type) {
        // HIBRIDO maps to hybrid, TERRENO to normal and SATELITE to satellite. Any other value
        // leaves the map type unchanged.
        switch (type) {
            case HIBRIDO:
                fragment.map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            case TERRENO:
                fragment.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case SATELITE:
                fragment.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
        }

        // Stores what the map reports after the switch rather than the enum. The saved value is
        // therefore always an integer string, which parses back as the menu default.
        PreferenceHelper.putPreference(fragment.getActivity(), "mapMode", String.valueOf(fragment.map.getMapType()));
    }
}
