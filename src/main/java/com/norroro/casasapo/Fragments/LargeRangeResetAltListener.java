package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.Components.BooleanCallback;

class LargeRangeResetAltListener implements BooleanCallback {

    final FilterFragment host;

    LargeRangeResetAltListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(boolean b) {
        // Same large-scale reset: range 0..500, threshold 10, full selection.
        host.maxValue = 500;
        host.scale = 1000;

        host.rangeSlider.setRange(host.maxValue);
        host.rangeSlider.setSelectedMaxValue(host.maxValue);
        host.rangeSlider.setSelectedMinValue(0);

        host.rangeSlider.setThreshold(host.scale / 100);

        host.applySecondRange(0, host.maxValue);

    }
}
