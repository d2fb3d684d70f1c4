package com.norroro.casasapo.Components;

/**
 * Told the selected range of a RangeSlider.
 */
public interface RangeChangeListener<T> {
    void onRangeChanged(RangeSlider slider, T minValue, T maxValue);
}
