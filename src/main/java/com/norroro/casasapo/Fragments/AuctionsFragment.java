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

public class AuctionsFragment extends Fragment {

	/**
	 * Page number passed to requestListingsPage. It starts at 1.
	 */
	int page = 1;
	SwipeRefreshLayout swipeRefreshLayout;
	boolean isLoadingMore = false, loading;
	boolean tabSwitchRequested;
	TabSwitchListener listener;
	PropertyAuctionAdapter adapter;
	/**
	 * The one loading row, shared by the first page and the load-more pages.
	 */
	View loadView;
		
	public AuctionsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_listcontainer, container, false);
		this.swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
	
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);

	    // Looks the refresh layout up again in this fragment's own view.
	    this.swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swiperefresh); 
	    this.swipeRefreshLayout.setColorSchemeResources(R.color.blue_back, R.color.green_element); 
	    this.swipeRefreshLayout.setOnRefreshListener(new FilterRefreshListener(this));

        // Posted, so the first load runs on a later pass of the UI thread rather than inside this
        // callback.
        swipeRefreshLayout.post(new ListRefreshRunnable(this));

	    PullToRefreshListView lv = (PullToRefreshListView) getView().findViewById(R.id.listProperties);
        loadView = getActivity().getLayoutInflater().inflate(
                R.layout.row_loading_list, null);
	    
	    // Setting the scroll listener
	    lv.setOnLastItemVisibleListener(new AuctionsLoadMoreListener(this, loadView, lv));
	}

	/**
	 * Requests the first page again, with paging open. The callback gets both the list and the
	 * loading row that load-more uses.
	 */
	final void loadPage() {
        page = 1;
        loading = false;
        if (!this.swipeRefreshLayout .isRefreshing())
            this.swipeRefreshLayout .setRefreshing(true);

        PullToRefreshListView lv = (PullToRefreshListView) getView()
                .findViewById(R.id.listProperties);

        ListingRequests.requestListingsPage(getActivity(), new AuctionsResultsCallback(this, lv, loadView), page);
    }
	
	public void setListener(TabSwitchListener listener) {
		this.listener = listener;
	}
}
