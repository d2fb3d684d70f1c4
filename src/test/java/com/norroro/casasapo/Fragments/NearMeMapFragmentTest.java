/*
 * Drives the "near me" map through the real MainActivity against a stub server, with the device
 * position set through AppHarness before the map opens. Each test opens the map from drawer
 * position 1 with openMap. The first call launches the activity and keeps it in a field, and later
 * calls reuse it. Tests then read the map's camera, its marker views and their info windows. The
 * static helpers markers, isCluster and listingsShown read the map as a user would and are
 * package-visible. The server is started before every test and stopped after it.
 */
package com.norroro.casasapo.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import app.TestSupport;
import app.store.DatabaseHelper;

import com.google.android.gms.maps.GoogleMap;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.android.gms.maps.MapView;
import com.norroro.auction.data.SearchHistory;
import com.norroro.casasapo.AppHarness;
import com.norroro.casasapo.DetailActivity;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** The "near me" map (drawer entry 2). The filter opened from it is in FilterFragmentTest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearMeMapFragmentTest {

    /**
     * Prefix of every listing guid; guids() appends a two-character ending to it, so guids("01")
     * holds this prefix followed by "01".
     */
    private static final String GUID = "5ab0e000-0000-4000-8000-0000000000";

    private StubServer server;
    /**
     * Null until the first openMap call launches it; later calls in the same test reuse it, which
     * is what lets the map type test reopen the map in the same activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensOnTheDeviceAndShowsTheListingsAroundIt() throws Exception {
        AppHarness.setLocation(38.72, -9.14);
        NearMeMapFragment map = openMap();

        // The camera target must equal the position set just above to within 1e-9, so the map
        // centres on the device.
        assertEquals(38.72, map.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(-9.14, map.map.getCameraPosition().target.longitude, 1e-9);
        assertTrue("close listings are grouped", markers(activity).stream().anyMatch(NearMeMapFragmentTest::isCluster));
        // For sale within 3 km of the device; the listings of Porto, Oeiras or Cascais are not there.
        assertEquals(guids("01", "03", "10", "11", "12", "39"), listingsShown(activity));
    }

    @Test
    public void clusterZoomsInAndAMarkerOpensItsInfoWindowThenTheDetail() throws Exception {
        AppHarness.setLocation(38.72, -9.14);
        NearMeMapFragment map = openMap();
        MapView view = (MapView) activity.findViewById(R.id.nearMeMap);

        float zoom = map.map.getCameraPosition().zoom;
        // Tapping a group must zoom the camera in by exactly one level from the value read just
        // before, checked with zero tolerance.
        markers(activity).stream().filter(NearMeMapFragmentTest::isCluster).findFirst().get().performClick();
        FilterFragmentTest.idle();
        assertEquals(zoom + 1, map.map.getCameraPosition().zoom, 0);

        // The first non-group marker is the listing whose guid ends in "03", as the last assertion
        // confirms.
        markers(activity).stream().filter(m -> !isCluster(m)).findFirst().get().performClick();
        FilterFragmentTest.idle();
        View window = view.findViewById(R.id.infoText);
        assertNotNull(window);
        String guid = (String) window.getTag();
        assertEquals("Flat 1 bedroom", ((android.widget.TextView) window).getText().toString());
        assertEquals("289.000 €", ((android.widget.TextView) view.findViewById(R.id.infoDescription)).getText().toString());
        // The 80x60 thumbnail from the server replaces the placeholder.
        TestSupport.await(() -> thumbnail(view) != null && thumbnail(view).getWidth() == 80);
        // Once the width is 80 the height must be 60, so a stretched or cropped image fails.
        assertEquals(60, thumbnail(view).getHeight());

        ((View) window.getParent().getParent().getParent()).performClick();
        // Clicking the view three levels above the info text started DetailActivity with the
        // listing guid in the "realestate" extra.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(guid, detail.getStringExtra("realestate"));
        assertEquals(GUID + "03", guid);
    }

    @Test
    public void movingTheMapFarSearchesAroundTheNewCentre() throws Exception {
        AppHarness.setLocation(38.72, -9.14);
        NearMeMapFragment map = openMap();
        // FindRealestates calls are counted before any drag, so each later comparison measures
        // only the searches the drags caused.
        int searches = searches();

        // A short move stays within the area searched.
        drag(-20, 20);
        assertEquals(searches, searches());
        // A longer one, some 7 km to the north-east, searches around where the map stops.
        drag(-131, 188);
        // Waits for the new search, then idles so the fragment's center field is updated before it
        // is compared with the camera target.
        TestSupport.await(() -> searches() > searches);
        FilterFragmentTest.idle();
        // The fragment's center must equal where the drag left the camera, about 0.05 degrees
        // north of the device, not the device position.
        assertEquals(map.map.getCameraPosition().target.latitude, map.center.latitude, 1e-9);
        assertEquals(38.77, map.center.latitude, 0.01);
        assertEquals(guids("05", "06"), listingsShown(activity));
    }

    @Test
    public void mapTypeComesFromTheMenuAndIsRemembered() throws Exception {
        AppHarness.setLocation(38.72, -9.14);
        NearMeMapFragment map = openMap();
        Spinner types = mapTypeSpinner();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.map.getMapType());

        // Spinner positions 0, 1 and 2 select the normal, satellite and hybrid map types in that
        // order.
        types.setSelection(1);
        FilterFragmentTest.idle();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.map.getMapType());
        types.setSelection(2);
        FilterFragmentTest.idle();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.map.getMapType());
        AppHarness.screenshot(activity, "map");

        // The next time the map opens it is hybrid.
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        // Leaves the map through drawer position 0, so the next openMap shows a fragment that must
        // take its type from the stored preference.
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        FilterFragmentTest.idle();
        NearMeMapFragment next = openMap();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, next.map.getMapType());
        assertEquals(2, mapTypeSpinner().getSelectedItemPosition());
        // The stored "mapMode" string is "4", the value of GoogleMap.MAP_TYPE_HYBRID.
        assertEquals("4", PreferenceHelper.getPreference(activity, "mapMode", ""));
    }

    @Test
    public void withoutALocationTheMapSearchesAroundLisbon() throws Exception {
        // The GPS is on but has no fix yet.
        NearMeMapFragment map = openMap();

        // With no fix the camera goes to these fixed coordinates, and the listings found there
        // also include the one ending in "02".
        assertEquals(38.722364, map.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(-9.139303, map.map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(guids("01", "02", "03", "10", "11", "12", "39"), listingsShown(activity));
    }

    /**
     * The fragment is found by the tag "nearme" after the drawer click; the wait requires it to be
     * attached and at least one marker view to exist, so callers can read markers at once.
     */
    private NearMeMapFragment openMap() throws Exception {
        if (activity == null) {
            activity = AppHarness.launch().get();
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
        }
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        FilterFragmentTest.idle();
        NearMeMapFragment map = (NearMeMapFragment) activity.getFragmentManager().findFragmentByTag("nearme");
        TestSupport.await(() -> map.isAdded() && !markers(activity).isEmpty());
        FilterFragmentTest.idle();
        return map;
    }

    private Spinner mapTypeSpinner() {
        // The map type spinner lives in the action view of the action_map_type menu item, so the
        // options menu must already be built.
        View provider = MenuItemCompat.getActionView(shadowOf(activity).getOptionsMenu().findItem(R.id.action_map_type));
        return (Spinner) provider.findViewById(R.id.spinner);
    }

    private int searches() {
        // Counts the entries of the server's recorded method names that equal "FindRealestates".
        return (int) server.getMethods().stream().filter(m -> m.equals("FindRealestates")).count();
    }

    /** A finger drags the map from its middle by dx, dy. */
    private void drag(float dx, float dy) throws Exception {
        ViewGroup wrapper = (ViewGroup) activity.findViewById(R.id.MapWrapper);
        // Touches go to the MapWrapper view, starting at its centre.
        float x = wrapper.getWidth() / 2f, y = wrapper.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves at 10 ms intervals each add a tenth of the offset; for drag(-131, 188) each
        // step is -13.1 px in x and 18.8 px in y, and ACTION_UP lands on the full offset at 120
        // ms.
        for (int k = 1; k <= 10; k++) {
            wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x + k * dx / 10, y + k * dy / 10, 0));
        }
        wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        FilterFragmentTest.idle();
    }

    private static Bitmap thumbnail(View map) {
        ImageView icon = (ImageView) map.findViewById(R.id.infoIcon);
        // Null while the info icon holds anything other than a BitmapDrawable, which lets the
        // detail test poll until the server image arrives.
        return icon.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) icon.getDrawable()).getBitmap() : null;
    }

    private static TreeSet<String> guids(String... ends) {
        // A sorted set makes the comparison with listingsShown independent of order and
        // duplicates.
        TreeSet<String> guids = new TreeSet<>();
        for (String end : ends) {
            guids.add(GUID + end);
        }
        return guids;
    }

    /** The marker views on the map. */
    static List<View> markers(MainActivity activity) {
        // Only direct ImageView children of the nearMeMap view count as markers; nested views are
        // not visited.
        ViewGroup map = (ViewGroup) activity.findViewById(R.id.nearMeMap);
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof ImageView) {
                markers.add(map.getChildAt(i));
            }
        }
        return markers;
    }

    /** A group is drawn as a round badge, a listing with the app's pin. */
    static boolean isCluster(View marker) {
        // A listing marker has the intrinsic width of the map_marker drawable, so any other width
        // is taken as a group.
        return marker.getWidth() != marker.getResources().getDrawable(R.drawable.map_marker).getIntrinsicWidth();
    }

    /**
     * The listings on the map, as a user finds them: taps each group until it falls apart, then
     * each listing's marker, whose info window holds its guid.
     */
    static TreeSet<String> listingsShown(MainActivity activity) throws Exception {
        View cluster;
        // Each tap on a group zooms in, so the loop ends once every group has split into single
        // markers; the marker list is read again after each tap because it changes.
        while ((cluster = markers(activity).stream().filter(NearMeMapFragmentTest::isCluster).findFirst().orElse(null)) != null) {
            cluster.performClick();
            FilterFragmentTest.idle();
        }
        TreeSet<String> guids = new TreeSet<>();
        // The markers are read once, after all groups are gone; each tap opens that marker's info
        // window, whose infoText view carries the guid as its tag.
        for (View marker : markers(activity)) {
            marker.performClick();
            guids.add((String) activity.findViewById(R.id.nearMeMap).findViewById(R.id.infoText).getTag());
        }
        return guids;
    }
}
