// Stand-in for the Google Maps Android API (com.google.android.gms.maps.MapFragment, which the app names
// p and extends): a fragment whose view is a stand-in MapView.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class p extends Fragment {

    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(getActivity());
        mapView.a(savedInstanceState);
        return mapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.a();
    }

    @Override
    public void onDestroy() {
        if (mapView != null)
            mapView.b();
        super.onDestroy();
    }

    /** getMap: null until the view is made. */
    public GoogleMap b() {
        return mapView != null ? mapView.getMap() : null;
    }
}
