/*
 * Switches the price slider to the wide scale of 500 steps of 1000 each and resets the selection
 * to the full range, with labels to match.
 */
package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.Components.BooleanCallback;

class LargeRangeResetListener implements BooleanCallback {

    final FilterFragment host;

    LargeRangeResetListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(boolean checked) {

        host.priceSteps = 500;
        host.priceStep = 1000;

        host.priceSeekBar.setRange(host.priceSteps);
        host.priceSeekBar.setSelectedMaxValue(host.priceSteps);
        host.priceSeekBar.setSelectedMinValue(0);

        // The threshold is priceStep / 100, which is 1000 / 100 = 10 here.
        host.priceSeekBar.setThreshold(host.priceStep / 100);

        host.updatePriceLabels(0, host.priceSteps);

    }
}
