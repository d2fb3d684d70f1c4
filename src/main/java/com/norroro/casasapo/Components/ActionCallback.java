package com.norroro.casasapo.Components;

/**
 * Told when a CustomToggleButton becomes checked.
 */
public interface ActionCallback {
    void onAction();
}
