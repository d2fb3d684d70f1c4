/*
 * Requests the next page of property history when the list's last row becomes visible, and shows
 * an animated loader in the footer while that page loads.
 */
package com.norroro.casasapo.Fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.auction.data.PropertyHistory;
import com.norroro.casasapo.R;
import com.norroro.casasapo.Components.LoadingDrawable;

import app.store.ListQueryTask;
import app.store.PageQuery;

class PropertyEndOfListListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final HistoryFragment fragment;
    /**
     * footerView and listView are shared with PropertyPageCallback, which adds or removes the
     * footer once the page arrives; unlike the search listener, this one never adds the footer
     * itself.
     */
    final View footerView;
    final PullToRefreshListView listView;

    PropertyEndOfListListener(HistoryFragment fragment, View footerView, PullToRefreshListView listView) {

        this.fragment = fragment;
        this.footerView = footerView;
        this.listView = listView;
    }

    @Override
    public void onLastItemVisible() {
        // propertyLoading blocks a second request while one is in flight. It stays true after a
        // short page, so reaching the end after that does nothing.
        if (!fragment.propertyLoading) {
            // The counter advances before the query, so the first scroll to the end asks for page
            // 1, following the initial page 0.
            fragment.propertyPage++;
            fragment.propertyLoading = true;

            final LoadingDrawable track = new LoadingDrawable(Color.parseColor("#7DBDFF"), 20);
            track.start();
            ImageView image = (ImageView) footerView.findViewById(R.id.imageView2);
            image.setImageDrawable(track);

            // The query carries the updated page index, and PropertyPageCallback appends the
            // records it returns.
            final PageQuery queryTask = new PageQuery(PropertyHistory.class, fragment.propertyPage);
            new ListQueryTask(
                new PropertyPageCallback(this)
            ).execute(queryTask);
        }
    }
}
