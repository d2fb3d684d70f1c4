/*
 * Watches the property list's scroll state and collapses the filter panel through the fragment
 * when the user drags the list while the panel is open.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.AbsListView;

class CollapseOnScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PropertyListFragment fragment;
    final View view;

    CollapseOnScrollListener(PropertyListFragment propertyListFragment, View filterLayout) {
        fragment = propertyListFragment;
        view = filterLayout;
    }

    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // The open filter panel collapses as soon as the user drags the list.
        if(scrollState == SCROLL_STATE_TOUCH_SCROLL && fragment.filterOpen) {
            fragment.collapseView(view);
            // Clearing the flag stops later drags from collapsing it again and lets
            // SearchPulseRefreshListener open it on the next pull.
            fragment.filterOpen = false;
        }
    }
}
