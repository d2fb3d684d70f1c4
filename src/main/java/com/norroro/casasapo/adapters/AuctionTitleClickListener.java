package com.norroro.casasapo.adapters;

import android.content.Intent;
import android.view.View;

import com.norroro.auction.data.Property;
import com.norroro.casasapo.DetailActivity;

/**
 * Starts DetailActivity with this property's guid in the "realestate" extra, using the adapter's
 * context.
 */
class AuctionTitleClickListener implements View.OnClickListener {
    final Property property;
    final PropertyAuctionAdapter adapter;

    AuctionTitleClickListener(PropertyAuctionAdapter adapter, Property property) {
        this.property = property;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.getContext().startActivity(
            new Intent(adapter.getContext(), DetailActivity.class).putExtra("realestate", this.property.getGuid()));
    }
}
