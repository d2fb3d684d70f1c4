/*
 * Camera-animation callback passed by ClusterClickListener; onCancel and onFinish are both empty,
 * so a finished or cancelled zoom triggers nothing.
 */
package com.norroro.casasapo.Fragments;

import com.google.android.gms.maps.GoogleMap;

class AnimationCallback implements GoogleMap.CancelableCallback {
    final ClusterClickListener listener;

    AnimationCallback(ClusterClickListener clusterClickListener) {
        listener = clusterClickListener;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {

    }
}
