/*
 * Completion listener for the metadata request that MetadataSyncFragment starts; it records when
 * the check happened and moves on to the property list.
 */
package com.norroro.casasapo.Fragments;

import app.realestate.MetadataListener;
import com.norroro.casasapo.MainActivity;
import com.norroro.util.PreferenceHelper;

import java.util.Calendar;

class MetadataSyncCallback implements MetadataListener {

    final MetadataSyncFragment fragment;

    MetadataSyncCallback(MetadataSyncFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMetadataLoaded() {

        // Results that arrive after the fragment left its activity are ignored, so getActivity is
        // non-null below.
        if (fragment.isAdded() && !fragment.isDetached()) {
            // Stores the current time in milliseconds as a string. MetadataSyncFragment parses it
            // to skip the request for the rest of that day.
            PreferenceHelper.putPreference(fragment.getActivity(), "lastMetadataCheck", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            if (fragment.listener != null) {
                fragment.listener.onReady();
            }

            ((MainActivity) fragment.getActivity()).replaceFragment(fragment, new PropertyListFragment(), false, "mainfragment");
        }
    }
}
