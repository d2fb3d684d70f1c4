/*
 * Save-result listener used when a favorite is saved without a bitmap; it passes the result on to
 * the base listener unchanged.
 */
package com.norroro.casasapo.Fragments;

import app.store.DefaultResultListener;

class FavoriteSaveCallback extends DefaultResultListener {
    final FavoriteAddImageListener parent;

    FavoriteSaveCallback(FavoriteAddImageListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean result) {
        super.onResult(result);
    }
}
