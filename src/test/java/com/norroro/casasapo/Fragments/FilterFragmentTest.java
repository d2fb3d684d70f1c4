/*
 * Drives the filter screen under Robolectric against a stub server. Each test starts the server,
 * fixes the device location and launches the main activity, then builds FilterActivity from the
 * intent the main activity started. It changes the filter's controls by clicks and simulated
 * touches and hands the result back through receiveResult. Searches are counted from the method
 * names the stub server records, and saved searches are read back from DatabaseHelper's search
 * history. The filterIntent field keeps the intent last started, so a result always goes back to
 * the request that opened the screen.
 */
package com.norroro.casasapo.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import app.TestSupport;
import app.store.DatabaseHelper;

import com.google.android.gms.maps.MapView;
import com.norroro.auction.data.SearchHistory;
import com.norroro.casasapo.AppHarness;
import com.norroro.casasapo.Components.CustomToggleButton;
import com.norroro.casasapo.Components.CustomToggleTextButton;
import com.norroro.casasapo.Components.RangeSlider;
import com.norroro.casasapo.FilterActivity;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** The filter screen, opened from the listings and from the "near me" map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterFragmentTest {

    /**
     * Started fresh in setUp and stopped in tearDown; searches() reads the calls it has recorded
     * during the current test only.
     */
    private StubServer server;
    private MainActivity activity;
    /**
     * Set by openFromListings and by the map test, and passed to receiveResult, so it must come
     * from the same opening of the screen whose result is delivered.
     */
    private Intent filterIntent;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
        // The map test later checks that the search centre's latitude is this 38.72.
        AppHarness.setLocation(38.72, -9.14);
        activity = AppHarness.launch().get();
        // Every test starts from the listings with their first page shown; waiting for one known
        // price keeps the later clicks from racing the initial load.
        TestSupport.await(() -> AppHarness.shownTexts(activity).contains("325.000 €"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void moreOptionsOpensTheScreenWithTheCurrentFilter() throws Exception {
        // The listings are switched to renting first: the filter screen opens on that business.
        activity.findViewById(R.id.toggleAlugar).performClick();
        // Waits until the waiting fragment is removed, that is until the rent search has ended,
        // before the filter screen is opened from it.
        TestSupport.await(() -> !activity.getWaitingFragment().isAdded());
        FilterActivity filter = openFromListings();

        // containsAll checks only that each label is present somewhere on the screen, not its
        // order or its place.
        List<String> texts = AppHarness.shownTexts(filter);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Comprar", "Arrendar", "Férias", "Outros",
                "Apartamentos", "Moradias", "Terrenos", "Prédios", "T0", "T1", "T6+", "1000 m2+", "1.500 €+",
                "Só com imagens", "Ordenar por")));
        assertTrue(((CustomToggleButton) filter.findViewById(R.id.alugar)).isChecked());
        assertFalse(((CustomToggleButton) filter.findViewById(R.id.comprar)).isChecked());
        // No radius control when opened from the listings; the map test checks the opposite case.
        assertFalse(texts.contains("Raio"));
        Spinner order = (Spinner) filter.findViewById(R.id.spinner);
        List<String> orders = new ArrayList<>();
        // Reads the adapter's entries in order, so position 0 is the no-order entry and position
        // 3, chosen in the next test, is "Highest price".
        for (int i = 0; i < order.getCount(); i++) {
            orders.add(order.getItemAtPosition(i).toString());
        }
        assertEquals(Arrays.asList("Qualquer", "Newest", "Lowest price", "Highest price", "Largest area"), orders);

        // Buying brings the price scale of 500 000.
        filter.findViewById(R.id.comprar).performClick();
        // The top of the price scale becomes 500.000 €+ for buying, against the 1.500 €+ asserted
        // above for renting.
        assertTrue(AppHarness.shownTexts(filter).contains("500.000 €+"));
        ((android.widget.ScrollView) filter.getFragmentManager().findFragmentById(R.id.container).getView()).fullScroll(View.FOCUS_DOWN);
        idle();
        AppHarness.screenshot(filter, "filter");
    }

    @Test
    public void applySearchesTheListingsAndSavesTheSearch() throws Exception {
        FilterActivity filter = openFromListings();
        filter.findViewById(R.id.btn_t2).performClick();
        // The right thumb is moved to 300/500 of the track, which on the buying scale of 500.000 €
        // gives the 300.000 € asserted next.
        dragMaxTo(priceSlider(filter), 300, 500);
        assertTrue(AppHarness.shownTexts(filter).contains("300.000 €"));
        ((Spinner) filter.findViewById(R.id.spinner)).setSelection(3);
        idle();

        apply(filter);

        // Buying, T2 up to 300 000, the highest price first.
        List<String> prices = shownPrices();
        assertEquals(Arrays.asList("298.000 €", "265.000 €"), prices.subList(0, 2));
        assertTrue(AppHarness.shownTexts(activity).stream().anyMatch(t -> t.endsWith("resultados")));
        // The more-options label turns green once a filter has been applied.
        assertEquals(activity.getResources().getColor(R.color.green_element),
                ((TextView) activity.findViewById(R.id.moreOptions)).getCurrentTextColor());
        // The search is saved in the background; page 0 stays null until something is stored, so
        // the await must come before the read.
        TestSupport.await(() -> DatabaseHelper.getInstance(activity).getSearchHistory(0) != null);
        SearchHistory saved = (SearchHistory) DatabaseHelper.getInstance(activity).getSearchHistory(0).get(0);
        // 300000 is the slider's 300 on the 500 scale, in euros; 3 is the spinner position chosen
        // above.
        assertEquals(300000, saved.getCriteria().getMaximumPrice());
        assertEquals(3, saved.getCriteria().getSearchOrderId());
        assertTrue(saved.getDisplayText(), saved.getDisplayText().startsWith("T2 em "));

        // A price range with nothing in it: no results, and the screen says so. Opened again, the
        // screen shows the filter last applied.
        filter = openFromListings();
        assertTrue(((CustomToggleTextButton) filter.findViewById(R.id.btn_t2)).isChecked());
        assertTrue(AppHarness.shownTexts(filter).contains("300.000 €"));
        // Value 0 of 500 takes the right thumb to the start of the track; the label then shows
        // 10.000 €, the lowest price the scale offers.
        dragMaxTo(priceSlider(filter), 0, 500);
        assertTrue(AppHarness.shownTexts(filter).contains("10.000 €"));
        apply(filter);
        assertTrue(shownPrices().isEmpty());
        // The no-results panel replaces the empty list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoResults).getVisibility());
    }

    @Test
    public void resetAndClearButtonsPutTheControlsBack() throws Exception {
        FilterActivity filter = openFromListings();
        // One control of each kind is changed, so the clear below is checked against every kind.
        filter.findViewById(R.id.alugar).performClick();
        filter.findViewById(R.id.toggleMoradia).performClick();
        dragMaxTo(priceSlider(filter), 5, 15);
        filter.findViewById(R.id.switchImgs).performClick();
        ((Spinner) filter.findViewById(R.id.spinner)).setSelection(2);
        idle();

        filter.findViewById(R.id.clear).performClick();
        idle();

        // Clearing returns the business to buying, which also brings back the buying price top of
        // 500.000 €+.
        assertTrue(checked(filter, R.id.comprar));
        assertFalse(checked(filter, R.id.alugar));
        assertFalse(checked(filter, R.id.toggleMoradia));
        assertFalse(((Switch) filter.findViewById(R.id.switchImgs)).isChecked());
        assertEquals(0, ((Spinner) filter.findViewById(R.id.spinner)).getSelectedItemPosition());
        List<String> texts = AppHarness.shownTexts(filter);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Qualquer", "1000 m2+", "500.000 €+")));

        // "Negócios" clears the other kinds, and any other kind clears "Negócios".
        filter.findViewById(R.id.toggleApartamento).performClick();
        filter.findViewById(R.id.toggleNegocio).performClick();
        assertFalse(checked(filter, R.id.toggleApartamento));
        assertTrue(checked(filter, R.id.toggleNegocio));
        filter.findViewById(R.id.toggleTerreno).performClick();
        assertFalse(checked(filter, R.id.toggleNegocio));
        assertTrue(checked(filter, R.id.toggleTerreno));
    }

    @Test
    public void fromTheMapTheRadiusIsChosenAndTheMapSearchesWithIt() throws Exception {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        // Drawer entry 1 shows the near-me map, which is then looked up by its "nearme" tag.
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        idle();
        NearMeMapFragment map = (NearMeMapFragment) activity.getFragmentManager().findFragmentByTag("nearme");
        // Waits until the fragment is added and the MapView has drawn children before the filter
        // action is clicked.
        TestSupport.await(() -> map.isAdded() && ((MapView) activity.findViewById(R.id.nearMeMap)).getChildCount() > 0);
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        // Kept in the field, as openFromListings does, for the receiveResult below.
        filterIntent = shadowOf(activity).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        idle();

        List<String> texts = AppHarness.shownTexts(filter);
        assertTrue(texts.toString(), texts.contains("Raio") && texts.contains("3.0km"));
        assertFalse(texts.contains("Ordenar por"));
        ((SeekBar) filter.findViewById(R.id.seekBar)).setProgress(8);
        assertTrue(AppHarness.shownTexts(filter).contains("5.0km"));
        filter.findViewById(R.id.toggleApartamento).performClick();
        // Count before applying; the await below ends once the map has run one more search.
        int searches = searches();
        shadowOf(filter).clickMenuItem(R.id.action_apply);
        // The filter's result code and intent are handed to the main activity by hand, as
        // buildActivity does not link the two activities.
        shadowOf(activity).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        TestSupport.await(() -> searches() > searches);
        idle();

        // Flats for sale within 5 km of the device: seven of them.
        assertEquals(7, NearMeMapFragmentTest.listingsShown(activity).size());
        // The search is centred on the device location set in setUp.
        assertEquals(38.72, map.center.latitude, 1e-9);
        // Exactly one saved search is expected: the one just run from the map.
        TestSupport.await(() -> DatabaseHelper.getInstance(activity).getSearchHistory(0) != null
                && DatabaseHelper.getInstance(activity).getSearchHistory(0).size() == 1);
        SearchHistory saved = (SearchHistory) DatabaseHelper.getInstance(activity).getSearchHistory(0).get(0);
        assertEquals(5000, saved.getCriteria().getRadius());
        // Category 1 corresponds to the flats toggle clicked above.
        assertEquals(Arrays.asList(1), saved.getCriteria().getMasterCategoryIds());
    }

    private FilterActivity openFromListings() throws Exception {
        activity.findViewById(R.id.moreOptions).performClick();
        filterIntent = shadowOf(activity).getNextStartedActivity();
        // setup() takes the activity through create, start and resume; idle then lets its fragment
        // lay out before the caller reads it.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        idle();
        return filter;
    }

    /**
     * Applies the filter, delivers its result and waits both for the new search and for the
     * waiting fragment to go, so callers read the new listings.
     */
    private void apply(FilterActivity filter) throws Exception {
        int searches = searches();
        shadowOf(filter).clickMenuItem(R.id.action_apply);
        // Result code 1 is the value the filter screen sets on apply, and it finishes itself.
        assertEquals(1, shadowOf(filter).getResultCode());
        assertTrue(filter.isFinishing());
        shadowOf(activity).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        TestSupport.await(() -> searches() > searches);
        idle();
        TestSupport.await(() -> !activity.getWaitingFragment().isAdded());
    }

    private int searches() {
        // Counts FindRealestates calls among all methods the stub server has received; callers
        // compare counts before and after a step rather than using absolute values.
        return (int) server.getMethods().stream().filter(m -> m.equals("FindRealestates")).count();
    }

    private List<String> shownPrices() {
        List<String> prices = new ArrayList<>();
        for (String text : AppHarness.shownTexts(activity)) {
            // Only texts made of digits and dots followed by " €" count, so lines such as the
            // "resultados" count are left out.
            if (text.matches("[0-9.]+ €")) {
                prices.add(text);
            }
        }
        return prices;
    }

    private static boolean checked(FilterActivity filter, int id) {
        return ((CustomToggleButton) filter.findViewById(id)).isChecked();
    }

    private static RangeSlider priceSlider(FilterActivity filter) {
        // priceSeekBar is read straight from the FilterFragment hosted in the container.
        return ((FilterFragment) filter.getFragmentManager().findFragmentById(R.id.container)).priceSeekBar;
    }

    /** A finger takes the slider's right thumb from the end of the scale to the given value. */
    private static void dragMaxTo(RangeSlider slider, int value, int scale) {
        // A 12 dp thumb in pixels; the track is taken to run from thumb to width minus thumb.
        float thumb = 12 * slider.getResources().getDisplayMetrics().density;
        // Example: width 1000 and density 2 give thumb 24 and x = 24 + 952 × 300 / 500 = 595.2;
        // the arithmetic is in float, so nothing is truncated.
        float x = thumb + (slider.getWidth() - 2 * thumb) * value / scale;
        float y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Touches down at the right thumb's resting place, the end of the scale, so the slider
        // moves the right thumb and not the left.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() - thumb, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Runs the main looper in ten steps of 100 ms of shadow time, with short real sleeps so that
     * work posted from background threads is also run.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
