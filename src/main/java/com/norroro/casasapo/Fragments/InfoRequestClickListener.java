/*
 * Checks the information request form when its send button is clicked and, only if every field
 * passes, asks the user to confirm. All four checks always run, and each failing field is
 * highlighted through the fragment, so every problem shows at once. Confirming hands the collected
 * strings to InfoRequestConfirmListener, which sends the request. Cancelling goes to a listener
 * that does nothing.
 */
package com.norroro.casasapo.Fragments;

import android.app.AlertDialog;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.norroro.auction.data.PropertyDetail;
import com.norroro.casasapo.R;

class InfoRequestClickListener implements View.OnClickListener {
        final DetailFragment fragment;
        final View view;
        final PropertyDetail realEstate;

        InfoRequestClickListener(DetailFragment fragment, View view,
                PropertyDetail realEstate) {
            this.fragment = fragment;
            this.view = view;
            this.realEstate = realEstate;
        }


        @Override
        public void onClick(View v) {
            // Starts true and is only ever cleared; there is no early return, so a bad name does
            // not hide a bad email.
            boolean result = true;
            TextView nameView = (TextView) view.findViewById(R.id.editText5);
            String name = nameView.getText().toString();
            if (name.equals("")) {
                fragment.highlightIncomplete(nameView);
                result = false;
            }
            TextView emailView = (TextView) view.findViewById(R.id.editText6);
            String email = emailView.getText().toString();
            // Email is required for an information request and must match the platform email
            // pattern.
            if (email.equals("") || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                fragment.highlightIncomplete(emailView);
                result = false;
            }
            TextView phoneView = (TextView) view.findViewById(R.id.editText7);
            String phone = phoneView.getText().toString();
            // Phone is optional here: empty passes, but a non-empty value needs at least 9
            // characters, so "12345678" fails and "123456789" passes.
            if (!phone.equals("") && phone.length() < 9) {
                fragment.highlightIncomplete(phoneView);
                result = false;
            }
            TextView messageView = (TextView) view.findViewById(R.id.editText8);
            String message = messageView.getText().toString();
            if (message.equals("")) {
                fragment.highlightIncomplete(messageView);
                result = false;
            }
            // The confirm dialog is only built when no field was flagged; nothing is sent until
            // its positive button is pressed.
            if (result) {
                new AlertDialog
                        .Builder(fragment.getActivity())
                        .setMessage(fragment.getString(R.string.confirmarinformacao))
                        .setIcon(fragment.getResources().getDrawable(android.R.drawable.ic_menu_delete))
                        .setPositiveButton(fragment.getString(R.string.sim),
                                new InfoRequestConfirmListener(this, name, email, phone, message))
                        .setNegativeButton(fragment.getString(R.string.nao),
                                new InfoRequestCancelListener(this)).show();
            }
        }
    }
