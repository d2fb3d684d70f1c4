/*
 * Click handler for one auction property. A tap starts DetailActivity from the adapter's context
 * and passes the property's GUID as the "realestate" extra, so the details screen knows which
 * property to load.
 */
package com.norroro.casasapo.adapters;

import android.content.Intent;
import android.view.View;

import com.norroro.auction.data.Property;
import com.norroro.casasapo.DetailActivity;

class AuctionDetailClickListener implements View.OnClickListener {
    final Property property;
    final PropertyAuctionAdapter adapter;

    AuctionDetailClickListener(PropertyAuctionAdapter adapter, Property property) {
        this.property = property;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.getContext().startActivity(
            new Intent(adapter.getContext(), DetailActivity.class).putExtra("realestate", this.property.getGuid()));
    }
}
