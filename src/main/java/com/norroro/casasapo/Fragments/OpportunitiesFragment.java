package com.norroro.casasapo.Fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.casasapo.ListingRequests;
import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.PropertyAuctionAdapter;

/**
 * Lists opportunity properties page by page. Pages load once at start, on pull-to-refresh, and
 * when the last row becomes visible.
 */
public class OpportunitiesFragment extends Fragment {

    /**
     * Page number sent with each request. It starts at 1, the load-more listener advances it and
     * a refresh sets it back to 1.
     */
    int currentPage = 1;
    SwipeRefreshLayout swipeRefresh;
    PropertyAuctionAdapter adapter;
    /**
     * While true, reaching the last row requests nothing. It is set during a load-more and stays
     * set once a short or empty page shows the end, until a refresh.
     */
    boolean loading;
    /**
     * The one loading row, shared by the first page and the load-more pages.
     */
    View footerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listcontainer, container, false);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Found again in this fragment's own view.
        swipeRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.blue_back, R.color.green_element);
        swipeRefresh.setOnRefreshListener(new OpportunitiesRefreshListener(this));

        //Simulate first refresh
        swipeRefresh.post(new OpportunitiesInitialLoader(this));

        //Load next page code
        footerView = getActivity().getLayoutInflater().inflate(R.layout.row_loading_list, null);
        final PullToRefreshListView listView = (PullToRefreshListView) getView().findViewById(R.id.listProperties);
        listView.setOnLastItemVisibleListener(new OpportunitiesLoadMoreListener(this, footerView, listView));
    }

    /**
     * The callback replaces the adapter with this page. The spinner is switched on only if it is
     * not already spinning, since a swipe turns it on itself.
     */
    final void loadProperties() {
        currentPage = 1;
        loading = false;

        if(!swipeRefresh.isRefreshing()) {

            swipeRefresh.setRefreshing(true);
        }
        PullToRefreshListView listView = (PullToRefreshListView) getView().findViewById(R.id.listProperties);

        ListingRequests.requestSortedListings(getActivity(), new OpportunitiesResultsCallback(this,listView,footerView), currentPage);
    }

}
