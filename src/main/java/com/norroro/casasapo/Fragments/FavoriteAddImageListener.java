package com.norroro.casasapo.Fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.a.a.b.a.b_2;
import com.a.a.b.f.c;
import com.norroro.casasapo.FavoriteProvider;
import com.norroro.casasapo.R;
import com.norroro.auction.data.FavoriteProperty;

import app.store.RecordSaveTask;

import java.io.ByteArrayOutputStream;

/**
 * Saves a favorite record; every path stores it, with an empty byte array standing in when there
 * is no bitmap.
 */
class FavoriteAddImageListener extends c {
    final DetailFragment fragment;
    final FavoriteProperty property;
    final FavoriteProvider provider;

    FavoriteAddImageListener(DetailFragment detailFragment, final FavoriteProperty property, final FavoriteProvider provider) {
        fragment = detailFragment;
        this.property = property;
        this.provider = provider;
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        // A null bitmap still saves the favorite, with an empty image.
        if (bitmap == null) {
            property.setImage(new byte[0]);
            new RecordSaveTask(new FavoriteSaveCallback(this)).execute(property);
        }
        else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 0 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            property.setImage(stream.toByteArray());
            // The bitmap and stream are released by the callback only after the save reports back.
            new RecordSaveTask(new BitmapRecycleCallback(this, bitmap, stream)).execute(property);
        }

        // Runs as soon as the save is queued, so the toast appears before the save has finished.
        provider.stopLoading();
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.favoritos_adicionados), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(String s, View view) {
        // This overload drops the favorite again through the fragment.
        fragment.removeFavorite(provider);

    }

    @Override
    public void a(String s, View view, b_2 failReason) {
        // As with a null bitmap, the favorite is still saved, without an image.
        property.setImage(new byte[0]);
        new RecordSaveTask(new FavoriteSaveCallback(this)).execute(property);

        provider.stopLoading();
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.favoritos_adicionados), Toast.LENGTH_SHORT).show();
    }

}
