/*
 * Switches the price slider to the narrow scale of 15 steps of 100 each and resets the selection
 * and labels to the full range.
 */
package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.Components.BooleanCallback;

class SmallRangeResetListener implements BooleanCallback {

    final FilterFragment host;

    SmallRangeResetListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(boolean checked) {

        host.priceSteps = 15;
        host.priceStep = 100;

        host.priceSeekBar.setRange(host.priceSteps);
        host.priceSeekBar.setSelectedMaxValue(host.priceSteps);
        host.priceSeekBar.setSelectedMinValue(0);
        // The threshold is 100 / 100 = 1 here, against 10 on the wide scale.
        host.priceSeekBar.setThreshold(host.priceStep / 100);
        host.updatePriceLabels(0, host.priceSteps);
    }
}
