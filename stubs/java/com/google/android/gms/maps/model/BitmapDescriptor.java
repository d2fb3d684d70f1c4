// Stand-in for the Google Maps Android API (com.google.android.gms.maps.model.BitmapDescriptor): the
// image of a marker, a drawable resource or a bitmap, made by BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** Shows this image in the view that stands for a marker (used by the stand-in's MapView). */
    public void applyTo(ImageView view) {
        if (bitmap != null)
            view.setImageBitmap(bitmap);
        else
            view.setImageResource(resourceId);
    }
}
