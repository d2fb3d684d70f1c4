/*
 * The last walkthrough button stores the "walkthrough" preference as "true" and then finishes the
 * activity.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;

import com.norroro.util.PreferenceHelper;

class WalkthroughFinishListener implements View.OnClickListener {

    final WalkthroughPageFragment fragment;

    WalkthroughFinishListener(WalkthroughPageFragment walkthroughPageFragment) {
        this.fragment = walkthroughPageFragment;
    }

    @Override
    public void onClick(View v) {
        // Written before finish is called, so the flag is already stored when the activity closes.
        PreferenceHelper.putPreference(fragment.getActivity(), "walkthrough", "true");
        fragment.getActivity().finish();
    }
}
