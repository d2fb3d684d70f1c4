package com.norroro.casasapo.Fragments;

/**
 * Forwards a() to loadPage on the given AuctionsFragment.
 */
class FilterRefreshListener implements android.support.v4.widget.bs {
    final AuctionsFragment target;

    FilterRefreshListener(AuctionsFragment target) {
        this.target = target;
    }

    @Override
    public void a() {
        target.loadPage();
    }
}
