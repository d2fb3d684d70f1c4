/*
 * Handles the server reply to a visit request. On success it shows a toast, disables the form's
 * visit button and stores the non-empty name, email and phone as preferences. On failure it only
 * shows an error toast. The fragment and the form view are reached through the confirm listener's
 * click listener.
 */
package com.norroro.casasapo.Fragments;

import android.widget.Toast;

import com.norroro.casasapo.R;
import app.realestate.InsertListener;
import com.norroro.util.PreferenceHelper;

class VisitRequestCallback implements InsertListener {
        final VisitRequestConfirmListener parent;

        VisitRequestCallback(VisitRequestConfirmListener parent) {
            this.parent = parent;
        }


        @Override
        public void onInsertResult(boolean result) {
            // The reply arrives some time after the request was sent, so nothing is touched unless
            // the fragment is still added and not detached; otherwise the result is dropped
            // silently.
            if (parent.parent.fragment.isAdded() && !parent.parent.fragment.isDetached())
                if (result) {
                    Toast.makeText(parent.parent.fragment.getActivity(),
                            parent.parent.fragment.getString(R.string.pedidovisitasucesso),
                            Toast.LENGTH_SHORT).show();

                    // Disabling the button after a success stops the same visit request from being
                    // sent again.
                    parent.parent.view.findViewById(R.id.button).setEnabled(false);

                    // Only non-empty values are stored, so a blank optional field, such as email
                    // here, never overwrites a previously saved value.
                    if (!parent.name.equals(""))
                        PreferenceHelper.putPreference(
                                parent.parent.fragment.getActivity(),
                                "personName", parent.name);

                    if (!parent.email.equals(""))
                        PreferenceHelper.putPreference(
                                parent.parent.fragment.getActivity(),
                                "personEmail", parent.email);

                    if (!parent.phone.equals(""))
                        PreferenceHelper.putPreference(
                                parent.parent.fragment.getActivity(),
                                "personPhone", parent.phone);
                } else
                    Toast.makeText(parent.parent.fragment.getActivity(),
                            parent.parent.fragment.getString(R.string.pedidovisitafail),
                            Toast.LENGTH_SHORT).show();

        }
    }
