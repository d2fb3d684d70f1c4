// Stand-in for the Google Maps Android API (GoogleMap.OnMapClickListener, which the app names m): told
// the point of a tap on the map away from the markers.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface m {

    void a(LatLng point);
}
