/*
 * Each time the ViewFlow settles on a page, the caption is rewritten for that photo and the index
 * is stored in the viewer, so a rebuilt view reopens on it.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.TextView;

import com.norroro.auction.data.Photo;
import com.norroro.casasapo.R;

import java.util.List;

import org.taptwo.android.widget.ViewFlow;

class ImageSwitchListener implements ViewFlow.ViewSwitchListener {

    final ImageViewerFragment viewer;
    final List<Photo> photos;
    final View rootView;

    ImageSwitchListener(ImageViewerFragment viewer, List<Photo> photos, View rootView) {

        this.viewer = viewer;
        this.photos = photos;
        this.rootView = rootView;

    }

    @Override
    public void onSwitched(View v, int position) {
        // An empty description shows only the 1-based counter, e.g. position 2 of 5 photos gives
        // "3/5". Otherwise the description comes first, as "desc - 3/5". A null description would
        // throw here.
        if (photos.get(position).getDescription().equals("")) {
            ((TextView) rootView.findViewById(R.id.txtDisplayLocation)).setText(position + 1 + "/" + photos.size());
        } else {
            ((TextView) rootView.findViewById(R.id.txtDisplayLocation)).setText(photos.get(position).getDescription() + " - " + (position + 1) + "/" + photos.size());
        }
        viewer.currentPosition = position;
    }
}
