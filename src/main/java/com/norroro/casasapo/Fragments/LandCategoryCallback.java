/*
 * Turns master category id 3 on or off in the fragment's shared search filter when a boolean
 * control changes, then reloads the property list through the given SearchListener.
 */
package com.norroro.casasapo.Fragments;

import java.util.ArrayList;

import app.realestate.SearchListener;
import com.norroro.casasapo.Components.BooleanCallback;

class LandCategoryCallback implements BooleanCallback {
    final PropertyListFragment fragment;
    final SearchListener callback;

    LandCategoryCallback(PropertyListFragment propertyListFragment, SearchListener searchListener) {
        fragment = propertyListFragment;
        callback = searchListener;
    }

    public void onStateChanged(boolean on) {
        if(fragment.filter.getMasterCategoryIds() == null)
            fragment.filter.setMasterCategoryIds(new ArrayList());
        // Integer.valueOf makes this List.remove(Object), which removes the value 3 and not the
        // element at index 3; add does not check whether 3 is already present.
        if(!on)
            fragment.filter.getMasterCategoryIds().remove(Integer.valueOf(3));
        else
            fragment.filter.getMasterCategoryIds().add(Integer.valueOf(3));

        fragment.filter.setMasterCategoryIds(fragment.filter.getMasterCategoryIds());
        fragment.loadProperties(callback);
    }
}
