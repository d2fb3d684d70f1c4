package com.norroro.casasapo.Fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class InfoWindowFallbackImageListener extends SimpleImageLoadingListener {
    final PropertyInfoWindowAdapter adapter;

    InfoWindowFallbackImageListener(PropertyInfoWindowAdapter infoWindowAdapter) {
        super();
        adapter = infoWindowAdapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        // Same as InfoWindowImageListener: once the image loads, f() then e() run on the cached
        // marker only when its g() is true.
        if (adapter.fragment.selectedMarker != null && adapter.fragment.selectedMarker.g()) {
            adapter.fragment.selectedMarker.f();
            adapter.fragment.selectedMarker.e();
        }
    }

}
