package com.norroro.casasapo.Fragments;

import android.widget.ListView;

import app.realestate.SearchListener;

import java.util.List;

/**
 * Appends a page of results to the list and shows or hides holder.view as a list footer.
 */
class AuctionsMoreResultsCallback implements SearchListener {
    final AuctionsLoadMoreListener holder;

    AuctionsMoreResultsCallback(AuctionsLoadMoreListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResults(List searchResults) {
        // Results that arrive after the fragment is no longer added are dropped.
        if (!holder.pageFragment.isAdded() || holder.pageFragment.isDetached())
            return;

        holder.pageFragment.loading = false;

        if (searchResults != null && !searchResults.isEmpty()) {
            holder.pageFragment.adapter.addAll(searchResults);
            holder.pageFragment.adapter.notifyDataSetChanged();

            // A page under 20 marks the end, and removes the footer when two or more footers exist.
            // A full page of 20 adds the footer back when at most one is present. For example, 12
            // results set loading.
            if (searchResults.size() < 20)
                holder.pageFragment.loading = true;
            if (searchResults.size() < 20 && ((ListView) holder.listView.getRefreshableView()).getFooterViewsCount() >= 2) {
                ((ListView) holder.listView.getRefreshableView()).removeFooterView(holder.view);
            } else if (searchResults.size() >= 20 && ((ListView) holder.listView.getRefreshableView()).getFooterViewsCount() <= 1) {
                ((ListView) holder.listView.getRefreshableView()).addFooterView(holder.view);
            }
        } else {
            // A null or empty page also ends paging.
            holder.pageFragment.loading = true;
        }
    }

}
