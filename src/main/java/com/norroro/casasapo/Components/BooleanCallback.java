package com.norroro.casasapo.Components;

/**
 * Told the state a CustomToggleButton has after each click.
 */
public interface BooleanCallback {
    void onStateChanged(boolean checked);
}
