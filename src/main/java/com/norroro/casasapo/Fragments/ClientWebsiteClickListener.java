/*
 * Opens the listing client's website in a viewing app when the view is tapped.
 */
package com.norroro.casasapo.Fragments;

import android.content.Intent;
import android.view.View;

import com.norroro.auction.data.PropertyDetail;

class ClientWebsiteClickListener implements View.OnClickListener {
        final DetailFragment fragment;
        /**
         * The client and website are read from this listing at tap time, not when the listener is
         * built.
         */
        final PropertyDetail realEstate;

        ClientWebsiteClickListener(DetailFragment fragment,
                PropertyDetail realEstate) {
            this.fragment = fragment;
            this.realEstate = realEstate;
        }


        @Override
        public void onClick(View view) {
            try {
                // A missing client or website, or no app that handles the intent, ends in the
                // catch and is only printed.
                String website = realEstate.getClient().getWebsite();
                // Prefix a scheme only when the address has none.
                fragment.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        android.net.Uri.parse(website.contains("http://") || website.contains("https://") ? website : "http://" + website)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
