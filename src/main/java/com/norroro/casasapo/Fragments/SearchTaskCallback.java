/*
 * Result listener for the history save in applyFilter; all of its behavior comes from
 * DefaultResultListener.
 */
package com.norroro.casasapo.Fragments;

import app.store.DefaultResultListener;

class SearchTaskCallback extends DefaultResultListener {
    final NearMeMapFragment fragment;

    SearchTaskCallback(NearMeMapFragment nearMeMapFragment) {
        fragment = nearMeMapFragment;
    }
}
