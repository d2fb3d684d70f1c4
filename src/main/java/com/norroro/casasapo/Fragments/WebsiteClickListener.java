/*
 * Click handler that opens the property's detail URL in whichever app handles viewing that link,
 * normally a browser.
 */
package com.norroro.casasapo.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norroro.auction.data.PropertyDetail;

class WebsiteClickListener implements View.OnClickListener {
    final DetailFragment fragment;
    final PropertyDetail property;

    WebsiteClickListener(DetailFragment detailFragment, PropertyDetail property) {
        fragment = detailFragment;
        this.property = property;
    }

    @Override
    public void onClick(View view) {
        // The intent is started through the fragment, so the fragment must be attached to an
        // activity when the click arrives.
        Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(property.getDetailUrl()));
        fragment.startActivity(websiteIntent);
    }
}
