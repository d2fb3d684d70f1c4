/*
 * Frees an encoded image's resources once a store operation reports back. onResult ignores the
 * success flag, recycles the bitmap and then closes the byte stream, logging any close failure.
 */
package com.norroro.casasapo.Fragments;

import android.graphics.Bitmap;

import app.store.DefaultResultListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class BitmapCloseCallback extends DefaultResultListener {
        final PropertyImageLoadListener loader;
        final Bitmap bitmap;
        final ByteArrayOutputStream stream;

        BitmapCloseCallback(PropertyImageLoadListener loader, Bitmap bitmap,
                ByteArrayOutputStream stream) {
            this.loader = loader;
            this.bitmap = bitmap;
            this.stream = stream;
        }


        @Override
        public void onResult(boolean value) {
            // After recycling, this bitmap must not be drawn or reused by whoever passed it in.
            bitmap.recycle();
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
