/*
 * Requests the next page of opportunities when the list's last row becomes visible, unless the
 * fragment's loading flag is set. It advances the page number first, then shows the spinning
 * footer. It passes itself to the callback, which reaches the fragment, list and footer through
 * it.
 */
package com.norroro.casasapo.Fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.casasapo.ListingRequests;
import com.norroro.casasapo.R;
import com.norroro.casasapo.Components.LoadingDrawable;

class OpportunitiesLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final OpportunitiesFragment fragment;
    final View footerView;
    final PullToRefreshListView listView;

    OpportunitiesLoadMoreListener(OpportunitiesFragment opportunitiesFragment, View footerView, PullToRefreshListView listView) {
        this.fragment = opportunitiesFragment;
        this.footerView = footerView;
        this.listView = listView;
    }

    @Override
    public void onLastItemVisible() {

        if (!fragment.loading) {
            fragment.currentPage++;

            // Set before the request so that repeated last-row events do not send the same page
            // twice.
            fragment.loading = true;

            final LoadingDrawable progressDrawable = new LoadingDrawable(Color.parseColor("#7DBDFF"), 20.0f);
            progressDrawable.start();

            ((ImageView) footerView.findViewById(R.id.imageView2)).setImageDrawable(progressDrawable);
            // A full page before has left the footer in the list already.
            if (listView.getRefreshableView().getFooterViewsCount() <= 1)
                listView.getRefreshableView().addFooterView(footerView, null, false);

            ListingRequests.requestSortedListings(fragment.getActivity(), new OpportunitiesMoreResultsCallback(this), fragment.currentPage);
        }
    }
}
