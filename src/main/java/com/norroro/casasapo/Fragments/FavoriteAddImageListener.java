/*
 * Image-loading listener that finishes adding a property to favorites: once the main image has
 * loaded or failed, it stores the image bytes in the FavoriteProperty, saves the record through
 * RecordSaveTask, stops the provider's loading state and shows the added toast. A loaded bitmap is
 * compressed to PNG and handed with its stream to BitmapRecycleCallback, which frees both after
 * the save; a null bitmap or a failed load saves an empty byte array with FavoriteSaveCallback.
 */
package com.norroro.casasapo.Fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.norroro.casasapo.FavoriteProvider;
import com.norroro.casasapo.R;
import com.norroro.auction.data.FavoriteProperty;

import app.store.RecordSaveTask;

import java.io.ByteArrayOutputStream;

class FavoriteAddImageListener extends SimpleImageLoadingListener {
    final DetailFragment fragment;
    final FavoriteProperty property;
    final FavoriteProvider provider;

    FavoriteAddImageListener(DetailFragment detailFragment, final FavoriteProperty property, final FavoriteProvider provider) {
        fragment = detailFragment;
        this.property = property;
        this.provider = provider;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap == null) {
            property.setImage(new byte[0]);
            new RecordSaveTask(new FavoriteSaveCallback(this)).execute(property);
        }
        else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 is ignored and the full image is kept.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            property.setImage(stream.toByteArray());
            new RecordSaveTask(new BitmapRecycleCallback(this, bitmap, stream)).execute(property);
        }

        // The loading state ends and the toast shows right after the save is started; neither
        // reads the save result.
        provider.stopLoading();
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.favoritos_adicionados), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        // When loading starts, the favorite is dropped again through the fragment.
        fragment.removeFavorite(provider);

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        property.setImage(new byte[0]);
        new RecordSaveTask(new FavoriteSaveCallback(this)).execute(property);

        provider.stopLoading();
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.favoritos_adicionados), Toast.LENGTH_SHORT).show();
    }

}
