/*
 * Save-result listener run after a favorite is removed: it ends the provider's loading state and
 * shows the removed toast.
 */
package com.norroro.casasapo.Fragments;

import android.widget.Toast;

import com.norroro.casasapo.FavoriteProvider;
import com.norroro.casasapo.R;

import app.store.DefaultResultListener;

class FavoriteRemovedCallback extends DefaultResultListener {
    final DetailFragment fragment;
    final FavoriteProvider provider;

    FavoriteRemovedCallback(DetailFragment detailFragment, final FavoriteProvider provider) {
        fragment = detailFragment;
        this.provider = provider;
    }

    @Override
    public void onResult(boolean result) {
        // Both steps run whatever the result flag is, so the toast also shows when the removal
        // reports false.
        provider.stopLoading();
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.favoritos_eliminados), Toast.LENGTH_SHORT).show();
    }
}
