/*
 * Takes a search's listings and, while the fragment is still attached, puts them in a new
 * PropertyAdapter, hides the main activity's loader and shows or hides the no-results panel.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.TextView;

import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.PropertyAdapter;
import com.norroro.util.AppFormatUtils;
import app.realestate.SearchListener;

import java.util.List;

/**
 * Fills the list with the default listings, featured labels shown (last adapter argument true).
 * The result count and the paging footer are not touched.
 */
class DefaultListingsCallback implements SearchListener {
    final PropertyListFragment fragment;

    DefaultListingsCallback(PropertyListFragment propertyListFragment) {
        fragment = propertyListFragment;
    }

    public void onResults(List listings) {
        // Results can arrive after the fragment has left its activity, when getActivity() would
        // return null, so nothing is touched then.
        if(!fragment.isAdded() || fragment.isDetached())
            return;
        fragment.adapter = new PropertyAdapter(fragment.getActivity(), 0, listings, true);
        fragment.listView.setAdapter(fragment.adapter);
        ((MainActivity) fragment.getActivity()).hideLoader();
        // An empty list shows the no-results panel with the no-internet text when the network
        // check fails, and with the plain no-results text otherwise.
        if(listings.isEmpty()) {
            fragment.getActivity().findViewById(R.id.layoutNoResults).setVisibility(View.VISIBLE);
            if(!AppFormatUtils.isNetworkAvailable(fragment.getActivity()))
                ((TextView)fragment.getActivity().findViewById(R.id.txtNoResults)).setText(fragment.getString(R.string.nointernet));
            else
                ((TextView)fragment.getActivity().findViewById(R.id.txtNoResults)).setText(fragment.getString(R.string.no_results));
        } else
            fragment.getActivity().findViewById(R.id.layoutNoResults).setVisibility(View.GONE);
    }
}
