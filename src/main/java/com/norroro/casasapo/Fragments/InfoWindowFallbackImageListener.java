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

        // Same as InfoWindowImageListener: once the image loads, the cached marker's info window
        // is hidden and shown again, only while it is shown.
        if (adapter.fragment.selectedMarker != null && adapter.fragment.selectedMarker.isInfoWindowShown()) {
            adapter.fragment.selectedMarker.hideInfoWindow();
            adapter.fragment.selectedMarker.showInfoWindow();
        }
    }

}
