package com.norroro.casasapo.Fragments;

import com.norroro.casasapo.ActivationListener;
import com.norroro.casasapo.FavoriteProvider;

class FavoriteToggleCallback implements ActivationListener {
    final DetailFragment fragment;
    final FavoriteProvider provider;

    FavoriteToggleCallback(DetailFragment detailFragment, final FavoriteProvider provider) {
        fragment = detailFragment;
        this.provider = provider;
    }

    @Override
    public void onActivationChanged(boolean activated) {
        // Gets the state before the tap: a star that is off adds the favorite and one that is on
        // removes it, both through the fragment.
        if (!activated) {
            fragment.addFavorite(provider);
        }
        else {
            fragment.removeFavorite(provider);
        }
    }
}
