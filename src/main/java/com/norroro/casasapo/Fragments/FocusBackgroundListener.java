/*
 * Focus listener that sets a fixed drawable as a title view's background each time the watched
 * view's focus changes, whether focus is gained or lost.
 */
package com.norroro.casasapo.Fragments;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

class FocusBackgroundListener implements View.OnFocusChangeListener {
    final DetailFragment fragment;
    final TextView titleView;
    final Drawable background;

    FocusBackgroundListener(DetailFragment detailFragment, TextView tv, Drawable bkg) {
        fragment = detailFragment;
        titleView = tv;
        background = bkg;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            titleView.setBackgroundDrawable(background);
        }
        else {
            titleView.setBackground(background);
        }
    }
}
