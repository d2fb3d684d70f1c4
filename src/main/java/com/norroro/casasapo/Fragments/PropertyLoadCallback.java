package com.norroro.casasapo.Fragments;

import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroro.auction.data.PropertyDetail;
import com.norroro.auction.data.PropertyHistory;
import com.norroro.util.AppFormatUtils;

import app.util.TagExtractor;
import app.realestate.DetailListener;

import java.util.Calendar;

class PropertyLoadCallback implements DetailListener {
    final DetailFragment fragment;
    final View view;

    PropertyLoadCallback(DetailFragment detailFragment, View view) {
        fragment = detailFragment;
        this.view = view;
    }

    @Override
    public void onDetailLoaded(PropertyDetail result) {

        // The result may arrive after the fragment has left its activity; it is then dropped.
        if (!fragment.isAdded() || fragment.isDetached()) return;

        // A null or empty guid removes this fragment, after asking the listener, if one is set, to
        // close.
        if ((result.getGuid() == null) || (result.getGuid().equals(""))) {
            if (fragment.listener != null) {
                fragment.listener.onClose();
            }
            fragment.getFragmentManager().beginTransaction().remove(fragment).commit();
            return;
        }

        // populateDetails runs before property is assigned, so it cannot read this result from
        // that field.
        fragment.populateDetails(view, result);
        fragment.property = result;

        // Every shown property gets a history entry that is not a favorite and is stamped with the
        // current epoch milliseconds.
        PropertyHistory history = new PropertyHistory();
        history.setFavorite(false);
        history.setTimestamp(Calendar.getInstance().getTimeInMillis());
        history.setGuid(result.getGuid());

        String locale = AppFormatUtils.getLanguageCode(fragment.getActivity());

        // The first business is used; without a business or a town that text stays empty.
        history.setBusinessText(result.getBusinessIds().isEmpty() ? "" : TagExtractor.extractTag(result.getBusinessIds().get(0).getNameMLS(), locale));
        history.setLocationText(result.getLocations().getCurrent() == null ? "" : result.getLocations().getCurrent().getName());

        String productName = "";
        if (result.getProptype().getId() != 0) {
            productName = TagExtractor.extractTag(result.getCategory().getName(), locale)
                    + " " + TagExtractor.extractTag(result.getProptype().getName(), locale);
        } else {
            productName = TagExtractor.extractTag(result.getCategory().getName(), locale);
        }
        history.setDisplayName(productName);

        // Load the larger variant of the main image
        ImageLoader loader = ImageLoader.getInstance();
        // The size is swapped in the URL text, so for example ".../140x105/a.jpg" becomes
        // ".../640x480/a.jpg".
        loader.loadImage(result.getMainImageUrl140x105().replace("140x105", "640x480"), new DisplayImageOptions.Builder().build(), new PropertyImageLoadListener(this, history));

    }
}
