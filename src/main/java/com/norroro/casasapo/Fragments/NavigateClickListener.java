/*
 * Starts turn-by-turn navigation to the property client's address when the view is clicked. If no
 * activity can handle the intent, the error is logged through ErrorLogger.
 */
package com.norroro.casasapo.Fragments;

import android.content.Intent;
import android.view.View;

import com.norroro.auction.data.PropertyDetail;
import app.util.ErrorLogger;
import app.util.ErrorType;

class NavigateClickListener implements View.OnClickListener {
        final DetailFragment fragment;
        final PropertyDetail realEstate;

        NavigateClickListener(DetailFragment fragment,
                PropertyDetail realEstate) {
            this.fragment = fragment;
            this.realEstate = realEstate;
        }


        @Override
        public void onClick(View view) {
            // Spaces in the address are replaced with "+" for the navigation query, so "Rua A 1"
            // becomes q=Rua+A+1.
            Intent navigation = new Intent(Intent.ACTION_VIEW,
                    android.net.Uri.parse("google.navigation:q="
                            + realEstate.getClient().getAddress().replace(" ", "+")));
            try {
                fragment.startActivity(navigation);
            } catch (Exception e) {
                ErrorLogger.getInstance().logError(ErrorType.INTENT, e);
            }
        }
    }
