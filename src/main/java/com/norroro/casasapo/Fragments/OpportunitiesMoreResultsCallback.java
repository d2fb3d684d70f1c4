/*
 * Appends a load-more page to the opportunities adapter and decides whether paging goes on.
 */
package com.norroro.casasapo.Fragments;

import app.realestate.SearchListener;

import java.util.List;

class OpportunitiesMoreResultsCallback implements SearchListener {

    final OpportunitiesLoadMoreListener listener;

    OpportunitiesMoreResultsCallback(OpportunitiesLoadMoreListener opportunitiesLoadMoreListener) {
        this.listener = opportunitiesLoadMoreListener;
    }

    @Override
    public void onResults(List properties) {

        if (!listener.fragment.isAdded() || listener.fragment.isDetached()) {
            return;
            } else {
            // loading is cleared and the footer removed first; the branches below set the flag
            // again when no more pages are expected.
            listener.fragment.loading = false;
            listener.listView.getRefreshableView().removeFooterView(listener.footerView);


            // A null or empty page ends paging without touching the adapter.
            if (properties == null || properties.isEmpty()) {
                listener.fragment.loading = true;
                } else {
                // addAll relies on the adapter that OpportunitiesResultsCallback created for the
                // first page.
                listener.fragment.adapter.addAll(properties);
                listener.fragment.adapter.notifyDataSetChanged();

                // A short page, say 7 items, is taken as the last one, while exactly 20 keeps the
                // footer for another page.
                if (properties.size() < 20) {

                    listener.fragment.loading = true;

                    listener.listView.getRefreshableView().removeFooterView(listener.footerView);
                    } else if (properties.size() >= 20 && listener.listView.getRefreshableView().getFooterViewsCount() <= 1) {
                    listener.listView.getRefreshableView().addFooterView(listener.footerView);
                }
            }

        }
    }
}
