/*
 * Runnable that, when run, collapses the full-screen action bar found inside target through the
 * viewer and marks the bar hidden; showActionBar posts it with a five-second delay.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;

import com.norroro.casasapo.R;

class ActionBarHideTask implements Runnable {

    final ImageViewerFragment viewer;
    final View target;

    ActionBarHideTask(ImageViewerFragment viewer, View target) {
        this.viewer = viewer;
        this.target = target;
    }

    @Override
    public void run() {
        viewer.hideActionBar(target.findViewById(R.id.fullScreenActionBar));
        viewer.actionBarVisible = false;
    }
}
