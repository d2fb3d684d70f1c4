/*
 * Deferred task that readies the detail screen's visit and information forms. After checking that
 * the fragment is still attached, it cycles the tabs so that the first one is current and hides
 * the information tab. It then prefills name, email and phone in both forms from stored
 * preferences and makes the fields focusable. Every view is looked up through the fragment's
 * activity, so the task must only run while that activity holds those views.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.norroro.casasapo.R;
import com.norroro.util.PreferenceHelper;

class FormPrefillRunnable implements Runnable {
    final DetailFragment fragment;
    final TabHost tabHost;

    FormPrefillRunnable(DetailFragment detailFragment, TabHost tabHost) {
        fragment = detailFragment;
        this.tabHost = tabHost;
    }

    public void run() {

        // The fragment may have been detached or removed before this runs; getActivity() could
        // then return null, and every lookup below would fail.
        if (!fragment.isDetached() && fragment.isAdded()) {
            // Switch to the second tab and back to the first one
            tabHost.setCurrentTab(1);
            // TabHost fires its change listener only when the tab really changes, so going to tab
            // 1 first makes this call a real change to tab 0 even when tab 0 was already current.
            tabHost.setCurrentTab(0);

            fragment.getActivity().findViewById(R.id.tabInformacao).setVisibility(View.INVISIBLE);
            // Prefill the contact fields of both forms with the stored person data
            EditText visitName = (EditText) fragment.getActivity().findViewById(R.id.editText);
            visitName.setFocusable(true);
            visitName.setFocusableInTouchMode(true);
            // Each preference falls back to an empty string, so an unset value leaves its field
            // blank.
            visitName.setText(PreferenceHelper.getPreference(fragment.getActivity(), "personName", ""));
            EditText visitEmail = (EditText) fragment.getActivity().findViewById(R.id.editText2);
            visitEmail.setFocusable(true);
            visitEmail.setFocusableInTouchMode(true);
            visitEmail.setText(PreferenceHelper.getPreference(fragment.getActivity(), "personEmail", ""));
            EditText visitPhone = (EditText) fragment.getActivity().findViewById(R.id.editText3);
            visitPhone.setFocusable(true);
            visitPhone.setFocusableInTouchMode(true);
            visitPhone.setText(PreferenceHelper.getPreference(fragment.getActivity(), "personPhone", ""));
            EditText infoName = (EditText) fragment.getActivity().findViewById(R.id.editText5);
            infoName.setFocusable(true);
            infoName.setFocusableInTouchMode(true);
            infoName.setText(PreferenceHelper.getPreference(fragment.getActivity(), "personName", ""));
            EditText infoPhone = (EditText) fragment.getActivity().findViewById(R.id.editText7);
            infoPhone.setFocusable(true);
            infoPhone.setFocusableInTouchMode(true);
            infoPhone.setText(PreferenceHelper.getPreference(fragment.getActivity(), "personPhone", ""));
            EditText infoEmail = (EditText) fragment.getActivity().findViewById(R.id.editText6);
            infoEmail.setFocusable(true);
            infoEmail.setFocusableInTouchMode(true);
            infoEmail.setText(PreferenceHelper.getPreference(fragment.getActivity(), "personEmail", ""));
            // These two fields are made focusable again but get no prefilled text.
            fragment.getActivity().findViewById(R.id.editText4).setFocusable(true);
            fragment.getActivity().findViewById(R.id.editText8).setFocusable(true);
            fragment.getActivity().findViewById(R.id.editText4).setFocusableInTouchMode(true);
            fragment.getActivity().findViewById(R.id.editText8).setFocusableInTouchMode(true);
        }

    }
}
