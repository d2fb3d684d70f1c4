/*
 * Starts a fresh load of the favorites through the fragment whenever the swipe-to-refresh gesture
 * fires.
 */
package com.norroro.casasapo.Fragments;

class RefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final FavoritesFragment fragment;

    RefreshListener(FavoritesFragment favoritesFragment)
    {
        fragment = favoritesFragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.loadFavorites();
    }
}
