/*
 * Adds the next page of listings to the fragment's existing adapter and decides whether paging
 * goes on. It clears loading so the last-item listener can ask for another page. A null, empty or
 * short page sets loading again and removes the loading footer, which ends paging.
 */
package com.norroro.casasapo.Fragments;

import java.util.List;

import app.realestate.SearchListener;

class NextPageCallback implements SearchListener {
    final PageLoadRefreshListener owner;

    NextPageCallback(PageLoadRefreshListener pageLoadRefreshListener) {
        owner = pageLoadRefreshListener;
    }

    public void onResults(List listings) {
        if(!owner.fragment.isAdded() || owner.fragment.isDetached())
            return;
        owner.fragment.loading = false;
        if(listings != null && !listings.isEmpty()) {
            // Rows are appended to the current adapter instead of a new adapter being built,
            // unlike the first-page callbacks.
            owner.fragment.adapter.addAll(listings);
            owner.fragment.adapter.notifyDataSetChanged();
            // A short page is the last one: keep the loading flag set so no further page is requested
            if(listings.size() < 30) {
                owner.fragment.loading = true;
                owner.fragment.listView.getRefreshableView().removeFooterView(owner.fragment.loadingView);
            }
        } else {
            // A null or empty page stops paging in the same way as a short one.
            owner.fragment.loading = true;
            owner.fragment.listView.getRefreshableView().removeFooterView(owner.fragment.loadingView);
        }
    }
}
