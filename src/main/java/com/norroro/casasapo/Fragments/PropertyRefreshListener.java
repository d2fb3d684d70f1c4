/*
 * Reloads property history from page 0 when the property list is pulled to refresh; loadProperties
 * also resets the paging state.
 */
package com.norroro.casasapo.Fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class PropertyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HistoryFragment fragment;

    PropertyRefreshListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadProperties();
    }
}
