/*
 * Applies the map type chosen in the picker to the near-me fragment's map, then stores the map's
 * resulting type in preferences under "mapMode".
 */
package com.norroro.casasapo.Fragments;

import com.google.android.gms.maps.GoogleMap;
import com.norroro.casasapo.MapType;
import com.norroro.casasapo.MapTypeListener;
import com.norroro.util.PreferenceHelper;

class MapTypeSelectListener implements MapTypeListener {

    final NearMeMapFragment mapFragment;

    MapTypeSelectListener(NearMeMapFragment nearMeMapFragment) {
        this.mapFragment = nearMeMapFragment;
    }

    @Override
    public void onMapTypeSelected(MapType typeSelected)
    {
        // TERRENO sets the normal map type, and any MapType value not listed here leaves the map
        // as it is.
        switch (typeSelected)   {

            case HIBRIDO:
                mapFragment.map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;

            case SATELITE:
                mapFragment.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;

            case TERRENO:
                mapFragment.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
        }

        // Saves what the map reports after the switch, so an unmatched type re-saves the current
        // mode.
        PreferenceHelper.putPreference(mapFragment.getActivity(), "mapMode", String.valueOf(mapFragment.map.getMapType()));
    }
}
