/*
 * Shows the seek bar position as a radius in half-kilometre steps starting at 1.0km.
 */
package com.norroro.casasapo.Fragments;

import android.widget.SeekBar;

class DistanceSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final FilterFragment host;

    DistanceSeekBarListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // i / 2 is integer division, so Math.round changes nothing. For i=3, 3/2=1 and 1+1=2; 3 is
        // odd, which adds ".5", giving "2.5km". For i=0 the label is "1.0km".
        host.radiusText.setText(String.valueOf(Math.round(i / 2) + 1) + "." + (i % 2 == 0 ? "0" : "5") + "km");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
