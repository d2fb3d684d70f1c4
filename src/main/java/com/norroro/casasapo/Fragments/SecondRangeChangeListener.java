package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.Components.RangeChangeListener;
import com.norroro.casasapo.Components.RangeSlider;

class SecondRangeChangeListener implements RangeChangeListener<Integer> {

    final FilterFragment host;

    SecondRangeChangeListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onRangeChanged(RangeSlider rangeSlider, Integer integer, Integer maxValue) {
        // Forwards this slider's selection unchanged to the host's updatePriceLabels.
        host.updatePriceLabels(integer, maxValue);
    }
}
