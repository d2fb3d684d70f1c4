/*
 * Touch listener on the viewer's root view that forwards every event to the fragment's tap
 * handling.
 */
package com.norroro.casasapo.Fragments;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {

    final ImageViewerFragment viewer;

    ImageTouchListener(ImageViewerFragment viewer) {
        this.viewer = viewer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        viewer.handleTouch(event);
        // Returning true consumes the event, so the rest of the gesture keeps arriving at this
        // listener.
        return true;
    }
}
