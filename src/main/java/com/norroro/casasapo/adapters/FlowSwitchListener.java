/*
 * Watches an auction row's image flow for page changes. When the user swipes onto the last page,
 * the property's details open in DetailActivity and the flow is moved back one page. The last page
 * therefore works as a link, not a place to stay.
 */
package com.norroro.casasapo.adapters;

import android.content.Intent;
import android.view.View;

import com.norroro.auction.data.Property;
import com.norroro.casasapo.DetailActivity;

import org.taptwo.android.widget.ViewFlow;

class FlowSwitchListener implements ViewFlow.ViewSwitchListener {
    final Property property;
    final AuctionRowHolder holder;
    final PropertyAuctionAdapter adapter;

    FlowSwitchListener(PropertyAuctionAdapter adapter, AuctionRowHolder holder, Property property) {
        this.property = property;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onSwitched(View view, int position) {
        // Reaching the last page opens the details and steps the flow back one page
        if(position == holder.flow.getViewsCount() - 1) {
            adapter.getContext().startActivity(
                    new Intent(adapter.getContext(), DetailActivity.class).putExtra("realestate", property.getGuid()));

            // With three pages, reaching page 2 opens the details and selects page 1.
            holder.flow.setSelection(position - 1);
        }
    }
}
