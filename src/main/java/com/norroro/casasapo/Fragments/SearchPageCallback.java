/*
 * Appends a fetched search-history page to the adapter and updates the paging flag and footer for
 * the owning end-of-list listener.
 */
package com.norroro.casasapo.Fragments;

import app.store.DefaultResultListener;

import java.util.List;

class SearchPageCallback extends DefaultResultListener {

    final SearchEndOfListListener owner;

    SearchPageCallback(SearchEndOfListListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRecords(List records) {
        // The flag is cleared first so the next scroll can load again; the branches below set it
        // back to true when paging should stop.
        owner.fragment.searchLoading = false;
        if (records != null) {
            owner.fragment.searchAdapter.addAll(records);
            owner.fragment.searchAdapter.notifyDataSetChanged();
            // A page of fewer than 20 records is the last one, so paging stops.
            if (records.size() < 20)
                owner.fragment.searchLoading = true;
            // A short page removes the footer when two or more are present; a full page adds it
            // back when one or fewer is present.
            if (records.size() < 20 && owner.listView.getRefreshableView().getFooterViewsCount() >= 2)
                owner.listView.getRefreshableView().removeFooterView(owner.footerView);
            else if (records.size() >= 20 && owner.listView.getRefreshableView().getFooterViewsCount() <= 1)
            owner.listView.getRefreshableView().addFooterView(owner.footerView);
        } else {
            // A null result stops further paging.
            owner.fragment.searchLoading = true;
        }
    }
}
