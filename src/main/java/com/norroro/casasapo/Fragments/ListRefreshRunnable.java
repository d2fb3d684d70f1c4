/*
 * Runnable that, when run, calls loadPage on the AuctionsFragment it holds.
 */
package com.norroro.casasapo.Fragments;

class ListRefreshRunnable implements Runnable {

    final AuctionsFragment owner;

    ListRefreshRunnable(AuctionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadPage();
    }
}
