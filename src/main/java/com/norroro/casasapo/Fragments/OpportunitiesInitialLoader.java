/*
 * Posted to the swipe layout so that the first load of the opportunities list runs on a later UI
 * pass.
 */
package com.norroro.casasapo.Fragments;

class OpportunitiesInitialLoader implements Runnable {

    final OpportunitiesFragment fragment;

    OpportunitiesInitialLoader(OpportunitiesFragment opportunitiesFragment) {
        this.fragment = opportunitiesFragment;
    }

    @Override
    public void run() {
        fragment.loadProperties();
    }
}
