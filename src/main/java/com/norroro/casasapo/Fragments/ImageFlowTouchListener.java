/*
 * Touch listener on the image ViewFlow that passes every event to the viewer's tap handling.
 */
package com.norroro.casasapo.Fragments;

import android.view.MotionEvent;
import android.view.View;

class ImageFlowTouchListener implements View.OnTouchListener {

    final ImageViewerFragment viewer;

    ImageFlowTouchListener(ImageViewerFragment viewer) {
        this.viewer = viewer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        viewer.handleTouch(event);
        // Returning false leaves the event unconsumed, so the flow still gets it for swiping.
        return false;
    }
}
