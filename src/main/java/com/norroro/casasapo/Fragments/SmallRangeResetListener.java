package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.Components.BooleanCallback;

class SmallRangeResetListener implements BooleanCallback {

    final FilterFragment host;

    SmallRangeResetListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(boolean rentActive) {

        // Small scale: range 0..15 with threshold 100/100 = 1; fields are set first because the
        // slider calls read them.
        host.maxValue = 15;
        host.scale = 100;

        host.rangeSlider.setRange(host.maxValue);
        host.rangeSlider.setSelectedMaxValue(host.maxValue);
        host.rangeSlider.setSelectedMinValue(0);
        host.rangeSlider.setThreshold(host.scale / 100);
        host.applySecondRange(0, host.maxValue);
    }
}
