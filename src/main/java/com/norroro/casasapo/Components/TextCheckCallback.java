package com.norroro.casasapo.Components;

/**
 * Told when a CustomToggleTextButton becomes checked.
 */
public interface TextCheckCallback {
    void onChecked();
}
