/*
 * Zooms the map one level closer onto a clicked cluster.
 */
package com.norroro.casasapo.Fragments;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

class ClusterClickListener implements ClusterManager.OnClusterClickListener {
    final NearMeMapFragment fragment;

    ClusterClickListener(NearMeMapFragment nearMeMapFragment) {
        fragment = nearMeMapFragment;
    }

    @Override
    public boolean onClusterClick(Cluster cluster) {

        // Keeps the current zoom plus one, so a cluster seen at zoom 12 animates to 13 over 800
        // ms. Returning true marks the click as handled.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), fragment.map.getCameraPosition().zoom + 1);
        fragment.map.animateCamera(update, 800, new AnimationCallback(this));

        return true;
    }
}
