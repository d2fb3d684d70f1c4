/*
 * Decodes an image byte array off the main thread and sets the result on an ImageView that is held
 * only weakly. doInBackground keeps the input bytes in imageBytes and decodes them. onPostExecute
 * then passes the bitmap to showBitmap, which drops it if the task was cancelled or the view is
 * gone.
 */
package com.norroro.casasapo.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.norroro.casasapo.ImageHelper;

import java.lang.ref.WeakReference;

public class ImageLoadTask extends AsyncTask<byte[], Void, Bitmap> {
    public byte[] imageBytes;

    @Override
    protected Bitmap doInBackground(byte[]... p) {
        return decodeBitmap(p);
    }

    @Override
    protected void onPostExecute(Bitmap p) {
        showBitmap(p);
    }

    private final WeakReference imageViewRef;

    public ImageLoadTask(ImageView pImageView) {
        imageViewRef = new WeakReference<>(pImageView);
    }

    protected Bitmap decodeBitmap(byte[]... p) {
        imageBytes = p[0];
        // Returns null when the bytes do not form a decodable image, and showBitmap then sets
        // nothing.
        return BitmapFactory.decodeByteArray(p[0], 0, p[0].length);
    }

    protected void showBitmap(Bitmap pBitmap) {
        if (isCancelled()) {
            pBitmap = null;
        }

        if (pBitmap != null) {
            // The view may already have been collected, so imageView can be null here.
            final ImageView imageView = (ImageView) imageViewRef.get();
            final ImageLoadTask loadTask = ImageHelper.getImageTask(imageView);
            // Só mostra o bitmap se a imageView ainda tiver um image task associado
            if ((loadTask != null) && (imageView != null)) {
                imageView.setImageBitmap(pBitmap);
            }
        }
    }
}
