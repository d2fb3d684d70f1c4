package com.norroro.casasapo.Components;

/**
 * Told when the cross of a DeleteFrame is tapped in delete mode.
 */
public interface DeleteConfirmListener {
    void onDeleteConfirmed();
}
