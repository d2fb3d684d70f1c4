/*
 * Shows the first page of auction results in the fragment's list, or the no-results panel when the
 * search returns nothing. It writes straight into the fragment's fields: it stops the swipe
 * spinner, sets the loading flag, replaces the adapter, and adds or removes the shared footer row.
 * An empty result also asks the fragment's listener to switch tabs, at most once per fragment.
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

class AuctionsResultsCallback implements SearchListener {

    final AuctionsFragment fragment;
    final PullToRefreshListView listView;
    final View footerView;

    AuctionsResultsCallback(AuctionsFragment fragment, PullToRefreshListView listView, View footerView) {
        this.fragment = fragment;
        this.listView = listView;
        this.footerView = footerView;
    }

    @Override
    public void onResults(List results) {
        // Results that arrive once the fragment is no longer added are dropped, because the view
        // and activity lookups below need an attached fragment.
        if ((!fragment.isAdded() || fragment.isDetached())) {

            return;
        }

        fragment.swipeRefreshLayout.setRefreshing(false);

        if (results.isEmpty()) {

            fragment.getView().findViewById(R.id.layoutNoResults).setVisibility(View.VISIBLE);
            fragment.loading = true;

            // Removal is guarded by the footer count, so a list holding one footer view or none is
            // left alone.
            if (listView.getRefreshableView().getFooterViewsCount() >= 2) {
                listView.getRefreshableView().removeFooterView(footerView);
            }

            if (!AppFormatUtils.isNetworkAvailable(fragment.getActivity())) {

                ((TextView) fragment.getView().findViewById(R.id.txtNoResults)).setText(fragment.getString(R.string.nointernet));
            } else {
                ((TextView) fragment.getView().findViewById(R.id.txtNoResults)).setText(fragment.getString(R.string.no_results));
            }

            // tabSwitchRequested makes the switch happen at most once; a second empty refresh
            // stays on the current tab.
            if(!fragment.tabSwitchRequested && fragment.listener != null) {

                fragment.listener.onTabSwitchRequested();
                fragment.tabSwitchRequested = true;
            }
        } else {

            fragment.getView().findViewById(R.id.layoutNoResults).setVisibility(View.GONE);
            fragment.adapter = new PropertyAuctionAdapter(fragment.getActivity(), 0, results);
            listView.setAdapter(fragment.adapter);

            // A page of 20 counts as full: 12 results mean no further page is expected, while 20
            // results leave paging open.
            if (results.size() < 20) {

                fragment.loading = true;
            }

            // The footer is added after a full page only if the count shows it missing, and
            // removed after a short page only if it is present, so it is not attached twice.
            if (results.size() < 20 && listView.getRefreshableView().getFooterViewsCount() >= 2) {

                listView.getRefreshableView().removeFooterView(footerView);
            } else if (results.size() >= 20 && listView.getRefreshableView().getFooterViewsCount() <= 1) {

                listView.getRefreshableView().addFooterView(footerView);
            }
        }
    }
}
