/*
 * Image-loading listener that stores the loaded main image of a viewed property in its
 * PropertyHistory record and saves that record. It also keeps the PNG bytes on the fragment for
 * sharing. A missing bitmap or a failed load saves the record with an empty image instead.
 */
package com.norroro.casasapo.Fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.norroro.auction.data.PropertyHistory;

import app.store.RecordSaveTask;

import java.io.ByteArrayOutputStream;

class PropertyImageLoadListener extends SimpleImageLoadingListener {
    final PropertyLoadCallback parent;
    final PropertyHistory property;

    PropertyImageLoadListener(PropertyLoadCallback propertyLoadCallback, PropertyHistory history) {
        parent = propertyLoadCallback;
        property = history;
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        super.onLoadingComplete(s, view, bitmap);
        if (bitmap == null) {
            property.setImage(new byte[0]);
            new RecordSaveTask(new MissingImageSaveCallback(this)).execute(property);
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        property.setImage(byteArrayOutputStream.toByteArray());
        // toByteArray returns a new array on each call, so the record and fragment.imageBytes hold
        // separate copies; ShareOptionListener reads this field to attach the photo.
        parent.fragment.imageBytes = byteArrayOutputStream.toByteArray();
        new RecordSaveTask(new BitmapCloseCallback(this, bitmap, byteArrayOutputStream)).execute(property);
    }

    public void onLoadingFailed(String s, View view, FailReason failReason) {
        property.setImage(new byte[0]);
        // On failure, fragment.imageBytes is left as it was.
        new RecordSaveTask(new MissingImageSaveCallback(this)).execute(property);
    }

}
