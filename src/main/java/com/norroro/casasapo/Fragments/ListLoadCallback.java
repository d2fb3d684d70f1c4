/*
 * Receives the first page of favorites and replaces the fragment's list and adapter. It also sets
 * up paging: isLoading stays true when the page is short or null, which stops LoadMoreListener
 * from requesting more.
 */
package com.norroro.casasapo.Fragments;

import android.view.View;

import app.store.DefaultResultListener;

import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.DeletablePropertyHistoryAdapter;

import java.util.List;

// Referenced classes of package com.norroro.casasapo.Fragments:
//            FavoritesFragment, ItemClickListener

class ListLoadCallback extends DefaultResultListener {

    final FavoritesFragment fragment;
    final View footerView;

    ListLoadCallback(FavoritesFragment favoritesFragment, View view)
    {
        fragment = favoritesFragment;
        footerView = view;
    }

    @Override
    public void onRecords(List list)
    {
        // Results that arrive after the fragment has left its activity are dropped, since
        // getActivity() would then return null and the view lookups below would fail.
        if(!fragment.isAdded() || fragment.isDetached())
            return;
        fragment.swipeRefreshLayout.setRefreshing(false);
        // A new adapter over the loaded list replaces the old one, so a refresh shows only this
        // page.
        fragment.properties = list;
        if(list != null)
        {
            fragment.getActivity().findViewById(R.id.layoutNoResults).setVisibility(View.GONE);
            fragment.adapter = new DeletablePropertyHistoryAdapter(fragment.getActivity(), 0, 0, fragment.properties);
            fragment.listView.setAdapter(fragment.adapter);
            // Fewer than 20 records: nothing more to load
            if(list.size() < 20)
                fragment.isLoading = true;
            // With a short page and two or more footers, footerView is removed. With a full page
            // of 20 and at most one footer, it is added. Example: 20 records with one footer adds
            // footerView; 12 records with two footers removes it.
            if(list.size() < 20 && fragment.listView.getRefreshableView().getFooterViewsCount() >= 2)
                fragment.listView.getRefreshableView().removeFooterView(footerView);
            else
            if(list.size() >= 20 && fragment.listView.getRefreshableView().getFooterViewsCount() <= 1)
                fragment.listView.getRefreshableView().addFooterView(footerView);
        } else
        {
            // A null result shows the no-results view and blocks load-more.
            fragment.getActivity().findViewById(R.id.layoutNoResults).setVisibility(View.VISIBLE);
            fragment.isLoading = true;
        }
        // The click listener is set for every result, null included. It maps each row position to
        // a properties index.
        fragment.listView.setOnItemClickListener(new ItemClickListener(this));
    }
}
