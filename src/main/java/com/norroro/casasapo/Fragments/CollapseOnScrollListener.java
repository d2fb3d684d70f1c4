package com.norroro.casasapo.Fragments;

import android.view.View;
import android.widget.AbsListView;

class CollapseOnScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PropertyListFragment fragment;
    final View view;

    CollapseOnScrollListener(PropertyListFragment propertyListFragment, View view1) {
        fragment = propertyListFragment;
        view = view1;
    }

    public void onScroll(AbsListView view1, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    public void onScrollStateChanged(AbsListView view1, int scrollState) {
        // State 1 is SCROLL_STATE_TOUCH_SCROLL, so the open filter panel collapses as soon as the
        // user drags the list.
        if(scrollState == 1 && fragment.filterOpen) {
            fragment.collapseView(view);
            fragment.filterOpen = false;
        }
    }
}
