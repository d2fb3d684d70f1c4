/*
 * Moves the walkthrough on to its second page.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;

import com.norroro.casasapo.WalkthroughActivity;
import com.norroro.util.PreferenceHelper;

class WalkthroughNextListener implements View.OnClickListener {

    final WalkthroughPageFragment fragment;

    WalkthroughNextListener(WalkthroughPageFragment walkthroughPageFragment) {
        this.fragment = walkthroughPageFragment;
    }

    @Override
    public void onClick(View v) {
        // If showing the second page throws, the walkthrough is marked as done and closed instead
        // of staying on the first page.
        try {
            ((WalkthroughActivity) fragment.getActivity()).showSecondPage();
        } catch (Exception e) {
            e.printStackTrace();
            PreferenceHelper.putPreference(fragment.getActivity(), "walkthrough", "true");
            ((WalkthroughActivity) fragment.getActivity()).finishWalkthrough();
        }
    }
}
