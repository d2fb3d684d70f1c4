package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.Components.BooleanCallback;

class LargeRangeResetListener implements BooleanCallback {

    final FilterFragment host;

    LargeRangeResetListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(boolean rentActive) {

        // Large scale: range 0..500 with threshold 1000/100 = 10; fields are set before the slider
        // reads them.
        host.maxValue = 500;
        host.scale = 1000;

        host.rangeSlider.setRange(host.maxValue);
        host.rangeSlider.setSelectedMaxValue(host.maxValue);
        host.rangeSlider.setSelectedMinValue(0);

        host.rangeSlider.setThreshold(host.scale / 100);

        host.applySecondRange(0, host.maxValue);

    }
}
