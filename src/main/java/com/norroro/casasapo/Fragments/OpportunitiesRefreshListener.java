/*
 * A swipe-to-refresh reloads the opportunities list from page 1 through the fragment's
 * loadProperties, clearing any load-more state.
 */
package com.norroro.casasapo.Fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class OpportunitiesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OpportunitiesFragment fragment;

    OpportunitiesRefreshListener(OpportunitiesFragment opportunitiesFragment) {
        this.fragment = opportunitiesFragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadProperties();
    }
}
