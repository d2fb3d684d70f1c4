/*
 * Result listener for HistoryFragment's property list. Each batch rebuilds the list adapter from
 * the records, adds or removes the footer row, shows or hides the no-results panel, and installs a
 * click listener bound to the same records. A batch of fewer than 20 records, or none at all, sets
 * the fragment's propertyLoading flag.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.PropertyHistoryAdapter;
import com.norroro.util.AppFormatUtils;

import java.util.List;

import app.store.DefaultResultListener;

class PropertyResultsCallback extends DefaultResultListener {

    final HistoryFragment fragment;
    final PullToRefreshListView listView;
    final View footerView;

    PropertyResultsCallback(HistoryFragment fragment, PullToRefreshListView listView, View footerView) {
        this.fragment = fragment;
        this.listView = listView;
        this.footerView = footerView;
    }

    @Override
    public void onRecords(final List records) {

        // Results that arrive after the fragment left its activity are ignored. Otherwise the
        // refresh indicator is stopped before anything else.
        if (fragment.isAdded() && !fragment.isDetached()) {
            fragment.propertyRefreshLayout.setRefreshing(false);

            if (records != null && fragment.isAdded()) {

                fragment.getActivity().findViewById(R.id.layoutNoResultsImoveis).setVisibility(View.GONE);

                // A new adapter is built for each batch, so the list shows only these records
                // rather than appending to earlier ones.
                fragment.propertyAdapter = new PropertyHistoryAdapter(fragment.getActivity(), 0, 0, records);

                listView.setAdapter(fragment.propertyAdapter);

                if (records.size() < 20) {
                    fragment.propertyLoading = true;
                }

                // A footer count of 1 or less is treated as footerView absent, and 2 or more as
                // present. E.g. 20 records with count 1 add the footer, and 12 records with count
                // 2 remove it.
                if (records.size() >= 20 && listView.getRefreshableView().getFooterViewsCount() <= 1) {

                    listView.getRefreshableView().addFooterView(footerView);

                } else if (records.size() < 20 && listView.getRefreshableView().getFooterViewsCount() >= 2) {

                    listView.getRefreshableView().removeFooterView(footerView);

                }
            } else {
                fragment.getActivity().findViewById(R.id.layoutNoResultsImoveis).setVisibility(View.VISIBLE);
                fragment.propertyLoading = true;
                // With no records, the message depends on whether the network is available when
                // the results arrive.
                if (!AppFormatUtils.isNetworkAvailable(fragment.getActivity())) {
                    ((TextView) fragment.getActivity().findViewById(R.id.txtNoResults)).setText(fragment.getString(R.string.nointernet));
                } else {
                    ((TextView) fragment.getActivity().findViewById(R.id.txtNoResults)).setText(fragment.getString(R.string.no_results));
                }

            }

            // Installed even when records is null; PropertyItemClickListener then ignores every
            // click.
            listView.setOnItemClickListener(new PropertyItemClickListener(this, records));
        }
    }
}
