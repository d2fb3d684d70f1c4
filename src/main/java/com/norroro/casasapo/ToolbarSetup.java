/*
 * When the fragment reports it is ready, builds the navigation drawer for the toolbar and rebuilds
 * the options menu. On the first ready signal it also opens the walkthrough, unless the
 * walkthrough preference is "true".
 */
package com.norroro.casasapo;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.norroro.casasapo.Fragments.ReadyListener;
import com.norroro.util.PreferenceHelper;

class ToolbarSetup implements ReadyListener {
    final MainActivity activity;
    final Toolbar toolbar;

    ToolbarSetup(MainActivity mainActivity, Toolbar toolbar) {
        activity = mainActivity;
        this.toolbar = toolbar;
    }

    @Override
    public void onReady() {
        activity.setupNavigationDrawer(toolbar);
        activity.invalidateOptionsMenu();

        if (!activity.isNavigating && !PreferenceHelper.getPreference(activity, "walkthrough", "false").equals("true")) {
            activity.startActivity(new Intent(activity, WalkthroughActivity.class));
        }

        // Set after the check, so later ready signals never open the walkthrough again.
        activity.isNavigating = true;
    }
}
