/*
 * Click handler that opens the phone dialer prefilled with the property client's first phone
 * number, without placing the call.
 */
package com.norroro.casasapo.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norroro.auction.data.PropertyDetail;

class DialClickListener implements View.OnClickListener {
    final DetailFragment fragment;
    final PropertyDetail property;

    DialClickListener(DetailFragment detailFragment, PropertyDetail property) {
        fragment = detailFragment;
        this.property = property;
    }

    @Override
    public void onClick(View view) {
        try {
            // An empty phone list makes get(0) throw, and the catch below then only logs it, so no
            // dialer opens.
            Intent dial = new Intent(Intent.ACTION_DIAL,
                    Uri.fromParts("tel", property.getClient().getPhones().get(0), null));
            fragment.startActivity(dial);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
}
