/*
 * Applies the first page of an opportunities search to the fragment, the list view and the shared
 * footer row. It stops the swipe spinner and sets the fragment's loading flag when no further page
 * is expected. It also adds or removes the footer so that it is shown only after a full page of
 * 20.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.TextView;

import app.realestate.SearchListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.PropertyAuctionAdapter;
import com.norroro.util.AppFormatUtils;

import java.util.List;

/**
 * Handles the first page of a refresh: it hides the no-results panel and replaces the adapter,
 * or shows the panel.
 */
class OpportunitiesResultsCallback implements SearchListener {

    final OpportunitiesFragment fragment;
    final PullToRefreshListView listView;
    final View footerView;

    OpportunitiesResultsCallback(OpportunitiesFragment fragment, PullToRefreshListView listView, View footerView) {
        this.fragment = fragment;
        this.listView = listView;
        this.footerView = footerView;
    }

    @Override
    public void onResults(List results) {

        // Results can arrive after the fragment is gone; returning early keeps the getView and
        // getActivity calls below from running on a fragment that is not added.
        if((!fragment.isAdded() || fragment.isDetached())) {
            return;
        }

        fragment.swipeRefresh.setRefreshing(false);

        if(results.isEmpty()) {

            fragment.getView().findViewById(R.id.layoutNoResults).setVisibility(View.VISIBLE);
            // After an empty first page, the load-more listener does not ask for page 2.
            fragment.loading = true;

            if(listView.getRefreshableView().getFooterViewsCount() >= 2){
                listView.getRefreshableView().removeFooterView(footerView);
            }

            // Without a network, the same panel shows a no-internet message instead of the
            // no-results text.
            if(!AppFormatUtils.isNetworkAvailable(fragment.getActivity())) {

                ((TextView)fragment.getView().findViewById(R.id.txtNoResults)).setText(fragment.getString(R.string.nointernet));
            } else {
                ((TextView)fragment.getView().findViewById(R.id.txtNoResults)).setText(fragment.getString(R.string.no_results));
            }

        } else {
            fragment.getView().findViewById(R.id.layoutNoResults).setVisibility(View.GONE);
            fragment.adapter = new PropertyAuctionAdapter(fragment.getActivity(), 0, results);
            listView.setAdapter(fragment.adapter);

            if (results.size()<20) {
                fragment.loading=true;
            }

            // The footer guards go by count: 20 results with one footer view add the footer, and 5
            // results with two footer views remove it.
            if(results.size() < 20 && listView.getRefreshableView().getFooterViewsCount() >= 2){
                listView.getRefreshableView().removeFooterView(footerView);
            } else if(results.size() >= 20 && listView.getRefreshableView().getFooterViewsCount() <= 1){
                listView.getRefreshableView().addFooterView(footerView);
            }
        }
    }
}
