/*
 * Shows properties around a center point on a clustered map and searches again as the user moves
 * it. onCreateView builds the map, the cluster manager and the listeners. onActivityCreated then
 * starts the first search, either from a "searchFilter" argument or from a default filter around
 * the user or a fixed point. Every search goes through searchAround, which clears the map and
 * passes the shared, mutated searchFilter to PagedSearchLoader; its SearchCallback fills
 * clusterManager. The package-private fields hold state shared with the helper listeners:
 * CameraChangeListener searches again measured from center, and FilterActivity results arrive
 * through onActivityResult into applyFilter.
 */
package com.norroro.casasapo.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;
import com.norroro.auction.data.SearchFilter;
import com.norroro.auction.data.SearchHistory;
import com.norroro.casasapo.Components.CustomRelativeLayout;
import com.norroro.casasapo.FilterActivity;
import com.norroro.casasapo.ImageHelper;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.MapActionProvider;
import com.norroro.casasapo.R;
import com.norroro.casasapo.c.MarkerRenderer;
import com.norroro.util.AppFormatUtils;
import com.norroro.util.PreferenceHelper;
import app.store.RecordSaveTask;
import app.util.LocationTracker;
import app.realestate.PagedSearchLoader;
import geo.GeoPoint;

import java.util.Calendar;

public class NearMeMapFragment extends Fragment {

    private MapView mapView;
    /**
     * Set by MarkerClickListener and cleared by CameraChangeListener, so the camera move after a
     * marker click does not start a search.
     */
    boolean ignoreNextCameraMove = false;
    GoogleMap map;
    /**
     * Center of the latest search, starting at a fixed default point. It is the fallback when no
     * user location or filter location is available.
     */
    LatLng center = new LatLng(38.722364, -9.139303);
    SearchFilter searchFilter;
    ClusterManager clusterManager;
    LocationTracker locationProvider;
    /**
     * selectedMarker and infoWindowView form the info window cache that PropertyInfoWindowAdapter
     * and the image listeners read and write.
     */
    Marker selectedMarker;
    View infoWindowView;
    CustomRelativeLayout mapWrapper;


    /**
     * Created on the first searchAround and reused afterwards, keeping the callback it was built
     * with.
     */
    private PagedSearchLoader searchTask;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView has already run at this point, so map and clusterManager exist for
        // searchAround and the camera update.
        if (getArguments() != null && getArguments().containsKey("searchFilter")) {
            searchFilter = new SearchFilter(getArguments().getString("searchFilter"));
            LatLng position = new LatLng(searchFilter.getLocation().getLatitude(), searchFilter.getLocation().getLongitude());
            searchAround(position, searchFilter.getRadius());
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(position, 12);
            map.animateCamera(update);
        } else {
            // The default filter searches a 3000 radius with setBusinessSearch(1).
            searchFilter = new SearchFilter();
            searchFilter.setRadius(3000);
            searchFilter.setBusinessSearch(1);
            centerOnUserOrDefault();
        }


        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(
                R.layout.fragment_nearme, container,
                false);

        locationProvider = new LocationTracker(getActivity());
        mapView = (MapView) v.findViewById(R.id.nearMeMap);
        mapView.onCreate(savedInstanceState);
        // getMap comes after mapView.onCreate, and the cluster manager and every listener need
        // this map.
        map = mapView.getMap();
        mapWrapper = (CustomRelativeLayout) v.findViewById(R.id.MapWrapper);

        MapsInitializer.initialize(getActivity());

        clusterManager = new ClusterManager(getActivity(), map);
        // Camera and marker events go to this fragment's listeners, which forward them to
        // clusterManager. Info window clicks go to clusterManager directly, so it can dispatch
        // them to ClusterItemInfoListener.
        map.setOnCameraChangeListener(new CameraChangeListener(this));
        map.setOnMarkerClickListener(new MarkerClickListener(this));
        map.setOnInfoWindowClickListener(clusterManager);
        map.setMyLocationEnabled(true);

        clusterManager.setRenderer(new MarkerRenderer(getActivity(), map, clusterManager));

        clusterManager.setOnClusterClickListener(new ClusterClickListener(this));
        clusterManager.setOnClusterItemInfoWindowClickListener(new ClusterItemInfoListener(this));

        map.setInfoWindowAdapter(new PropertyInfoWindowAdapter(this));

        return v;
    }

    final void searchAround(LatLng location, int radius) {

        // Old markers and cluster items are cleared first, so results from the previous area do
        // not remain.
        clusterManager.clearItems();
        map.clear();
        this.center = location;

        SearchCallback callback = new SearchCallback(this);
        // searchFilter is changed in place. Every search asks for page 1 with 30 records and
        // summaries, at the given location and radius.
        searchFilter.setLocation(new GeoPoint(location.latitude, location.longitude, Float.NaN));
        searchFilter.setRadius(radius);
        searchFilter.setRealestateSummary(true);
        searchFilter.setNumberOfRecords(30);
        searchFilter.setPageNumber(1);

        if (searchTask == null)
            searchTask = new PagedSearchLoader(getActivity(), callback);

        searchTask.search(searchFilter);
    }

    @Override
    public void onResume() {
        mapView.onResume();
        // The layer is re-enabled here and disabled in onPause, so the my-location layer stops
        // while the fragment is paused.
        map.setMyLocationEnabled(true);


        super.onResume();
    }

    @Override
    public void onPause() {
        map.setMyLocationEnabled(false);

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unhooks the map and cluster listeners, so none of them calls into this fragment after it
        // is destroyed.
        mapView.onDestroy();
        map.setInfoWindowAdapter(null);
        clusterManager.setOnClusterClickListener(null);
        clusterManager.setOnClusterItemClickListener(null);
        clusterManager.setOnClusterInfoWindowClickListener(null);
        clusterManager.setOnClusterItemInfoWindowClickListener(null);
        map.setOnInfoWindowClickListener(null);
        map.setOnCameraChangeListener(null);
        map.setOnMarkerClickListener(null);

        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // Stops the location updates of the tracker built in onCreateView.
        locationProvider.stopUpdates();
        super.onDetach();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_filter:
                openFilter();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    private void openFilter() {
        FilterFragment f = new FilterFragment();
        f.setFilter(searchFilter);
        Bundle args = new Bundle();
        args.putBoolean("mMap", true);
        f.setArguments(args);
        f.setFilterListener(new FilterChangeListener(this));


        // The current filter goes to FilterActivity as a Serializable extra, with "mMap" set. Its
        // result comes back through onActivityResult.
        Intent myIntent = new Intent(getActivity(), FilterActivity.class);
        myIntent.putExtra("filter", searchFilter);
        myIntent.putExtra("mMap", true);
        startActivityForResult(myIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only when the result code is 1 and the returned extras hold a "filter" value.
        if (resultCode == 1) {
            if (data.getExtras().containsKey("filter")) {
                applyFilter((SearchFilter) data.getExtras().getSerializable("filter"));
            }
        }
    }

    private void centerOnUserOrDefault() {
        // Uses the user's location when the tracker has one. Otherwise it searches around the
        // current center, which on the first run is the fixed default.
        if (locationProvider.canGetLocation() && locationProvider.refreshLocation() != null) {
            LatLng position = new LatLng(locationProvider.getLatitude(), locationProvider.getLongitude());

            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(position, 12);
            searchAround(position, searchFilter.getRadius());
            this.center = position;

            map.animateCamera(update);
        } else {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(center, 12);
            searchAround(center, searchFilter.getRadius());
            map.animateCamera(update);

        }
    }

    public void applyFilter(SearchFilter filter) {
        searchFilter = filter;

        // A filter without a location gets the current center, so an unlocated filter searches
        // where the map was last searched.
        if (searchFilter == null || searchFilter.getLocation() == null) {
            searchFilter.setLocation(new GeoPoint(center.latitude, center.longitude, Float.NaN));
        }

        LatLng position = new LatLng(filter.getLocation().getLatitude(), filter.getLocation().getLongitude());

        // The history record saved next holds the current time in milliseconds, a localized
        // description from ImageHelper.describeSearch, and the filter.
        searchAround(position, filter.getRadius());

        // store this search on the history
        new RecordSaveTask(new SearchTaskCallback(this)).execute(
                new SearchHistory(
                        Calendar.getInstance().getTimeInMillis(),
                        ImageHelper.describeSearch(getActivity(), AppFormatUtils.getLanguageCode(getActivity()), filter),
                        filter));

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is built without an activity, outside MainActivity, or while the drawer is open.
        // NavigationDrawerToggle invalidates the menu on each drawer change, so this method runs
        // again.
        if (getActivity() == null || !(getActivity() instanceof MainActivity) || ((MainActivity) getActivity()).isDrawerOpen())
            return;

        menu.clear();
        inflater.inflate(R.menu.map_near_me, menu);

        // set map type according to the one selected before
        MapActionProvider mapTypeProvider = (MapActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_map_type));
        // The stored "mapMode" must parse as an int, and "3" is used when none is stored.
        mapTypeProvider.setDefault(Integer.parseInt(PreferenceHelper.getPreference(getActivity(), "mapMode", String.valueOf(3))));
        mapTypeProvider.setmListener(new MapTypeSelectListener(this));
    }

}
