package com.norroro.casasapo.Fragments;

import app.realestate.SearchListener;

import java.util.List;

/**
 * Appends a page of results to the list and shows or hides listener.view as a list footer.
 */
class AuctionsMoreResultsCallback implements SearchListener {
    final AuctionsLoadMoreListener listener;

    AuctionsMoreResultsCallback(AuctionsLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResults(List searchResults) {
        // Results that arrive after the fragment is no longer added are dropped.
        if (!listener.pageFragment.isAdded() || listener.pageFragment.isDetached())
            return;

        listener.pageFragment.loading = false;

        if (searchResults != null && !searchResults.isEmpty()) {
            listener.pageFragment.adapter.addAll(searchResults);
            listener.pageFragment.adapter.notifyDataSetChanged();

            // A page under 20 marks the end, and removes the footer when two or more footers exist.
            // A full page of 20 adds the footer back when at most one is present. For example, 12
            // results set loading.
            if (searchResults.size() < 20)
                listener.pageFragment.loading = true;
            if (searchResults.size() < 20 && listener.listView.getRefreshableView().getFooterViewsCount() >= 2) {
                listener.listView.getRefreshableView().removeFooterView(listener.view);
            } else if (searchResults.size() >= 20 && listener.listView.getRefreshableView().getFooterViewsCount() <= 1) {
                listener.listView.getRefreshableView().addFooterView(listener.view);
            }
        } else {
            // A null or empty page also ends paging.
            listener.pageFragment.loading = true;
        }
    }

}
