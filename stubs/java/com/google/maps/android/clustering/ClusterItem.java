// Stand-in for android-maps-utils clustering (com.google.maps.android.clustering.ClusterItem): a thing
// with a place that ClusterManager groups and draws.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();
}
