/*
 * Animation that shrinks target's layout height linearly from targetHeight to zero, then removes
 * the view from layout.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {

    final ImageViewerFragment viewer;
    final View target;
    final int targetHeight;

    CollapseAnimation(ImageViewerFragment viewer, View target, int targetHeight) {
        this.viewer = viewer;
        this.target = target;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the last frame the view becomes GONE and its layout height is put back to
        // targetHeight. Until then, each frame sets the remaining height, e.g. targetHeight 120 at
        // time 0.25 gives 120 - 30 = 90.
        if (interpolatedTime == 1) {
            target.setVisibility(View.GONE);
            target.getLayoutParams().height = targetHeight;
        } else {
            target.getLayoutParams().height = targetHeight - (int) (targetHeight * interpolatedTime);
            target.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the animation system that the view's size changes on each frame.
        return true;
    }
}
