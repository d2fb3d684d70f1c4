/*
 * Checks the visit request form when its button is clicked and, only if every field passes, asks
 * the user to confirm. All four checks always run, and each failing field is highlighted through
 * the fragment, so every problem shows at once. Confirming hands the collected strings to
 * VisitRequestConfirmListener, which sends the request. Cancelling goes to a listener that does
 * nothing.
 */
package com.norroro.casasapo.Fragments;

import android.app.AlertDialog;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.norroro.auction.data.PropertyDetail;
import com.norroro.casasapo.R;

class VisitRequestClickListener implements View.OnClickListener {
        final DetailFragment fragment;
        final View view;
        final PropertyDetail realEstate;

        VisitRequestClickListener(DetailFragment fragment, View view,
                PropertyDetail realEstate) {
            this.fragment = fragment;
            this.view = view;
            this.realEstate = realEstate;
        }


        @Override
        public void onClick(View v) {
            // Starts true and is only ever cleared; there is no early return, so a missing name
            // does not hide a short phone number.
            boolean result = true;
            TextView nameView = (TextView) view.findViewById(R.id.editText);
            String name = nameView.getText().toString();
            if (name.equals("")) {
                fragment.highlightIncomplete(nameView);
                result = false;
            }
            TextView phoneView = (TextView) view.findViewById(R.id.editText3);
            String phone = phoneView.getText().toString();
            // Phone is required for a visit and needs 9 or more characters, so "12345678" fails
            // here just as an empty field does.
            if (phone.equals("") || phone.length() < 9) {
                fragment.highlightIncomplete(phoneView);
                result = false;
            }
            TextView messageView = (TextView) view.findViewById(R.id.editText4);
            String message = messageView.getText().toString();
            if (message.equals("")) {
                fragment.highlightIncomplete(messageView);
                result = false;
            }
            TextView emailView = (TextView) view.findViewById(R.id.editText2);
            String email = emailView.getText().toString();
            // Email is optional here: empty passes, but any other value must match the platform
            // email pattern.
            if (!email.equals("") &&
                    !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                fragment.highlightIncomplete(emailView);
                result = false;
            }
            // The confirm dialog is only built when no field was flagged; nothing is sent until
            // its positive button is pressed.
            if (result) {
                new AlertDialog
                        .Builder(fragment.getActivity())
                        .setMessage(fragment.getString(R.string.confirmarvisita))
                        .setIcon(fragment.getResources().getDrawable(android.R.drawable.ic_menu_delete))
                        .setPositiveButton(fragment.getString(R.string.sim),
                                new VisitRequestConfirmListener(this, name, email, phone, message))
                        .setNegativeButton(fragment.getString(R.string.nao),
                                new VisitRequestCancelListener(this)).show();
            }
        }
    }
