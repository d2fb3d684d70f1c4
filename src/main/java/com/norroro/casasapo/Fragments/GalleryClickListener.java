/*
 * Click handler that opens the property's photos in FullscreenActivity, starting at the image the
 * gallery has selected.
 */
package com.norroro.casasapo.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norroro.casasapo.FullscreenActivity;
import com.norroro.auction.data.PropertyDetail;

import java.io.Serializable;

import org.taptwo.android.widget.ViewFlow;

class GalleryClickListener implements View.OnClickListener {
    final DetailFragment fragment;
    final PropertyDetail property;
    final ViewFlow gallery;

    GalleryClickListener(DetailFragment detailFragment, PropertyDetail property, ViewFlow gallery) {
        fragment = detailFragment;
        this.property = property;
        this.gallery = gallery;
    }

    @Override
    public void onClick(View view) {
        // With no images the click does nothing.
        if (!property.getImages().isEmpty()) {
            Intent intent = new Intent(fragment.getActivity(), FullscreenActivity.class);
            intent.putExtra("fragment", "image");
            Bundle contentBundle = new Bundle();
            // The image list is passed as a Serializable, so its runtime type must implement
            // Serializable or this cast throws.
            contentBundle.putSerializable("propertyDetail", (Serializable) property.getImages());
            // The gallery's selected position becomes the starting image; for example, position 2
            // opens the third photo.
            contentBundle.putInt("initialPosition", gallery.getSelectedItemPosition());
            intent.putExtra("content", contentBundle);

            fragment.getActivity().startActivity(intent);
        }

    }
}
