/*
 * Handles the first page of search history for HistoryFragment. It stops the refresh spinner,
 * builds a new adapter over the records, sets the footer and paging flag, and attaches the row
 * click handler. A null result instead shows the no-results panel, with a message that depends on
 * network availability.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.SearchHistoryAdapter;
import com.norroro.util.AppFormatUtils;

import app.store.DefaultResultListener;

import java.util.List;

class SearchResultsCallback extends DefaultResultListener {

    final HistoryFragment fragment;
    final PullToRefreshListView listView;
    final View footerView;

    SearchResultsCallback(HistoryFragment fragment, PullToRefreshListView listView, View footerView) {
        this.fragment = fragment;
        this.listView = listView;
        this.footerView = footerView;
    }

    @Override
    public void onRecords(final List records) {
        // Results can arrive after the screen is gone; without a host activity the lookups below
        // would fail, so the method returns without touching anything.
        if (!fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        fragment.searchRefreshLayout.setRefreshing(false);
        if (fragment.isAdded() && !fragment.isDetached()) {
            if (records != null) {
                // Hides the empty panel that an earlier clear or empty load may have shown.
                fragment.getActivity().findViewById(R.id.layoutNoResultsPesquisas).setVisibility(View.GONE);
                // A new adapter replaces any earlier one, so a refresh drops appended pages
                // instead of adding to them.
                fragment.searchAdapter = new SearchHistoryAdapter(fragment.getActivity(), 0, 0, records);
                listView.setAdapter(fragment.searchAdapter);
                // Fewer than 20 records means this is the only page; setting searchLoading to true
                // stops SearchEndOfListListener from asking for page 1.
                if (records.size()<20)
                    fragment.searchLoading = true;
                // A short page removes the footer when two or more are present; a full page adds
                // it when one or fewer is present.
                if (records.size() < 20 && listView.getRefreshableView().getFooterViewsCount() >= 2)
                    listView.getRefreshableView().removeFooterView(footerView);
                else if (records.size() >= 20 && listView.getRefreshableView().getFooterViewsCount() <= 1)
                    listView.getRefreshableView().addFooterView(footerView);

                // The click handler receives this records list and maps clicked rows through it.
                listView.setOnItemClickListener(
                    new SearchItemClickListener(this, records)
                );

            } else {
                // A null result is treated as no data: the panel is shown and paging stops.
                fragment.getActivity().findViewById(R.id.layoutNoResultsPesquisas).setVisibility(View.VISIBLE);
                fragment.searchLoading = true;
                // AppFormatUtils.isNetworkAvailable decides whether the panel shows the
                // no-internet message or the plain no-results message.
                if (!AppFormatUtils.isNetworkAvailable(fragment.getActivity()))
                    ((TextView)fragment.getActivity().findViewById(R.id.txtNoResults2)).setText(fragment.getString(R.string.nointernet));
                else
                    ((TextView)fragment.getActivity().findViewById(R.id.txtNoResults2)).setText(fragment.getString(R.string.no_results));
            }

        }
    }
}
