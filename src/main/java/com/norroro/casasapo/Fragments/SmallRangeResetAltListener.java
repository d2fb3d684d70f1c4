package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.Components.BooleanCallback;

class SmallRangeResetAltListener implements BooleanCallback {

    final FilterFragment host;

    SmallRangeResetAltListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(boolean b) {

        // Same small-scale reset: range 0..15, threshold 1, selection spanning the full range.
        host.maxValue = 15;
        host.scale = 100;

        host.rangeSlider.setRange(host.maxValue);
        host.rangeSlider.setSelectedMaxValue(host.maxValue);
        host.rangeSlider.setSelectedMinValue(0);
        host.rangeSlider.setThreshold(host.scale / 100);
        host.applySecondRange(0, host.maxValue);
    }
}
