/*
 * Sets the fragment filter's business search mode to 3 and reloads the property list through the
 * given SearchListener when the bound action fires.
 */
package com.norroro.casasapo.Fragments;

import app.realestate.SearchListener;
import com.norroro.casasapo.Components.ActionCallback;

class HolidayBusinessCallback implements ActionCallback {
    final PropertyListFragment fragment;
    final SearchListener callback;

    HolidayBusinessCallback(PropertyListFragment propertyListFragment, SearchListener searchListener) {
        fragment = propertyListFragment;
        callback = searchListener;
    }

    public void onAction() {
        fragment.filter.setBusinessSearch(3);
        fragment.loadProperties(callback);
    }
}
