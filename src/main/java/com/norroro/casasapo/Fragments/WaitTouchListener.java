/*
 * Returns true for every touch, so touches on the waiting view never reach the views beneath it.
 */
package com.norroro.casasapo.Fragments;

import android.view.MotionEvent;
import android.view.View;

class WaitTouchListener implements View.OnTouchListener {

    final WaitFragment fragment;

    WaitTouchListener(WaitFragment waitFragment) {
        this.fragment = waitFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
