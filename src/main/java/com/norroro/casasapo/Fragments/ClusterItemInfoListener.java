/*
 * Opens DetailActivity when a clustered marker's info window is tapped.
 */
package com.norroro.casasapo.Fragments;

import android.content.Intent;

import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.norroro.casasapo.DetailActivity;
import com.norroro.casasapo.c.MarkerItem;

class ClusterItemInfoListener implements ClusterManager.OnClusterItemInfoWindowClickListener {
    final NearMeMapFragment fragment;

    ClusterItemInfoListener(NearMeMapFragment nearMeMapFragment) {
        fragment = nearMeMapFragment;
    }

    @Override
    public void onClusterItemInfoWindowClick(ClusterItem item) {
        // The cast holds for items added by SearchCallback, which adds only MarkerItem instances.
        openDetail((MarkerItem) item);
    }

    public void openDetail(MarkerItem selectedItem) {

        // The item's getType value travels as the "realestate" extra. startActivity goes through
        // the fragment, so the fragment must still be attached.
        Intent myIntent = new Intent(fragment.getActivity(), DetailActivity.class).putExtra("realestate", selectedItem.getType());

        fragment.startActivity(myIntent);
    }
}
