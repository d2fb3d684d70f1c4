package com.norroro.casasapo.Components;

/**
 * Told the state a CustomToggleTextButton has after each click.
 */
public interface TextClickCallback {
    void onClicked(boolean checked);
}
