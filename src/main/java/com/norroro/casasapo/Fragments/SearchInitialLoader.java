/*
 * A Runnable that HistoryFragment posts to start the first search-history load when the refresh
 * layout runs it.
 */
package com.norroro.casasapo.Fragments;

class SearchInitialLoader implements Runnable {

    final HistoryFragment fragment;

    SearchInitialLoader(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadSearches();
    }
}
