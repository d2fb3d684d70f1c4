/*
 * Reloads search history from page 0 when the searches list is pulled to refresh.
 */
package com.norroro.casasapo.Fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HistoryFragment fragment;

    SearchRefreshListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadSearches();
    }
}
