/*
 * Record-lookup listener that switches the favorite menu action on when the lookup returns a
 * stored record.
 */
package com.norroro.casasapo.Fragments;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;

import com.norroro.casasapo.FavoriteProvider;
import com.norroro.casasapo.R;

import app.store.DbEntity;
import app.store.DefaultResultListener;

class FavoriteMenuCallback extends DefaultResultListener {
    final DetailFragment fragment;
    final Menu menu;

    FavoriteMenuCallback(DetailFragment detailFragment, Menu menu) {
        fragment = detailFragment;
        this.menu = menu;
    }

    @Override
    public void onRecord(DbEntity record) {
        // A null record, or a menu item without an action provider, leaves the action unchanged;
        // the provider is cast to FavoriteProvider, so the item must use that class.
        if (record != null && MenuItemCompat.getActionProvider(menu.findItem(R.id.action_favorite)) != null) {
            FavoriteProvider provider = (FavoriteProvider) MenuItemCompat.getActionProvider(menu
                    .findItem(R.id.action_favorite));
            provider.setActivated(true);
        }
    }
}
