/*
 * Hides the filter panel on its first global layout pass and unregisters itself at the same time,
 * so it acts once.
 */
package com.norroro.casasapo.Fragments;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import app.util.ErrorLogger;
import app.util.ErrorType;

class HideOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PropertyListFragment fragment;
    final View view;

    HideOnLayoutListener(PropertyListFragment propertyListFragment, View filterLayout) {
        fragment = propertyListFragment;
        view = filterLayout;
    }

    public void onGlobalLayout() {
        try {
            // Below API level 16 only the older removeGlobalOnLayoutListener name exists.
            if(Build.VERSION.SDK_INT < 16)
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            view.setVisibility(View.GONE);
        }
        catch(Exception ex) {
            // Any exception is logged under MISC instead of being thrown out of the layout
            // callback.
            ErrorLogger.getInstance().logException(ErrorType.MISC, ex);
        }
    }
}
