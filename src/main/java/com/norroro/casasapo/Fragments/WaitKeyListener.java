package com.norroro.casasapo.Fragments;

import android.view.KeyEvent;
import android.view.View;

/**
 * Blocks back while the overlay view has focus. Other keys pass on unhandled.
 */
class WaitKeyListener implements View.OnKeyListener {

    final WaitFragment fragment;

    WaitKeyListener(WaitFragment waitFragment) {
        this.fragment = waitFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // so no more response will be dispatched
        } else {
            return false; // propagate the event further to any other responder that can handle the event.
        }
    }
}
