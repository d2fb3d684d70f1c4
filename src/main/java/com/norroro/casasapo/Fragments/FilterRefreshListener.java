package com.norroro.casasapo.Fragments;

/**
 * Forwards onRefresh() to loadPage on the given AuctionsFragment.
 */
class FilterRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final AuctionsFragment target;

    FilterRefreshListener(AuctionsFragment target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        target.loadPage();
    }
}
