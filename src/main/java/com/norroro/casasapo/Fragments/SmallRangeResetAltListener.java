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
        host.priceSteps = 15;
        host.priceStep = 100;

        host.priceSeekBar.setRange(host.priceSteps);
        host.priceSeekBar.setSelectedMaxValue(host.priceSteps);
        host.priceSeekBar.setSelectedMinValue(0);
        host.priceSeekBar.setThreshold(host.priceStep / 100);
        host.updatePriceLabels(0, host.priceSteps);
    }
}
