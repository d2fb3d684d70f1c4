package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.Components.RangeChangeListener;
import com.norroro.casasapo.Components.RangeSlider;

/**
 * Forwards the first slider's selection unchanged to the host's updateAreaLabels.
 */
class FirstRangeChangeListener implements RangeChangeListener<Integer> {

    final FilterFragment host;

    FirstRangeChangeListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onRangeChanged(RangeSlider rangeSlider, Integer integer, Integer maxValue) {
        host.updateAreaLabels(integer, maxValue);
    }
}
