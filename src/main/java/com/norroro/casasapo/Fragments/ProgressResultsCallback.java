/*
 * Shows the first page of a search once the fragment is still attached: it shows the result count,
 * puts the listings in a new adapter and hides the loader. It then starts a fresh spinning
 * LoadingDrawable in the footer's image, adjusts the paging footer and shows or hides the
 * no-results panel.
 */
package com.norroro.casasapo.Fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.PropertyAdapter;
import com.norroro.casasapo.Components.LoadingDrawable;
import com.norroro.util.AppFormatUtils;
import app.realestate.SearchListener;

import java.util.List;

class ProgressResultsCallback implements SearchListener {
    final PropertyListFragment fragment;

    ProgressResultsCallback(PropertyListFragment propertyListFragment) {
        fragment = propertyListFragment;
    }

    public void onResults(List listings) {
        // Results arriving after the fragment has left its activity are dropped, because
        // getActivity() would return null then.
        if(!fragment.isAdded() || fragment.isDetached())
            return;
        fragment.showResultCount();
        fragment.adapter = new PropertyAdapter(fragment.getActivity(), 0, listings, false);
        fragment.listView.setAdapter(fragment.adapter);
        ((MainActivity) fragment.getActivity()).hideLoader();
        // A new drawable is started and set on the footer's image each time, with the same color
        // and size arguments the auctions pager uses.
        LoadingDrawable cycleImg = new LoadingDrawable(Color.parseColor("#7DBDFF"), 20F);
        cycleImg.start();
        ((ImageView)fragment.loadingView.findViewById(R.id.imageView2)).setImageDrawable(cycleImg);
        // Fewer than 30 listings with two or more footers removes the loading footer; 30 or more
        // with exactly one footer adds it back; 12 listings with two footers removes it.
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
