package com.norroro.casasapo.Fragments;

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
        switch (type) {
            case HIBRIDO:
                fragment.map.a(4);
                break;
            case TERRENO:
                fragment.map.a(1);
                break;
            case SATELITE:
                fragment.map.a(2);
                break;
        }

        // Saves the map's current value rather than the selection, so an unmatched type re-saves
        // what is already shown.
        PreferenceHelper.putPreference(fragment.getActivity(), "mapMode", String.valueOf(fragment.map.d()));
    }
}
