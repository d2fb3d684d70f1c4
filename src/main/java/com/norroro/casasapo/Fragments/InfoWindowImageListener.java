package com.norroro.casasapo.Fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class InfoWindowImageListener extends SimpleImageLoadingListener {
    final PropertyInfoWindowAdapter adapter;

    InfoWindowImageListener(PropertyInfoWindowAdapter infoWindowAdapter) {
        super();
        adapter = infoWindowAdapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        // After loading, calls f() and then e() on the cached marker, but only when its g() is
        // true, so the window picks up the image.
        if (adapter.fragment.selectedMarker != null && adapter.fragment.selectedMarker.g()) {
            adapter.fragment.selectedMarker.f();
            adapter.fragment.selectedMarker.e();
        }
    }

}
