package com.norroro.casasapo.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norroro.auction.data.PropertyDetail;

class CellPhoneDialClickListener implements View.OnClickListener {
        final DetailFragment fragment;
        final PropertyDetail realEstate;

        CellPhoneDialClickListener(DetailFragment fragment, PropertyDetail realEstate) {
            this.fragment = fragment;
            this.realEstate = realEstate;
        }


        @Override
        public void onClick(View view) {
            try {
                // Uses only the first cell phone. An empty list or a missing client ends in the
                // catch and is only logged.
                fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                        .fromParts("tel", realEstate.getClient()
                                .getCellPhones().get(0), null)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
