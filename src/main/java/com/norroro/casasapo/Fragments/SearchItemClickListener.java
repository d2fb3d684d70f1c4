/*
 * Opens the saved search behind a clicked history row. Searches with a positive radius open
 * NearMeMapFragment and the rest open PropertyListFragment; each receives the filter JSON under
 * the "searchFilter" key.
 */
package com.norroro.casasapo.Fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norroro.auction.data.SearchHistory;
import com.norroro.casasapo.MainActivity;

import java.util.List;

class SearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    /**
     * owner gives access to the history fragment, which is the fragment replaced when a row is
     * opened.
     */
    final SearchResultsCallback owner;
    /**
     * The records list the first page was built from; clicked positions are mapped to it.
     */
    final List results;

    SearchItemClickListener(SearchResultsCallback owner, List results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // An empty list has no rows to map an index to, and the loading footer after the last
        // row maps to none, so such clicks do nothing.
        if (!results.isEmpty() && index - 1 < results.size()) {
            // the pull-to-refresh header takes list position 0
            SearchHistory filter = (SearchHistory) results.get(index-1);

            // The radius alone picks the target: above zero, the map fragment with the "nearme"
            // tag; zero or less, the property list with the "mainfragment" tag.
            if (filter.getCriteria().getRadius() > 0) {
                NearMeMapFragment mapsFragment = new NearMeMapFragment();
                Bundle properties = new Bundle();
                // Both branches build the same arguments Bundle; only the fragment class and the
                // tag differ.
                properties.putString("searchFilter", filter.getCriteria().getFilterJson());
                mapsFragment.setArguments(properties);
                ((MainActivity) owner.fragment.getActivity()).replaceFragment(owner.fragment, mapsFragment, false, "nearme");
            } else {
                PropertyListFragment propertiesFragment = new PropertyListFragment();
                Bundle properties = new Bundle();
                properties.putString("searchFilter", filter.getCriteria().getFilterJson());
                propertiesFragment.setArguments(properties);
                ((MainActivity) owner.fragment.getActivity()).replaceFragment(owner.fragment, propertiesFragment, false, "mainfragment");
            }

        }
    }
}
