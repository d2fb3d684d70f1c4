/*
 * Appends a further page of favorites to the adapter once LoadMoreListener's query returns, then
 * decides whether paging continues.
 */
package com.norroro.casasapo.Fragments;

import app.store.DefaultResultListener;

import java.util.List;

// Referenced classes of package com.norroro.casasapo.Fragments:
//            LoadMoreListener

class LoadMoreCallback extends DefaultResultListener {

    final LoadMoreListener loadMore;

    LoadMoreCallback(LoadMoreListener loadMoreListener)
    {
        loadMore = loadMoreListener;
    }

    @Override
    public void onRecords(List list)
    {
        // Clearing isLoading reopens paging. The branches below set it again when the page is
        // short or empty.
        loadMore.fragment.isLoading = false;
        // The spinner footer that LoadMoreListener added is taken off before the new rows are
        // shown.
        loadMore.fragment.listView.getRefreshableView().removeFooterView(loadMore.footerView);
        if(list != null && !list.isEmpty())
        {
            loadMore.fragment.adapter.addAll(list);
            loadMore.fragment.adapter.notifyDataSetChanged();
            // Fewer than 20 records: nothing more to load
            if(list.size() < 20)
                loadMore.fragment.isLoading = true;

            // With a full page of 20 and at most one footer, footerView is put back for the next
            // load. With a short page and two or more footers, it is removed again.
            if(list.size() < 20 && loadMore.fragment.listView.getRefreshableView().getFooterViewsCount() >= 2)
                loadMore.fragment.listView.getRefreshableView().removeFooterView(loadMore.footerView);
            else
            if(list.size() >= 20 && loadMore.fragment.listView.getRefreshableView().getFooterViewsCount() <= 1)
                loadMore.fragment.listView.getRefreshableView().addFooterView(loadMore.footerView);
        } else
        {
            // A null or empty page leaves isLoading true, so LoadMoreListener makes no further
            // requests.
            loadMore.fragment.isLoading = true;
        }
    }
}
