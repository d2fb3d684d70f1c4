/*
 * Opens the device's mail composer, addressed to the property client's first email, when a view is
 * clicked.
 */
package com.norroro.casasapo.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norroro.auction.data.PropertyDetail;

class EmailClickListener implements View.OnClickListener {
        final DetailFragment fragment;
        final PropertyDetail realEstate;

        EmailClickListener(DetailFragment fragment, PropertyDetail realEstate) {
            this.fragment = fragment;
            this.realEstate = realEstate;
        }


        @Override
        public void onClick(View view) {
            try {
                // Only the first address is used. An empty email list, a missing client or no app
                // that handles the mailto intent all end in the catch and are only logged.
                fragment.startActivity(new Intent(
                        Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", realEstate.getClient().getEmails()
                                .get(0), null)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
