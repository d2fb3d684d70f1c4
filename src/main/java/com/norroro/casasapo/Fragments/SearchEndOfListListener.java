/*
 * Requests the next page of search history when the list's last row becomes visible; it puts an
 * animated loader into a footer and adds that footer to the list before querying.
 */
package com.norroro.casasapo.Fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.auction.data.SearchHistory;
import com.norroro.casasapo.R;
import com.norroro.casasapo.Components.LoadingDrawable;

import app.store.ListQueryTask;
import app.store.PageQuery;

class SearchEndOfListListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final HistoryFragment fragment;
    /**
     * This footer and list are shared with SearchPageCallback, which removes the footer after a
     * short page.
     */
    final View footerView;
    final PullToRefreshListView listView;

    SearchEndOfListListener(HistoryFragment fragment, View footerView, PullToRefreshListView listView) {

        this.fragment = fragment;
        this.footerView = footerView;
        this.listView = listView;
    }

    @Override
    public void onLastItemVisible() {

        // searchLoading blocks overlapping requests and stays true once a short page has ended
        // paging.
        if (!fragment.searchLoading) {
            // The counter advances first, so the first scroll to the end requests page 1 after the
            // initial page 0.
            fragment.searchPage++;
            fragment.searchLoading = true;

            final LoadingDrawable track = new LoadingDrawable(Color.parseColor("#7DBDFF"), 20);
            track.start();
            ImageView image = (ImageView) footerView.findViewById(R.id.imageView2);
            image.setImageDrawable(track);

            // The footer is added as a non-selectable row on every request, before the query runs.
            listView.getRefreshableView().addFooterView(footerView, null, false);

            final PageQuery queryTask = new PageQuery(SearchHistory.class, fragment.searchPage);
            new ListQueryTask(
                new SearchPageCallback(this)
            ).execute(queryTask);
        }

    }
}
