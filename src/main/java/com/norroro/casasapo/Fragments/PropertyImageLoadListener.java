package com.norroro.casasapo.Fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.a.b_2;
import com.a.a.b.f.c;
import com.norroro.auction.data.PropertyHistory;

import app.store.RecordSaveTask;

import java.io.ByteArrayOutputStream;

class PropertyImageLoadListener extends c {
    final PropertyLoadCallback parent;
    final PropertyHistory property;

    PropertyImageLoadListener(PropertyLoadCallback propertyLoadCallback, PropertyHistory history) {
        parent = propertyLoadCallback;
        property = history;
    }

    public void a(String s, View view, Bitmap bitmap) {
        super.a(s, view, bitmap);
        // Without a bitmap the history entry is still saved, with an empty image.
        if (bitmap == null) {
            property.setImage(new byte[0]);
            new RecordSaveTask(new MissingImageSaveCallback(this)).execute(property);
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Full-quality PNG. The same bytes fill the history record and the fragment's imageBytes,
        // which the share options attach.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        property.setImage(byteArrayOutputStream.toByteArray());
        // toByteArray returns a fresh copy on each call, so the history record and the fragment
        // hold separate arrays.
        parent.fragment.imageBytes = byteArrayOutputStream.toByteArray();
        new RecordSaveTask(new BitmapCloseCallback(this, bitmap, byteArrayOutputStream)).execute(property);
    }

    public void a(String s, View view, b_2 failReason) {
        // On failure the entry is saved without an image, and imageBytes keeps its earlier value.
        property.setImage(new byte[0]);
        new RecordSaveTask(new MissingImageSaveCallback(this)).execute(property);
    }

}
