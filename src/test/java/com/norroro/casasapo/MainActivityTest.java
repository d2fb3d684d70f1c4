/*
 * Covers the main activity's start, its no-network path, drawer navigation, state kept across
 * recreation, the loader and back handling. Each test launches its own activity against a stub
 * server started in setUp, with the device placed near Lisbon. It then checks what the server was
 * asked for and which screens, toasts and preferences result.
 */
package com.norroro.casasapo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import app.TestSupport;
import app.util.CountryDetector;

import com.norroro.casasapo.Fragments.BankPropertiesFragment;
import com.norroro.casasapo.Fragments.FavoritesFragment;
import com.norroro.casasapo.Fragments.HistoryFragment;
import com.norroro.casasapo.Fragments.NearMeMapFragment;
import com.norroro.casasapo.Fragments.PropertyListFragment;
import com.norroro.casasapo.c.PlaceItem;
import com.norroro.util.ApiProxy;
import com.norroro.util.PreferenceHelper;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
        AppHarness.setLocation(38.72, -9.14);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startSyncsMetadataAndShowsTheFirstListings() {
        MainActivity activity = AppHarness.launch().get();

        // The API proxy points at the stub server, and the country list is fetched at start.
        assertEquals(server.getUrl(), ApiProxy.proxyUrl);
        assertTrue(server.getMethods().contains("GetAllCountries"));
        // The country code stored in the "casasapo" preferences is PT, matching the position set
        // in setUp.
        assertEquals("PT", activity.getSharedPreferences("casasapo", Context.MODE_PRIVATE).getString("countryCode", null));
        assertNotNull(activity.getSupportActionBar());
        // Waits until a price shows, then checks the place text of the listings.
        TestSupport.await(() -> AppHarness.shownTexts(activity).contains("325.000 €"));
        List<String> texts = AppHarness.shownTexts(activity);
        assertTrue(texts.toString(), texts.contains("Lisboa, Alvalade"));
    }

    @Test
    public void countryDetectionWithoutAKnownPositionKeepsTheStoredCountry() {
        Context context = RuntimeEnvironment.getApplication();
        // A null last known network location leaves detection with no position.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        PreferenceHelper.putPreference(context, "countryCode", "BR");

        CountryDetector.configureCountry(context);

        // Without a position, the previously stored country is kept.
        assertEquals("BR", PreferenceHelper.getPreference(context, "countryCode", null));
    }

    @Test
    public void startWithoutNetworkOnlySaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity is built directly instead of through
        // AppHarness.launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportActionBar());
        assertNull(activity.getFragmentManager().findFragmentById(R.id.container));
        // No action bar or screen is set up, and no server request is made.
        assertTrue(server.getMethods().isEmpty());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        MainActivity activity = AppHarness.launch().get();
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        Class<?>[] screens = {NearMeMapFragment.class, BankPropertiesFragment.class, HistoryFragment.class,
                FavoritesFragment.class, PropertyListFragment.class};
        // positions[i] pairs with screens[i]; position 0 comes last, so the listings screen opens
        // after the others.
        int[] positions = {1, 2, 3, 4, 0};

        for (int i = 0; i < positions.length; i++) {
            drawer.performItemClick(drawer.getChildAt(positions[i]), positions[i], positions[i]);
            Class<?> screen = screens[i];
            // The listings screen shows the loader over it until its first page is in.
            TestSupport.await(() -> screen.isInstance(activity.getFragmentManager().findFragmentById(R.id.container)));
        }
    }

    @Test
    public void afterARotationTheDrawerHighlightsTheScreenShown() {
        ActivityController<MainActivity> controller = AppHarness.launch();
        ListView drawer = (ListView) controller.get().findViewById(R.id.navigation_drawer);
        // Selects drawer position 3, which the wait shows is the history screen.
        drawer.performItemClick(drawer.getChildAt(3), 3, 3);
        TestSupport.await(() -> controller.get().getFragmentManager().findFragmentById(R.id.container) instanceof HistoryFragment);

        // recreate rebuilds the activity as a configuration change would; the new drawer must
        // check position 3 and mark only that PlaceItem selected.
        controller.recreate();
        ListView restored = (ListView) controller.get().findViewById(R.id.navigation_drawer);
        assertEquals(3, restored.getCheckedItemPosition());
        assertTrue(((PlaceItem) restored.getAdapter().getItem(3)).isSelected());
        assertFalse(((PlaceItem) restored.getAdapter().getItem(0)).isSelected());
    }

    @Test
    public void theLoaderShownAgainStaysShown() {
        MainActivity activity = AppHarness.launch().get();
        activity.showLoader();
        shadowOf(Looper.getMainLooper()).idle();
        // Showing the loader a second time must not remove it.
        activity.showLoader();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getWaitingFragment().isAdded());
    }

    @Test
    public void backPopsTheTopScreenThenAsksTwiceBeforeClosing() {
        MainActivity activity = AppHarness.launch().get();
        Fragment listings = activity.getFragmentManager().findFragmentByTag("mainfragment");
        // Puts the history screen over the listings fragment tagged "mainfragment".
        activity.replaceFragment(null, new HistoryFragment(), true, "historyfragment");
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The first back returns to the same listings fragment instance, visible, with the
        // activity still running.
        assertSame(listings, activity.getFragmentManager().findFragmentById(R.id.container));
        assertFalse(listings.isHidden());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // At the root, back shows the exit toast instead of finishing.
        assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Three seconds pass, more than the exit window, so the next back shows the toast again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onBackPressed();
        assertFalse("the exit window closes after 2 s", activity.isFinishing());
        // A second back right after it finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
