package com.norroro.casasapo.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the cross once it has shrunk. The icon's animator keeps this listener for its later
 * animations too, so it hides the cross only while delete mode is off.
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
