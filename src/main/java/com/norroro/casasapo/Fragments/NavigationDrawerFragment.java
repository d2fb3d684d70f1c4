package com.norroro.casasapo.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norroro.casasapo.R;
import com.norroro.casasapo.adapters.NavigationDrawerAdapter;
import com.norroro.casasapo.c.PlaceItem;
import com.norroro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Preference key tracking whether the user has learned about the drawer;
     * until then the drawer is opened on launch.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationListener callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View fragmentContainerView;

    /**
     * Index into the list built by getMenuItems. It starts at 0, is restored in onCreate and is
     * saved in onSaveInstanceState.
     */
    private int currentSelectedPosition = 0;
	/**
	 * Stored as a string preference. Boolean.valueOf yields true only for "true" in any case, so a
	 * missing or other value counts as not learned.
	 */
	boolean userLearnedDrawer;
	/**
	 * Set only when restoring. setUp then skips the automatic opening, so a rotation does not
	 * reopen the drawer.
	 */
	private boolean fromSavedInstanceState;


    public NavigationDrawerFragment() {
        // Required empty public constructor
    }

    /**
     * Runs after onAttach, so the selectItem call below reaches the activity's listener. The
     * ListView and DrawerLayout do not exist yet at this point, so that call only records the
     * position and notifies.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        userLearnedDrawer = Boolean.valueOf(PreferenceHelper
				.getPreference(getActivity(), PREF_USER_LEARNED_DRAWER, "false"));

        // On a fresh start the position stays 0, the first menu item.
        if (savedInstanceState != null) {
            currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromSavedInstanceState = true;
        }

        // Select either the default item (0) or the last selected item.
        selectItem(currentSelectedPosition);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
		// fragment.
		setHasOptionsMenu(true);

	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        drawerListView = (ListView) view.findViewById(R.id.drawer);
		
		// The click listener receives the same list and adapter instances that the ListView shows.
		List<PlaceItem> placeItems = getMenuItems();		
		NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(getActivity(), 0, placeItems);
		
        drawerListView.setOnItemClickListener(		        
        		new NavigationDrawerItemClickListener(this, placeItems, adapter)
        );
        drawerListView.setAdapter(adapter);
        // Reapplies the position recorded in onCreate, because selectItem ran there before this
        // ListView existed.
        drawerListView.setItemChecked(currentSelectedPosition, true);
        return view;
    }

	/**
	 * List order defines the positions passed to onPositionSelected: 0 search, 1 map, 2 auction, 3
	 * history, 4 favorites, named here by their icons.
	 */
	private List<PlaceItem> getMenuItems()
	{
        List<PlaceItem> placeItems = new ArrayList<PlaceItem>();
        placeItems.add(new PlaceItem(getResources().getString(R.string.pesquisa), R.drawable.menu_search_inactive, R.drawable.menu_search_active));
        placeItems.add(new PlaceItem(getResources().getString(R.string.perto_mim), R.drawable.menu_map_inactive, R.drawable.menu_map_active));
        placeItems.add(new PlaceItem(getResources().getString(R.string.imoveis_banca), R.drawable.menu_auction_inactive, R.drawable.menu_auction_active));
        placeItems.add(new PlaceItem( getResources().getString(R.string.historico), R.drawable.menu_history_inactive, R.drawable.menu_history_active));
        placeItems.add(new PlaceItem(getResources().getString(R.string.favoritos), R.drawable.menu_favorites_inactive, R.drawable.menu_favorites_active));

        placeItems.get(currentSelectedPosition).setSelected(true);
		return placeItems;
	}

    /**
     * False until setUp has supplied the DrawerLayout.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *  @param fragmentId The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param toolbar  The Toolbar of the activity.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // Set a custom shadow that overlays the main content when the drawer opens.
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Set up the drawerToggle, controlling the hamburger icon.
        ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

        // drawerToggle must exist before onConfigurationChanged or onOptionsItemSelected runs,
        // because both use it without a null check.
        drawerToggle = new NavigationDrawerToggle(this,
                getActivity(), this.drawerLayout,toolbar,
                R.string.navigation_drawer_open, 
                R.string.navigation_drawer_close);

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
		if (!userLearnedDrawer && !fromSavedInstanceState) {
			this.drawerLayout.openDrawer(fragmentContainerView);
		}

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new SyncStateRunnable(this));

        this.drawerLayout.setDrawerListener(drawerToggle);
    }
    
    /**
     * Called from onCreate before the views and setUp exist, and later from item clicks. Each step
     * is guarded for that reason, and callbacks is null after onDetach.
     */
    public void selectItem(int position)
    {
        currentSelectedPosition = position;
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onPositionSelected(position);
        }	
	    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // onAttach runs before onCreate, so the listener is in place for the first selectItem.
            // An activity that does not implement the interface fails here with a message.
            callbacks = (NavigationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a later selectItem does not reach a detached activity.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the selection.
        outState.putInt(STATE_SELECTED_POSITION, currentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // If the drawer is open, show the global app actions in the action bar. See also
        // showGlobalActionBar, which controls the top-left area of the action bar.
        if (drawerLayout != null && isDrawerOpen()) {
            // The global actions are added only while the drawer is open. Otherwise this fragment
            // adds nothing to the menu.
            inflater.inflate(R.menu.global, menu);
            showGlobalActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle only handles the item when no fragment is on the back stack.
        if (getFragmentManager().getBackStackEntryCount() <= 0
				&& drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        
	    return super.onOptionsItemSelected(item);
        
	}
    
    /**
     * Updates the action bar to show the global app 'context',
     * rather than just what's in the current screen.
     */
    private void showGlobalActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    /**
     * Throws ClassCastException if the activity is not an ActionBarActivity. It can return null
     * when the activity has no support action bar.
     */
    private ActionBar getActionBar() {
    	return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }
}
