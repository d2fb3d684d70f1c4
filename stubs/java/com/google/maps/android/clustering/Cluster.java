// Stand-in for android-maps-utils clustering (com.google.maps.android.clustering.Cluster): items that lie
// close together at the current zoom, drawn as one marker at their middle.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Cluster {

    final List<ClusterItem> items = new ArrayList<ClusterItem>();
    private LatLng position;

    Cluster() {
    }

    void add(ClusterItem item) {
        items.add(item);
        double latitude = 0, longitude = 0;
        for (ClusterItem each : items) {
            latitude += each.getPosition().latitude;
            longitude += each.getPosition().longitude;
        }
        position = new LatLng(latitude / items.size(), longitude / items.size());
    }

    /** The middle of the items. */
    public LatLng getPosition() {
        return position;
    }
}
