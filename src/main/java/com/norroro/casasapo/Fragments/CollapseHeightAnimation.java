/*
 * Animates a view's layout height from the given height down to zero, then hides the view and puts
 * the full height back so a later expand can start from it.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseHeightAnimation extends Animation {

    final PropertyListFragment fragment;
    final View view;
    final int height;

    CollapseHeightAnimation(PropertyListFragment propertyListFragment, View target, int targetHeight) {
        fragment = propertyListFragment;
        view = target;
        height = targetHeight;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if(interpolatedTime == 1.0F) {
            view.setVisibility(View.GONE);
            view.getLayoutParams().height = height;
            return;
        } else {
            // The height shrinks in step with time; with height 200 at time 0.25 it is 200 - 50 =
            // 150.
            view.getLayoutParams().height = height - (int)(height * interpolatedTime);
            view.requestLayout();
            return;
        }
    }

    /**
     * Returning true tells the animation framework that the view's bounds change while it runs.
     */
    public boolean willChangeBounds() {
        return true;
    }

}
