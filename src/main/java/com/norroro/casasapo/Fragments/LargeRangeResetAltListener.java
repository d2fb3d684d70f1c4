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
        host.priceSteps = 500;
        host.priceStep = 1000;

        host.priceSeekBar.setRange(host.priceSteps);
        host.priceSeekBar.setSelectedMaxValue(host.priceSteps);
        host.priceSeekBar.setSelectedMinValue(0);

        host.priceSeekBar.setThreshold(host.priceStep / 100);

        host.updatePriceLabels(0, host.priceSteps);

    }
}
