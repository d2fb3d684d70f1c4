/*
 * Connects a RangeSlider to its FilterFragment host. The slider's notifyWhileDragging setting
 * decides when this is called, and the slider argument is ignored.
 */
package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.Components.RangeChangeListener;
import com.norroro.casasapo.Components.RangeSlider;

/**
 * Forwards the area slider's selection unchanged to the host's updateAreaLabels.
 */
class AreaRangeChangeListener implements RangeChangeListener<Integer> {

    final FilterFragment host;

    AreaRangeChangeListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onRangeChanged(RangeSlider rangeSlider, Integer minValue, Integer maxValue) {
        host.updateAreaLabels(minValue, maxValue);
    }
}
