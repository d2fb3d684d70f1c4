package com.norroro.casasapo.Fragments;

import com.norroro.auction.data.SearchFilter;

/**
 * Ignores the filter. Filter changes come back through MapFragment3.onActivityResult.
 */
class FilterChangeListener implements SearchResultCallback {
    final MapFragment3 fragment;

    FilterChangeListener(MapFragment3 mapFragment3) {
        fragment = mapFragment3;
    }

    @Override
    public void onResult(SearchFilter filter) {
    }
}
