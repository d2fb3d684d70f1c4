package com.norroro.casasapo.adapters;

import android.content.Intent;
import android.view.View;

import com.norroro.auction.data.Property;
import com.norroro.casasapo.DetailActivity;

/**
 * Opens DetailActivity for one property, passing its guid under "realestate"; the adapter is kept
 * only for its context.
 */
class AuctionRowClickListener implements View.OnClickListener {
    final Property property;
    final PropertyAuctionAdapter adapter;

    AuctionRowClickListener(PropertyAuctionAdapter adapter, Property property) {
        this.property = property;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.getContext().startActivity(
            new Intent(adapter.getContext(), DetailActivity.class).putExtra("realestate", this.property.getGuid()));
    }
}
