/*
 * Bitmap drawable that keeps its load task only through a weak reference, so the task can be
 * collected while the drawable lives, and getTask then returns null.
 */
package com.norroro.casasapo.b;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends BitmapDrawable {
    private final WeakReference taskRef;

    public AsyncDrawable(Resources pRes, Bitmap pBitmap, ImageLoadTask pLoadTask) {
        super(pRes, pBitmap);
        taskRef = new WeakReference<>(pLoadTask);
    }

    public ImageLoadTask getTask() {
        return (ImageLoadTask) taskRef.get();
    }
}
