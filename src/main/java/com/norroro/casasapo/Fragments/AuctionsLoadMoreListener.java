package com.norroro.casasapo.Fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.casasapo.ListingRequests;
import com.norroro.casasapo.R;
import com.norroro.casasapo.Components.LoadingDrawable;

/**
 * Loads the next auctions page and shows a running spinner in the footer image while it loads.
 */
class AuctionsLoadMoreListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {

    final AuctionsFragment pageFragment;
    final View view;
    final PullToRefreshListView listView;

    AuctionsLoadMoreListener(AuctionsFragment auctionsFragment, View loadingFooter, PullToRefreshListView pullToRefreshListView) {
        pageFragment = auctionsFragment;
        view = loadingFooter;
        listView = pullToRefreshListView;        
    }

    @Override
    public void onLastItemVisible() {
        // loading is set before the request, so repeat calls are ignored while a page is
        // pending.
        if(!pageFragment.loading) {
            // The page is advanced before requesting, so a page of 1 asks for page 2.
            pageFragment.page++;
            pageFragment.loading = true;
            LoadingDrawable cycleImg = new LoadingDrawable(Color.parseColor("#7DBDFF"), 20F);
            cycleImg.start();
            ((ImageView)view.findViewById(R.id.imageView2)).setImageDrawable(cycleImg);
            ListingRequests.requestListingsPage(pageFragment.getActivity(), new AuctionsMoreResultsCallback(this), pageFragment.page);
        }
    }
}
