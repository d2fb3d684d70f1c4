/*
 * Sends the confirmed visit request. The property id and the form's name, email, phone and message
 * go into a DetailRequest together with the constant 3 and the device's local IP address.
 * VisitRequestCallback handles the reply.
 */
package com.norroro.casasapo.Fragments;

import android.content.DialogInterface;

import com.norroro.casasapo.ListingRequests;
import app.util.DetailRequest;
import com.norroro.util.NetworkUtils;

class VisitRequestConfirmListener implements DialogInterface.OnClickListener {
        final VisitRequestClickListener parent;
        final String name;
        final String email;
        final String phone;
        final String message;

        VisitRequestConfirmListener(VisitRequestClickListener parent,
                String name, String email, String phone, String message) {
            this.parent = parent;
            this.name = name;
            this.email = email;
            this.phone = phone;
            this.message = message;
        }


        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            // The information flow sends the same kind of DetailRequest with 4 in this position,
            // so this value alone tells the two kinds of request apart.
            ListingRequests.requestDetail(
                    parent.fragment.getActivity(),
                    new DetailRequest(parent.realEstate.getId(), name, email, phone, message,
                            3,
                            NetworkUtils.getLocalIpAddress()),
                    new VisitRequestCallback(this));
        }
    }
