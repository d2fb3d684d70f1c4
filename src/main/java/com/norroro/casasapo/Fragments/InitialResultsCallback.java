/*
 * Shows the first page of a search once the fragment is still attached: it shows the result count,
 * hides the loader, puts the listings in a new adapter and marks the filter active. It then
 * adjusts the paging footer and shows or hides the no-results panel.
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

class InitialResultsCallback implements SearchListener {
    final PropertyListFragment fragment;

    InitialResultsCallback(PropertyListFragment propertyListFragment) {
        fragment = propertyListFragment;
    }

    public void onResults(List listings) {
        // Results arriving after the fragment has left its activity are dropped, because
        // getActivity() would return null then.
        if(!fragment.isAdded() || fragment.isDetached())
            return;
        fragment.showResultCount();
        ((MainActivity) fragment.getActivity()).hideLoader();
        fragment.adapter = new PropertyAdapter(fragment.getActivity(), 0, listings, false);
        fragment.listView.setAdapter(fragment.adapter);
        // The options menu is rebuilt only when the filter first becomes active, not on every
        // result.
        if(!fragment.filterActive) {
            fragment.getActivity().invalidateOptionsMenu();
            fragment.filterActive = true;
        }
        // Fewer than 30 listings with two or more footers removes the loading footer; 30 or more
        // with exactly one footer adds it back; any other case leaves the footers as they are.
        if(listings.size() < 30 && fragment.listView.getRefreshableView().getFooterViewsCount()>=2)
            fragment.listView.getRefreshableView().removeFooterView(fragment.loadingView);
        else if(listings.size() >= 30 && fragment.listView.getRefreshableView().getFooterViewsCount()==1)
            fragment.listView.getRefreshableView().addFooterView(fragment.loadingView, null, false);
        // An empty list shows the no-results panel, with the no-internet text when offline and the
        // plain no-results text otherwise.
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
