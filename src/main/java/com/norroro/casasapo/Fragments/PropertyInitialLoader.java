/*
 * A Runnable that HistoryFragment posts to start the first property-history load when the refresh
 * layout runs it.
 */
package com.norroro.casasapo.Fragments;

class PropertyInitialLoader implements Runnable {

    final HistoryFragment fragment;

    PropertyInitialLoader(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadProperties();
    }
}
