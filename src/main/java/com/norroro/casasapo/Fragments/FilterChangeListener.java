package com.norroro.casasapo.Fragments;

import com.norroro.auction.data.SearchFilter;

/**
 * Ignores the filter. Filter changes come back through NearMeMapFragment.onActivityResult.
 */
class FilterChangeListener implements SearchResultCallback {
    final NearMeMapFragment fragment;

    FilterChangeListener(NearMeMapFragment nearMeMapFragment) {
        fragment = nearMeMapFragment;
    }

    @Override
    public void onResult(SearchFilter filter) {
    }
}
