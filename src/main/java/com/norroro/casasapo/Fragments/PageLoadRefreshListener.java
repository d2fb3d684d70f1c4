package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.ListingRequests;

class PageLoadRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {
    final PropertyListFragment fragment;

    PageLoadRefreshListener(PropertyListFragment propertyListFragment) {
        fragment = propertyListFragment;
    }

    /**
     * Asks for the next page only when none is pending and a filter search has run. loading stays
     * true until NextPageCallback or a new search clears it.
     */
    public void onLastItemVisible() {
        if(!fragment.loading && fragment.filterActive) {
            fragment.filter.setPageNumber(1 + fragment.filter.getPageNumber());
            fragment.loading = true;
            ListingRequests.submitSearch(fragment.getActivity(), fragment.filter, new NextPageCallback(this), false);
        }
    }
}
