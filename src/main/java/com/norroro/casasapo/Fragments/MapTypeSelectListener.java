package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.MapType;
import com.norroro.casasapo.MapTypeListener;
import com.norroro.util.PreferenceHelper;

/**
 * Applies the chosen map type to the fragment's map view and saves the resulting mode.
 */
class MapTypeSelectListener implements MapTypeListener {

    final NearMeMapFragment mapFragment;

    MapTypeSelectListener(NearMeMapFragment nearMeMapFragment) {
        this.mapFragment = nearMeMapFragment;
    }

    @Override
    public void onMapTypeSelected(MapType typeSelected)
    {
        switch (typeSelected)   {

            case HIBRIDO:
                mapFragment.map.a(4);
                break;

            case SATELITE:
                mapFragment.map.a(2);
                break;

            case TERRENO:
                mapFragment.map.a(1);
                break;
        }

        // Saves what the map reports after the switch, so an unmatched type re-saves the current
        // mode.
        PreferenceHelper.putPreference(mapFragment.getActivity(), "mapMode", String.valueOf(mapFragment.map.d()));
    }
}
