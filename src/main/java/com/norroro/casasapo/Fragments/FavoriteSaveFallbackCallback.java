package com.norroro.casasapo.Fragments;

import app.store.DefaultResultListener;

/**
 * Listener for the save that follows a failed image; it only defers to the default result
 * handling.
 */
class FavoriteSaveFallbackCallback extends DefaultResultListener {
    final FavoriteAddImageListener parent;

    FavoriteSaveFallbackCallback(FavoriteAddImageListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean result) {
        super.onResult(result);
    }
}
