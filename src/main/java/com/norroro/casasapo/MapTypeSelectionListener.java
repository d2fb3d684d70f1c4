/*
 * Forwards row selections from the map action provider's list to its MapTypeListener, turning each
 * row position into a MapType.
 */
package com.norroro.casasapo;

import android.view.View;
import android.widget.AdapterView;

class MapTypeSelectionListener implements AdapterView.OnItemSelectedListener {
    final MapActionProvider provider;

    MapTypeSelectionListener(MapActionProvider mapActionProvider) {
        provider = mapActionProvider;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (provider.mListener != null) {
            // Row 0 maps to TERRENO, row 1 to SATELITE and row 2 to HIBRIDO, which differs from
            // the enum's order; other positions, or a null listener, are ignored.
            switch (i) {
                case 0:
                    provider.mListener.onMapTypeSelected(MapType.TERRENO);
                    break;
                case 1:
                    provider.mListener.onMapTypeSelected(MapType.SATELITE);
                    break;
                case 2:
                    provider.mListener.onMapTypeSelected(MapType.HIBRIDO);
                    break;

            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
