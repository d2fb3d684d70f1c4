/*
 * Receives each page of properties from the PagedSearchLoader built in
 * NearMeMapFragment.searchAround and adds them to that fragment's clusterManager.
 */
package com.norroro.casasapo.Fragments;

import app.util.TagExtractor;
import app.realestate.SearchResultListener;
import com.norroro.auction.data.Property;
import com.norroro.casasapo.R;
import com.norroro.casasapo.c.MarkerItem;
import com.norroro.util.AppFormatUtils;

import java.util.List;

/**
 * Turns each Property into a MarkerItem in clusterManager, then clusters once for the whole
 * batch.
 */
class SearchCallback implements SearchResultListener {
    final NearMeMapFragment fragment;

    SearchCallback(NearMeMapFragment nearMeMapFragment) {
        fragment = nearMeMapFragment;
    }

    @Override
    public synchronized void onResults(List results) {
        String lang = AppFormatUtils.getLanguageCode(fragment.getActivity());
        for (Property result : (List<Property>) results) {

            String imageId = result.getMainImageUrl80x60();
            String name = "";
            // A property type id of 0 leaves only the category tag as the name. Otherwise the name
            // is the category tag, a space, then the type tag, both taken for the app language.
            if (result.getProptype().getId() != 0) {
                String category = TagExtractor.extractTag(result.getCategory().getName(), lang);
                String type = TagExtractor.extractTag(result.getProptype().getName(), lang);
                name = category + " " + type;
            } else {
                name = TagExtractor.extractTag(result.getCategory().getName(), lang);
            }


            // Stops mid-batch once the fragment is no longer added. Items already added stay, and
            // cluster() is not called.
            if (!fragment.isAdded())
                return;

            // The marker takes the property's location, its name, and its formatted price, with
            // the price_notavailable string passed as fallback. It also takes the guid and the
            // main 80x60 image URL.
            MarkerItem offsetItem = new MarkerItem(
                    result.getLocations().getLatLng(),
                    name, result.formatPrice(fragment.getActivity(), fragment.getString(R.string.price_notavailable))
                    ,
                    result.getGuid(), imageId);


            fragment.clusterManager.addItem(offsetItem);


        }


        // The caller's list is emptied after use, so it must not be read again.
        results.clear();

        fragment.clusterManager.cluster();
    }

    @Override
    public void onSearchComplete() {

    }

}
