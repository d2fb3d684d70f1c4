/*
 * Applies the results of a search whose filter arrives as the "searchFilter" string in the
 * fragment's arguments. It rebuilds that filter, shows the listings in a new adapter, updates the
 * filter buttons and makes the filter the fragment's current one. It then marks the filter active,
 * recolors the more-options label, rebuilds the options menu, adjusts the paging footer and shows
 * or hides the no-results panel.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.TextView;

import com.norroro.auction.data.SearchFilter;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.PropertyAdapter;
import com.norroro.util.AppFormatUtils;
import app.realestate.SearchListener;

import java.util.List;

class FilterResultsCallback implements SearchListener {
    final PropertyListFragment fragment;

    FilterResultsCallback(PropertyListFragment propertyListFragment) {
        fragment = propertyListFragment;
    }

    public void onResults(List listings) {
        if(!fragment.isAdded() || fragment.isDetached())
            return;
        // The filter is parsed from the arguments again on every call, so the buttons and the
        // stored filter follow that string and not earlier edits to fragment.filter.
        SearchFilter filter = new SearchFilter(fragment.getArguments().getString("searchFilter"));
        fragment.adapter = new PropertyAdapter(fragment.getActivity(), 0, listings, false);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.updateFilterButtons(filter);
        ((MainActivity) fragment.getActivity()).hideLoader();
        fragment.filter = filter;
        // A filter whose JSON object has more than 7 keys turns the more-options label green; any
        // other filter turns it blue.
        if(fragment.filter.toJsonObject().length() > 7)
            ((TextView)fragment.getActivity().findViewById(R.id.moreOptions)).setTextColor(fragment.getResources().getColor(R.color.green_element));
        else
            ((TextView)fragment.getActivity().findViewById(R.id.moreOptions)).setTextColor(fragment.getResources().getColor(R.color.blue_element));
        fragment.getActivity().invalidateOptionsMenu();
        fragment.filterActive = true;
        // The loading footer is removed when a page has fewer than 30 listings and two footers are
        // attached, and it is added back for 30 or more when only one is; 12 listings with two
        // footers removes it.
        if(listings.size() < 30 && fragment.listView.getRefreshableView().getFooterViewsCount()==2)
            fragment.listView.getRefreshableView().removeFooterView(fragment.loadingView);
        else if(listings.size() >= 30 && fragment.listView.getRefreshableView().getFooterViewsCount()==1)
            fragment.listView.getRefreshableView().addFooterView(fragment.loadingView, null, false);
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
