/*
 * Calls syncState on the drawer fragment's drawerToggle when run, so drawerToggle must be set by
 * then.
 */
package com.norroro.casasapo.Fragments;

class SyncStateRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    SyncStateRunnable(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
