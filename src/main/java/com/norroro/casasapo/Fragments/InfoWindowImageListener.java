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

        // After loading, hides and shows the cached marker's info window again, but only while it
        // is shown, so the window picks up the image.
        if (adapter.fragment.selectedMarker != null && adapter.fragment.selectedMarker.isInfoWindowShown()) {
            adapter.fragment.selectedMarker.hideInfoWindow();
            adapter.fragment.selectedMarker.showInfoWindow();
        }
    }

}
