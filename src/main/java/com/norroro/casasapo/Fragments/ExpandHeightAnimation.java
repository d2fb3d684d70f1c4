/*
 * Animates a view's layout height from zero up to the given height and asks for a new layout on
 * each frame.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandHeightAnimation extends Animation {

    final PropertyListFragment fragment;
    final View view;
    final int height;

    ExpandHeightAnimation(PropertyListFragment propertyListFragment, View target, int targetHeight) {
        fragment = propertyListFragment;
        view = target;
        height = targetHeight;        
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame uses the exact height so the (int) truncation can't leave it short; with
        // height 200 at time 0.5 the height is 100.
        view.getLayoutParams().height = interpolatedTime != 1.0F ? (int)(height * interpolatedTime) : height;
        view.requestLayout();
    }

    public boolean willChangeBounds() {
        return true;
    }
}
