package com.norroro.casasapo.Components;

import android.view.View;

/**
 * Hands a tap on the frame's cross on to the frame's callbacks, when they are set.
 */
class DeleteIconClickListener implements View.OnClickListener {

    final DeleteFrame frame;

    DeleteIconClickListener(DeleteFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View view) {
        if (frame.callbacks != null)
            frame.callbacks.onDeleteConfirmed();
    }
}
