// Adapter for Universal Image Loader 1.9.5 (com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener):
// the app names the loading listener base class com.a.a.b.f.c and overrides its callbacks under the
// names a(...); the real loader's callbacks are handed on to them.
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b_2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener {

    public c() {
    }

    /** onLoadingComplete: the decoded image, or null for an empty URI. */
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    /** onLoadingStarted. */
    public void a(String imageUri, View view) {
    }

    /** onLoadingFailed. */
    public void a(String imageUri, View view, b_2 failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(imageUri, view, loadedImage);
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        a(imageUri, view);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        a(imageUri, view, new b_2(failReason));
    }
}
