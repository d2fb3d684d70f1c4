package com.norroro.casasapo.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the cross once it has shrunk, only while delete mode is off.
 */
class HideAnimationListener extends AnimatorListenerAdapter {

    final DeleteFrame frame;

    HideAnimationListener(DeleteFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!frame.deleteMode)
            frame.deleteIcon.setVisibility(View.INVISIBLE);
    }
}
