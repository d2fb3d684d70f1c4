/*
 * Adapts an integer range slider to a FilterFragment, so that each change of the selected minimum
 * and maximum prices reaches the host and its price labels follow the slider.
 */
package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.Components.RangeChangeListener;
import com.norroro.casasapo.Components.RangeSlider;

class PriceRangeChangeListener implements RangeChangeListener<Integer> {

    final FilterFragment host;

    PriceRangeChangeListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onRangeChanged(RangeSlider rangeSlider, Integer minValue, Integer maxValue) {
        // Forwards this slider's selection unchanged to the host's updatePriceLabels.
        host.updatePriceLabels(minValue, maxValue);
    }
}
