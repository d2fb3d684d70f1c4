/*
 * Animation that grows target's layout height linearly from zero to targetHeight and requests a
 * layout on every frame.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {

    final ImageViewerFragment viewer;
    final View target;
    final int targetHeight;

    ExpandAnimation(ImageViewerFragment viewer, View target, int targetHeight) {
        this.viewer = viewer;
        this.target = target;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame uses targetHeight exactly instead of the truncated product; earlier
        // frames scale it, e.g. targetHeight 120 at time 0.5 gives 60.
        target.getLayoutParams().height = interpolatedTime == 1 ? targetHeight : (int) (targetHeight * interpolatedTime);
        target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
