/*
 * Main property list screen: a pull-to-refresh list with a collapsible filter panel holding three
 * business toggles and three category toggles. onActivityCreated wires the views, then starts a
 * search from a "searchFilter" argument or requests the default listings. Later searches go
 * through the shared filter field, which defaultFilter resets to page 1 with 30 records and 4
 * images. Results are handled by separate callback classes that each receive this fragment.
 * filterOpen tracks the animated panel, and filterActive decides whether the filter menu item
 * exists.
 */
package com.norroro.casasapo.Fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.realestate.RealEstateSearcher;
import app.realestate.SearchListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.auction.data.SearchFilter;
import com.norroro.casasapo.Components.CustomToggleButton;
import com.norroro.casasapo.Components.LoadingDrawable;
import com.norroro.casasapo.ListingRequests;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.PropertyAdapter;
import com.norroro.database.model.Country;
import com.norroro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import app.store.DatabaseHelper;

public class PropertyListFragment extends Fragment {

    /**
     * resetFilter calls clear on this adapter, so it must already be set; no method in this class
     * assigns it.
     */
    PropertyAdapter adapter;
    PullToRefreshListView listView;
    /**
     * Footer row whose image shows a started LoadingDrawable. It is inflated once in
     * onActivityCreated with no parent.
     */
    View loadingView;

    /**
     * Current search criteria, shared with the callbacks. defaultFilter and applyFilterIds change
     * it in place, and onActivityResult replaces it.
     */
    SearchFilter filter;

    /**
     * Tracks whether the filter panel is expanded. toggleFilterPanel flips it as soon as an
     * animation starts.
     */
    boolean filterOpen = false;
    /**
     * Read by both menu callbacks. resetFilter clears it and rebuilds the menu.
     */
    boolean filterActive = false;
    /**
     * Cleared by defaultFilter every time paging goes back to page 1.
     */
    boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The filter item is visible only while a filter is active. The search item's expanded
        // view is collapsed each time the menu is prepared.
        if (filterItem != null && filterActive) {
            filterItem.setVisible(true);
        } else {
            if (filterItem != null) {
                filterItem.setVisible(false);
            }
        }
        if (searchItem != null) {
            searchItem.collapseActionView();
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 1 and non-null data is handled. It carries a new
        // SearchFilter under "filter".
        if (requestCode == 1) {
            if (resultCode == 1) {
                if (data != null) {

                    // An open filter panel is collapsed and marked closed before the new filter is
                    // applied.
                    if (filterOpen) {
                        collapseView(getActivity().findViewById(R.id.layoutFilter));
                        filterOpen = false;
                    }

                    // Replaces the filter outright, so its page and record settings come from the
                    // returned object, not from defaultFilter.
                    filter = (SearchFilter) data.getExtras().getSerializable("filter");

                    // The toggles are synced to the new filter before the search goes out, with
                    // ResultsListCallback and the flag true.
                    updateFilterButtons(filter);
                    ((MainActivity) getActivity()).showLoader();
                    ListingRequests.submitSearch(getActivity(), filter, new ResultsListCallback(this), true);

                    // The filter as sent: a length above 7 colours "more options" green; otherwise
                    // it is blue.
                    if (filter.toJsonObject().length() > 7) {
                        ((TextView) getActivity().findViewById(R.id.moreOptions)).setTextColor(getResources().getColor(R.color.green_element));
                    } else {
                        ((TextView) getActivity().findViewById(R.id.moreOptions)).setTextColor(getResources().getColor(R.color.blue_element));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The action bar may be absent, so it is shown only when present.
        if (((ActionBarActivity) getActivity()).getSupportActionBar() != null) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().show();

        }

        // Views are found through the activity, so the layout inflated in onCreateView must be
        // attached by now.
        listView = (PullToRefreshListView) getActivity().findViewById(R.id.listProperties);
        ((MainActivity) getActivity()).showLoader();
        loadingView = getActivity().getLayoutInflater().inflate(R.layout.row_loading_list, null);

        // The drawable is started before it goes into the row's image view.
        LoadingDrawable d = new LoadingDrawable(Color.parseColor("#7DBDFF"), 20);
        d.start();
        ((ImageView) loadingView.findViewById(R.id.imageView2)).setImageDrawable(d);

        // A "searchFilter" argument is parsed into a SearchFilter and searched with
        // FilterResultsCallback and the flag false. Otherwise the default listings are requested
        // and defaultFilter prepares the field for later searches.
        if (getArguments() != null && getArguments().containsKey("searchFilter")) {
            ListingRequests.submitSearch(getActivity(), new SearchFilter(getArguments().getString("searchFilter")), new FilterResultsCallback(this), false);
        } else {
            ListingRequests.requestListings(getActivity(), new DefaultListingsCallback(this));
            defaultFilter();
        }

        // When the last item becomes visible, control passes to PageLoadRefreshListener.
        listView.setOnLastItemVisibleListener(new PageLoadRefreshListener(this));

        // layoutFilter is shared by the pull, global-layout and scroll listeners, and each of them
        // also holds this fragment.
        final View layoutFilter = getActivity().findViewById(R.id.layoutFilter);
        listView.setShowIndicator(false);
        listView.setOnPullEventListener(new SearchPulseRefreshListener(this, layoutFilter));
        ViewTreeObserver observer = layoutFilter.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new HideOnLayoutListener(this, layoutFilter));

        listView.setOnScrollListener(new CollapseOnScrollListener(this, layoutFilter));

        // A single ProgressResultsCallback is shared by all six toggle handlers below.
        final ProgressResultsCallback callback = new ProgressResultsCallback(this);
        final CustomToggleButton buyToggle = (CustomToggleButton) getActivity().findViewById(R.id.toggleCompra);
        final CustomToggleButton rentToggle = (CustomToggleButton) getActivity().findViewById(R.id.toggleAlugar);
        final CustomToggleButton holidayToggle = (CustomToggleButton) getActivity().findViewById(R.id.toggleFerias);

        // Each business toggle is added to the groups of the other two, so the three are linked
        // both ways.
        buyToggle.addToGroup(rentToggle);
        buyToggle.addToGroup(holidayToggle);
        holidayToggle.addToGroup(buyToggle);
        holidayToggle.addToGroup(rentToggle);
        rentToggle.addToGroup(holidayToggle);
        rentToggle.addToGroup(buyToggle);

        // Clicks on moreOptions go to FilterClickListener.
        getActivity().findViewById(R.id.moreOptions).setOnClickListener(new FilterClickListener(this));

        // The business toggles report through check listeners, while the three category toggles
        // below use click listeners.
        buyToggle.setOnCheckListener(new BuyBusinessCallback(this, callback));
        rentToggle.setOnCheckListener(new RentBusinessCallback(this, callback));
        holidayToggle.setOnCheckListener(new HolidayBusinessCallback(this, callback));

        ((CustomToggleButton) getActivity().findViewById(R.id.toggleMoradias)).setOnClickListener(new HouseCategoryCallback(this, callback));
        ((CustomToggleButton) getActivity().findViewById(R.id.toggleApartamentos)).setOnClickListener(new ApartmentCategoryCallback(this, callback));
        ((CustomToggleButton) getActivity().findViewById(R.id.toggleTerrenos)).setOnClickListener(new LandCategoryCallback(this, callback));
    }

    final void showResultCount() {
        // Nothing is shown when RealEstateSearcher.totalCount is 0.
        if (RealEstateSearcher.totalCount != 0) {
            // The label is offset down by its own height first, so animating translationY to 0
            // slides it up into place. A height of 0 means no visible slide.
            getActivity().findViewById(R.id.txt_resultcount).setTranslationY(getActivity().findViewById(R.id.txt_resultcount).getHeight());
            ((TextView) getActivity().findViewById(R.id.txt_resultcount)).setText((RealEstateSearcher.totalCount) + " " + getString(R.string.results));

            getActivity().findViewById(R.id.txt_resultcount).setVisibility(View.VISIBLE);
            // A tap on the counter goes to ResultCountHideClickListener.
            getActivity().findViewById(R.id.txt_resultcount).setOnClickListener(new ResultCountHideClickListener(this));

            getActivity().findViewById(R.id.txt_resultcount).animate().translationY(0f).start();

            // Each call posts its own ResultCountHideTask after 5000 ms.
            new Handler().postDelayed(new ResultCountHideTask(this), 5000);
        }
    }

    /**
     * All six toggles are cleared first, then at most one business toggle and any listed category
     * toggles are checked.
     */
    void updateFilterButtons(SearchFilter filter) {
        ((CustomToggleButton) getActivity().findViewById(R.id.toggleCompra)).setChecked(false);
        ((CustomToggleButton) getActivity().findViewById(R.id.toggleAlugar)).setChecked(false);
        ((CustomToggleButton) getActivity().findViewById(R.id.toggleFerias)).setChecked(false);
        ((CustomToggleButton) getActivity().findViewById(R.id.toggleMoradias)).setChecked(false);
        ((CustomToggleButton) getActivity().findViewById(R.id.toggleApartamentos)).setChecked(false);
        ((CustomToggleButton) getActivity().findViewById(R.id.toggleTerrenos)).setChecked(false);

        // 1 checks toggleCompra, 2 toggleAlugar and 3 toggleFerias. Any other value leaves all
        // three unchecked.
        switch (filter.getBusinessSearch()) {
            case 1:
                ((CustomToggleButton) getActivity().findViewById(R.id.toggleCompra)).setChecked(true);
                break;
            case 2:
                ((CustomToggleButton) getActivity().findViewById(R.id.toggleAlugar)).setChecked(true);
                break;
            case 3:
                ((CustomToggleButton) getActivity().findViewById(R.id.toggleFerias)).setChecked(true);
                break;
        }

        // Category ids map 1 to toggleApartamentos, 2 to toggleMoradias and 3 to toggleTerrenos,
        // and several can be checked, e.g. ids [1, 3] check toggleApartamentos and toggleTerrenos.
        if (filter.getMasterCategoryIds().contains(1)) {
            ((CustomToggleButton) getActivity().findViewById(R.id.toggleApartamentos)).setChecked(true);
        }

        if (filter.getMasterCategoryIds().contains(2)) {
            ((CustomToggleButton) getActivity().findViewById(R.id.toggleMoradias)).setChecked(true);
        }

        if (filter.getMasterCategoryIds().contains(3)) {
            ((CustomToggleButton) getActivity().findViewById(R.id.toggleTerrenos)).setChecked(true);
        }
    }

    private SearchFilter defaultFilter() {
        // The existing filter is reused, so location ids, categories and a set business type
        // survive. Only paging, record count, image count and a missing business type change.
        if (filter == null) {
            filter = new SearchFilter();
        }
        filter.setPageNumber(1);
        loading = false;
        filter.setNumberOfRecords(30);

        // Default to business type 1 (buy) when none is set.
        if (filter.getBusinessSearch() <= 0) {
            filter.setBusinessSearch(1);
        }

        filter.setNumberOfImages(4);
        return filter;
    }

    void loadProperties(SearchListener listener) {

        // Paging is reset first, so every search started here fetches page 1. The listener
        // receives the results.
        defaultFilter();
        ((MainActivity) getActivity()).showLoader();

        ListingRequests.submitSearch(getActivity(), filter, listener, true);
    }

    public void applyFilterIds(int townId, int neighborhoodId, int zoneId) {
        defaultFilter();

        // Ids of zero or below clear that list, and positive ids replace it with a one-element
        // list. Example: (12, 0, 5) gives towns [12], no neighbourhoods and zones [5].
        if (neighborhoodId <= 0) {
            filter.setNeighborhoodIds(null);
        }
        if (zoneId <= 0) {
            filter.setZoneIds(null);
        }
        if (townId <= 0) {
            filter.setTownIds(null);
        }

        List<Integer> tIds = new ArrayList<>();
        List<Integer> nIds = new ArrayList<>();
        List<Integer> zIds = new ArrayList<>();
        if (townId > 0) {
            tIds.add(townId);
        }
        if (neighborhoodId > 0) {
            nIds.add(neighborhoodId);
        }
        if (zoneId > 0) {
            zIds.add(zoneId);
        }
        if (!tIds.isEmpty()) {
            filter.setTownIds(tIds);
        }
        if (!nIds.isEmpty()) {
            filter.setNeighborhoodIds(nIds);
        }
        if (!zIds.isEmpty()) {
            filter.setZoneIds(zIds);
        }

        // Looks up the Country whose key is the "countryCode" preference, "PT" when unset, and
        // uses its id. On any failure the stack trace is printed and the search runs with the
        // filter's previous country id.
        try {
            Country c = new Country();
            c = (Country) c.withKey(DatabaseHelper.getInstance(getActivity()).getDatabase(), PreferenceHelper.getPreference(getActivity(), "countryCode", "PT"));
            filter.setCountryId(c.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the page-1 search with InitialResultsCallback.
        loadProperties(new InitialResultsCallback(this));
    }

    public void toggleFilterPanel() {

        // filterOpen flips right after the animation starts, not when it ends.
        if (filterOpen) {
            collapseView(getActivity().findViewById(R.id.layoutFilter));
        } else {
            expandView(getActivity().findViewById(R.id.layoutFilter));
        }

        filterOpen = !filterOpen;

    }

    void expandView(View view) {

        // Measures at the parent's current width with unbounded height to get the full wrap
        // height. A parent not yet laid out gives width 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new ExpandHeightAnimation(this, view, targetHeight);
        // Duration is the height in dp plus 200 ms, e.g. 300 px at density 1.5 gives 200 + 200 =
        // 400 ms.
        a.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density) + 200);
        view.startAnimation(a);

    }

    final void collapseView(View view) {

        // Uses the last measured height. A view never measured reports 0, which gives a 200 ms
        // animation.
        final int targetHeight = view.getMeasuredHeight();

        Animation a = new CollapseHeightAnimation(this, view, targetHeight);
        a.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density) + 200);
        view.startAnimation(a);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The filter menu is inflated only while a filter is active and the drawer is closed.
        if (filterActive && !((MainActivity) getActivity()).isDrawerOpen()) {
            inflater.inflate(R.menu.filter, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            toggleFilterPanel();
        }
        // The filter item is still passed to super, and super's result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists. With an action bar present, it enables the menu, shows the
        // bar and sets the app name as title.
        ActionBar actionBar = (((ActionBarActivity) getActivity()).getSupportActionBar());
        if (actionBar != null) {
            setHasOptionsMenu(true);
            actionBar.show();

            actionBar.setTitle(getString(R.string.app_name));
        }
    }

    public void resetFilter() {
        // Clears filterActive and the adapter first, then requests the default listings again and
        // resets paging.
        filterActive = false;
        adapter.clear();
        adapter.notifyDataSetChanged();

        ListingRequests.requestListings(getActivity(), new DefaultListingsCallback(this));
        defaultFilter();
        // Rebuilds the menu, so with filterActive false the filter item is not inflated.
        getActivity().invalidateOptionsMenu();
    }
}
