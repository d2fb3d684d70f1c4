/*
 * Shows the user's saved favorite properties in a pull-to-refresh list and lets them be deleted.
 * onActivityCreated wires the swipe layout and the load-more listener, then posts a runnable to
 * start the first load. loadFavorites resets paging and runs an asynchronous page-0 query for
 * FavoriteProperty through ListQueryTask. Delete mode is a toggle kept on the adapter; it is
 * copied onto the visible rows and shown by the menu icon. An activity result with request code 2
 * and result code 10 can offer to remove a favorite that was not found.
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
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.auction.data.FavoriteProperty;
import com.norroro.casasapo.Components.DeleteFrame;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.DeletablePropertyHistoryAdapter;
import com.norroro.util.AppFormatUtils;
import app.store.ListQueryTask;
import app.store.PageQuery;

import java.util.List;

public class FavoritesFragment extends Fragment {

    List properties;
    DeletablePropertyHistoryAdapter adapter;
    boolean deleteMode = false;
    int selectedCount = 0;
    PullToRefreshListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Cleared by loadFavorites before a fresh first page is queried.
     */
    boolean isLoading;
    /**
     * Page index for the favorites query; loadFavorites puts it back to 0.
     */
    int page = 0;

    public FavoritesFragment() {
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast assumes the host is an ActionBarActivity; any other host throws
		// ClassCastException here.
		ActionBarActivity activity = (ActionBarActivity) getActivity();
		
		ActionBar actionBar = activity.getSupportActionBar();

		// The options menu is only turned on when the host has a support action bar, so without
		// one onCreateOptionsMenu is never called for this fragment.
		if( actionBar != null )
		{
			setHasOptionsMenu(true);
			actionBar.show();

			actionBar.setTitle(getString(R.string.favoritos));
		}
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The cast requires MainActivity as host. Clearing first means that, while the drawer is
        // closed, the menu holds only the history items.
        if (!((MainActivity) getActivity()).isDrawerOpen()) {
            // only add the history menu if the drawer is not showing
            menu.clear();
            inflater.inflate(R.menu.history, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                // The clear action does not delete anything by itself; it toggles delete mode, and
                // the item still falls through to the superclass.
                deleteSelected();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles delete mode on the adapter and on the visible rows.
     */
    private void deleteSelected() {
        if (adapter != null)
            adapter.toggleDeleteMode();
        // Only views the list currently reports as touchable are updated. Each row's delete frame,
        // if it has one, gets the adapter's mode as it stands just after the toggle.
        for (View view : listView.getTouchables()) {
            DeleteFrame frame = (DeleteFrame)view.findViewById(R.id.deleteFrame);
            if (frame != null)
                frame.setDeleteMode(adapter.isDeleteMode());
        }
        // Invalidating makes onPrepareOptionsMenu run again, so the delete icon matches the new
        // mode.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Until an adapter exists, the icon is left as inflated from the menu resource.
        if (adapter != null) {
            MenuItem deleteItem = menu.findItem(R.id.action_clear);
            if (deleteItem != null) {
                if (adapter.isDeleteMode())
                    deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_menu_delete_active));
                else
                    deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_menu_delete));
            }
        }
        super.onPrepareOptionsMenu(menu);
    }


    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
        // Both views are looked up through the activity rather than getView, so these ids must be
        // present in the activity's current hierarchy.
        listView = (PullToRefreshListView)getActivity().findViewById(R.id.listFavorites);
        swipeRefreshLayout = (SwipeRefreshLayout)getActivity().findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_back, R.color.green_element);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        // The first load is queued on the swipe layout instead of being run here, so it starts
        // after this lifecycle call has returned.
        swipeRefreshLayout.post(new RefreshRunnable(this));

        // This loading row goes to the load-more listener; loadFavorites inflates a separate row
        // of its own for the first page.
        View loadView = getActivity().getLayoutInflater().inflate(R.layout.row_loading_list, null);
	    listView.setOnLastItemVisibleListener(new LoadMoreListener(this, loadView));

		super.onActivityCreated(savedInstanceState);
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_favorites, container, false);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 10 is handled. Network availability is checked
        // before the extras are read, so an offline return only shows a toast.
        if (requestCode == 2) {
            if (resultCode == 10) {
                if (!AppFormatUtils.isNetworkAvailable(getActivity()))
                    // no internet
                    Toast.makeText(getActivity(),
                            getString(R.string.nointernet),
                            Toast.LENGTH_LONG).show();
                else if (data.getExtras().containsKey("id")) {
                    // the property was not found; ask if the user wishes to remove it
                    new AlertDialog
                            .Builder(getActivity())
                            .setMessage(getString(R.string.nonexistantrealestate)
                                    + "\n"
                                    + getString(R.string.removerealestate))
                            .setIcon(getResources().getDrawable(android.R.drawable.stat_notify_error))
                            .setPositiveButton(getString(R.string.sim),
                                    new DeleteClickListener(this, data)).setNegativeButton(getString(R.string.nao), null).show();
                }
            }
        }
    }

    // Loads the favorites into the list
	final void loadFavorites()
	{
        // Shows the spinner unless a swipe gesture has already started it, then resets paging so
        // the query below starts over.
        if (!swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);
        page = 0;
        isLoading = false;

		View loadView = getActivity().getLayoutInflater().inflate(R.layout.row_loading_list, null);

		// The query runs asynchronously for page 0 of FavoriteProperty records; the callback
		// receives the freshly inflated loading row.
		new ListQueryTask(new ListLoadCallback(this, loadView)).execute(new PageQuery(FavoriteProperty.class, 0));
	}

}
