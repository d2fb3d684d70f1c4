/*
 * Shows two paged history lists, saved searches and viewed properties, on separate tabs, each with
 * pull-down refresh and more loading on scroll. onActivityCreated attaches a refresh listener to
 * each SwipeRefreshLayout and posts an initial loader; both call loadSearches or loadProperties,
 * which run a ListQueryTask for page 0 with a result callback. End-of-list listeners then fetch
 * later pages. They share the loading flags and page counters held here, which block overlapping
 * or exhausted loads. The clear menu action asks for confirmation and then empties the current
 * tab's database table and adapter.
 */
package com.norroro.casasapo.Fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.auction.data.PropertyHistory;
import com.norroro.auction.data.SearchHistory;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.PropertyHistoryAdapter;
import com.norroro.casasapo.adapters.SearchHistoryAdapter;

import app.store.DatabaseHelper;
import app.store.DefaultResultListener;
import app.store.ListQueryTask;
import app.store.PageQuery;
import app.util.ErrorLogger;
import app.util.ErrorType;

public class HistoryFragment extends Fragment implements TabHost.OnTabChangeListener {

    /**
     * Id of the visible tab, which is also its label; it is set in onActivityCreated and updated
     * in onTabChanged, and the clear menu and ClearConfirmListener compare it against the labels.
     */
    String currentTab;

    /**
     * searchAdapter is created by SearchResultsCallback. The clear action shows no dialog while
     * the current tab's adapter is still null.
     */
    SearchHistoryAdapter searchAdapter;
    PropertyHistoryAdapter propertyAdapter;

    SwipeRefreshLayout searchRefreshLayout, propertyRefreshLayout;

    /**
     * True while a next page is being fetched, or once a short or null page has ended paging;
     * SearchEndOfListListener requests more only while it is false.
     */
    boolean searchLoading = false;
    /**
     * Index of the last page requested; it is incremented before each next-page query.
     */
    int searchPage = 0;

    /**
     * loadProperties resets this flag and the counter below, so a refresh restarts property paging
     * from page 0.
     */
    boolean propertyLoading = false;
    int propertyPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_history, container, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to ActionBarActivity; the options menu is enabled only when a support
        // action bar exists.
        ActionBar myActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        if (myActionBar != null) {
            setHasOptionsMenu(true);
            myActionBar.show();
            myActionBar.setTitle(getString(R.string.history));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair requestCode 2 and resultCode 10 produces the nonexistantrealestate toast;
        // other results are ignored.
        if (requestCode == 2 && resultCode == 10) {
            Toast.makeText(getActivity(), getString(R.string.nonexistantrealestate), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Views are found through the activity, which works here because the fragment's layout is
        // already attached when onActivityCreated runs.
        searchRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swiperefresh1);
        searchRefreshLayout.setColorSchemeResources(R.color.blue_back, R.color.green_element);
        searchRefreshLayout.setOnRefreshListener(
                new SearchRefreshListener(this)
        );

        // Posting defers the first load to the layout's message queue, so it runs after this
        // method returns.
        searchRefreshLayout.post(new SearchInitialLoader(this));

        propertyRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swiperefresh2);
        propertyRefreshLayout.setColorSchemeResources(R.color.blue_back, R.color.green_element);
        propertyRefreshLayout.setOnRefreshListener(
                new PropertyRefreshListener(this)
        );

        propertyRefreshLayout.post(new PropertyInitialLoader(this));

        TabHost tabHost = (TabHost)getActivity().findViewById(R.id.tabHostHistory);
        // setup() must come before addTab for a TabHost that is found by id rather than hosted by
        // a TabActivity.
        tabHost.setup();

        // Each tab's id is its label string, so currentTab, and through it the text of the clear
        // dialog, holds the visible tab's name.
        TabHost.TabSpec searchesTab = tabHost.newTabSpec(getString(R.string.tabPesquisas));
        searchesTab.setContent(R.id.tabPesquisas);
        searchesTab.setIndicator(getString(R.string.tabPesquisas));
        tabHost.addTab(searchesTab);

        TabHost.TabSpec propertiesTab = tabHost.newTabSpec(getString(R.string.tabImoveis));
        propertiesTab.setContent(R.id.tabImoveis);
        propertiesTab.setIndicator(getString(R.string.tabImoveis));
        tabHost.addTab(propertiesTab);

        tabHost.setOnTabChangedListener(this);

        // The listener was attached after the tabs were added, so the initial selection of the
        // searches tab was not reported and is recorded by hand here.
        currentTab = getString(R.string.tabPesquisas);

        // Each list gets its own footer because a view can have only one parent.
        final View footerView = getActivity().getLayoutInflater().inflate(R.layout.row_loading_list, null, false);

        final PullToRefreshListView propertyListView = (PullToRefreshListView) getActivity().findViewById(R.id.listImoveis);
        final PullToRefreshListView searchListView = (PullToRefreshListView) getActivity().findViewById(R.id.listPesquisa);

        final View searchFooterView = getActivity().getLayoutInflater().inflate(R.layout.row_loading_list, null, false);

        propertyListView.setOnLastItemVisibleListener(
                new PropertyEndOfListListener(this, footerView, propertyListView)
        );

        searchListView.setOnLastItemVisibleListener(
                new SearchEndOfListListener(this, searchFooterView, searchListView)
        );

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shows the spinner if a pull has not already started it, then queries page 0 of
     * SearchHistory; SearchResultsCallback replaces the adapter with the result.
     */
    final void loadSearches() {

        if (!searchRefreshLayout.isRefreshing()) {
            searchRefreshLayout.setRefreshing(true);
        }
        final PullToRefreshListView listPesquisa = (PullToRefreshListView)getActivity().findViewById(R.id.listPesquisa);

        // A fresh footer is inflated on each load and handed to the callback; it is a different
        // view from the one the end-of-list listener holds.
        final View footerView = getActivity().getLayoutInflater().inflate(R.layout.row_loading_list, null, false);

        DefaultResultListener resultCallback = new SearchResultsCallback(this, listPesquisa, footerView);
        PageQuery queryTask = new PageQuery(SearchHistory.class, 0);
        new ListQueryTask(resultCallback).execute(queryTask);
    }



    /**
     * Follows the same flow as loadSearches for PropertyHistory, but first resets the page counter
     * and loading flag so paging restarts after a refresh.
     */
    final void loadProperties() {
        if (!propertyRefreshLayout.isRefreshing()) {
            propertyRefreshLayout.setRefreshing(true);
        }
        propertyPage = 0;
        propertyLoading = false;

        final View footerView = getActivity().getLayoutInflater().inflate(R.layout.row_loading_list, null, false);

        final PullToRefreshListView propertyListView = (PullToRefreshListView) getActivity().findViewById(R.id.listImoveis);

        DefaultResultListener resultCallback = new PropertyResultsCallback(this, propertyListView, footerView);
        PageQuery queryTask = new PageQuery(PropertyHistory.class, 0);
        new ListQueryTask(resultCallback).execute(queryTask);
    }


    /**
     * On detach the fragment also removes itself from its manager; any exception from the commit
     * is logged as a DETACH error rather than propagated.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            getFragmentManager().beginTransaction().remove(this).commit();
        } catch (Exception e) {
            ErrorLogger.getInstance().logError(ErrorType.DETACH, e);
        }
    }

    @Override
    public void onTabChanged(String tabId) {

        // tabId is the label that was passed to newTabSpec.
        currentTab = tabId;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After the dialog is shown, the action_clear case has no break and falls through to
        // default, so every path returns the result of the super call.
        boolean result;
        switch (item.getItemId()) {

            case R.id.action_clear:

                // If nothing has loaded for the current tab, there is nothing to clear, so no
                // dialog is shown.
                if ((currentTab.equalsIgnoreCase(getString(R.string.tabPesquisas)) && searchAdapter == null) || (currentTab.equalsIgnoreCase(getString(R.string.tabImoveis)) && propertyAdapter == null)) {
                    result = super.onOptionsItemSelected(item);
                    break;
                } else {
                    // The %L placeholder in confirmclear is replaced with the current tab's name;
                    // the "sim" button runs ClearConfirmListener and the "nao" button runs
                    // DismissDialogListener.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.confirmclear).replace("%L", currentTab))
                            .setIcon(getResources().getDrawable(android.R.drawable.ic_menu_delete))
                            .setPositiveButton(getString(R.string.sim), new ClearConfirmListener(this)
                            )
                            .setNegativeButton(getString(R.string.nao), new DismissDialogListener(this)
                            ).show();
                }

            default: result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }

    /**
     * Clears the PropertyHistory table, then the adapter so the list matches, and shows the
     * no-results layout. It is called from ClearConfirmListener, whose dialog appears only when
     * propertyAdapter is non-null.
     */
    final void clearPropertyHistory() {
        DatabaseHelper.getInstance(getActivity()).clearTable("PropertyHistory");
        propertyAdapter.clear();
        propertyAdapter.notifyDataSetChanged();

        getActivity().findViewById(R.id.layoutNoResultsImoveis).setVisibility(View.VISIBLE);
    }

    /**
     * Does the same as clearPropertyHistory for the SearchHistory table and the searches list.
     */
    final void clearSearchHistory() {
        DatabaseHelper.getInstance(getActivity()).clearTable("SearchHistory");
        searchAdapter.clear();
        searchAdapter.notifyDataSetChanged();

        getActivity().findViewById(R.id.layoutNoResultsPesquisas).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Casts the host to MainActivity. While its drawer is open the menu is left as it is;
        // otherwise the menu is replaced with the history menu.
        if (!(((MainActivity)getActivity()).isDrawerOpen())) {
            menu.clear();
            inflater.inflate(R.menu.history, menu);
        }
    }
}
