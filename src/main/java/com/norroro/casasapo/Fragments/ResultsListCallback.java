/*
 * Shows the first page of a search once the fragment is still attached: it shows the result count,
 * puts the listings in a new adapter, hides the main activity's loader, adjusts the paging footer
 * and shows or hides the no-results panel. Unlike FilterResultsCallback it leaves fragment.filter
 * and filterActive as they are.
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

class ResultsListCallback implements SearchListener {
    final PropertyListFragment fragment;

    ResultsListCallback(PropertyListFragment propertyListFragment) {
        fragment = propertyListFragment;
    }

    public void onResults(List listings) {
        // Results arriving after the fragment has left its activity are dropped, because
        // getActivity() would return null then.
        if(!fragment.isAdded() || fragment.isDetached())
            return;
        fragment.showResultCount();
        fragment.adapter = new PropertyAdapter(fragment.getActivity(), 0, listings, false);
        // The footer step after this depends on the count: 30 listings with one footer adds the
        // loading footer, 12 with two or more removes it, and other cases change nothing.
        fragment.listView.setAdapter(fragment.adapter);
        ((MainActivity) fragment.getActivity()).hideLoader();
        // A full page (30 items) means more may follow, so the loading footer is shown
        if(listings.size() < 30 && fragment.listView.getRefreshableView().getFooterViewsCount()>=2)
            fragment.listView.getRefreshableView().removeFooterView(fragment.loadingView);
        else if(listings.size() >= 30 && fragment.listView.getRefreshableView().getFooterViewsCount()==1)
            fragment.listView.getRefreshableView().addFooterView(fragment.loadingView, null, false);

        if(listings.isEmpty()) {
            fragment.getActivity().findViewById(R.id.layoutNoResults).setVisibility(View.VISIBLE);
            // The no-internet text replaces the message only when offline; otherwise the layout's
            // own text is set back.
            if(!AppFormatUtils.isNetworkAvailable(fragment.getActivity()))
                ((TextView)fragment.getActivity().findViewById(R.id.txtNoResults)).setText(fragment.getString(R.string.nointernet));
            else
                ((TextView)fragment.getActivity().findViewById(R.id.txtNoResults)).setText(fragment.getString(R.string.no_results));
        } else
            fragment.getActivity().findViewById(R.id.layoutNoResults).setVisibility(View.GONE);
    }
}
