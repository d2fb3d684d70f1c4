/*
 * Save-result listener that frees the bitmap and closes the PNG stream that
 * FavoriteAddImageListener used for a favorite's image, once the record save reports back.
 */
package com.norroro.casasapo.Fragments;

import android.graphics.Bitmap;

import app.store.DefaultResultListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class BitmapRecycleCallback extends DefaultResultListener {
    final FavoriteAddImageListener parent;
    final Bitmap bitmap;
    final ByteArrayOutputStream stream;

    BitmapRecycleCallback(FavoriteAddImageListener parent, final Bitmap bitmap, final ByteArrayOutputStream stream) {
        this.parent = parent;
        this.bitmap = bitmap;
        this.stream = stream;
    }

    @Override
    public void onResult(boolean result) {
        // Recycling happens whatever the result is; the PNG bytes were already copied into the
        // record by toByteArray, so the record does not depend on this bitmap.
        bitmap.recycle();
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
