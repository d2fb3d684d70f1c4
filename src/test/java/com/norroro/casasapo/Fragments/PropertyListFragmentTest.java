/*
 * Exercises the listings screen and its toolbar place search end to end. Each test starts the app
 * with start, then acts through real touch events, menu selections and view clicks. It checks the
 * result count banner, the list rows and the requests the stub server records. The helpers share
 * state through fields: start sets activity and list, and pull stores the gesture start time that
 * release reuses. searches counts FindRealestates calls so that tap and the paging checks can wait
 * for a new search. idle advances the main looper in slices while giving background threads real
 * time, and most steps end with it or a TestSupport.await.
 */
package com.norroro.casasapo.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import app.TestSupport;
import app.store.DatabaseHelper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.auction.data.SearchHistory;
import com.norroro.casasapo.AppHarness;
import com.norroro.casasapo.Components.CustomToggleButton;
import com.norroro.casasapo.DetailActivity;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.util.PreferenceHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import org.taptwo.android.widget.ViewFlow;

import stubserver.StubServer;

/** The listings screen and its toolbar place search, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PropertyListFragmentTest {

    /**
     * Prefix of the listing guids; assertDetail compares against it with a two-character ending
     * added.
     */
    private static final String GUID = "5ab0e000-0000-4000-8000-0000000000";

    private StubServer server;
    private MainActivity activity;
    private ListView list;
    /**
     * Down time of the current pull; release must follow pull so that its ACTION_UP belongs to the
     * same gesture.
     */
    private long pullStart;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
        // Every launch sees this position, which start(null) relies on for the detected country.
        AppHarness.setLocation(38.72, -9.14);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheSettingsCountryThenPagesAFullSearchToItsEnd() {
        start("MZ");
        // The stored country's first page shows 20 rows while the banner is still invisible, so no
        // count appears before a place is picked.
        assertEquals(20, rows());
        assertTrue(AppHarness.shownTexts(activity).contains("Maputo"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.txt_resultcount).getVisibility());

        pickPlace("maputo", "Concelho de <b>Maputo</b>");
        assertEquals("31 resultados", banner());
        // 31 results arrive as a first page of 30 rows plus two footers, one of them the loading
        // row.
        assertEquals(30, rows());
        assertEquals("loading row", 2, list.getFooterViewsCount());

        scrollToEnd();
        TestSupport.await(() -> rows() == 31);
        // After the 31st row the loading footer is removed, leaving one footer.
        assertEquals(1, list.getFooterViewsCount());
        int searches = searches();
        scrollToEnd();
        // Once every result is in, a further scroll to the end must send no FindRealestates
        // request.
        assertEquals("no page after the last", searches, searches());
    }

    @Test
    public void aNewSearchAfterTheLastPagePagesAgain() {
        start("MZ");
        pickPlace("maputo", "Concelho de <b>Maputo</b>");
        scrollToEnd();
        TestSupport.await(() -> rows() == 31);

        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, activity.getMenu().findItem(R.id.action_filter));
        idle(1000);
        // Alugar then Compra runs two new searches; the second returns a 30-row first page, and
        // paging must fetch the last row again instead of treating the list as finished.
        tap(R.id.toggleAlugar, 0);
        tap(R.id.toggleCompra, 30);
        assertEquals("31 resultados", banner());
        scrollToEnd();
        TestSupport.await(() -> rows() == 31);
    }

    @Test
    public void businessAndCategoryTogglesSearchAgain() {
        start(null);
        pickPlace("lisboa", "Concelho de <b>Lisboa</b>");
        assertEquals("12 resultados", banner());
        // The pull opens the filter panel, which tap asserts is shown.
        pull(false);

        tap(R.id.toggleAlugar, 4);
        assertEquals("4 resultados", banner());
        assertTrue(toggle(R.id.toggleAlugar).isChecked());
        // Picking Alugar unchecks Compra, so the two business toggles act as one choice.
        assertFalse("one business at a time", toggle(R.id.toggleCompra).isChecked());

        tap(R.id.toggleApartamentos, 3);
        assertEquals("3 resultados", banner());
        // A second tap on Apartamentos clears it, and the 4 rows of the business alone come back.
        tap(R.id.toggleApartamentos, 4);
        assertFalse(toggle(R.id.toggleApartamentos).isChecked());

        tap(R.id.toggleTerrenos, 0);
        // Zero rows show the no-results layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoResults).getVisibility());
    }

    @Test
    public void pullingDownAsksForAPlaceThenOpensTheFilterPanel() {
        start(null);
        MenuItem search = activity.getMenu().findItem(R.id.action_search);
        // With no place chosen yet, a held pull expands the search item, pulses it with an
        // animation repeated 3 times and shows a toast asking for a location.
        pull(true);
        assertTrue(search.isActionViewExpanded());
        Animation pulse = shadowOf(search.getActionView()).getAnimations().get(0);
        assertEquals("pulse", 3, pulse.getRepeatCount());
        assertEquals(activity.getString(R.string.searchforalocation), ShadowToast.getTextOfLatestToast());
        release();
        View panel = activity.findViewById(R.id.layoutFilter);
        // Releasing without a place leaves the filter panel hidden and the filter menu item
        // absent.
        assertEquals(View.GONE, panel.getVisibility());
        assertNull("no filter item yet", activity.getMenu().findItem(R.id.action_filter));

        pickPlace("lisboa", "Concelho de <b>Lisboa</b>");
        pull(false);
        // Once a place is chosen the same pull shows the panel with a non-zero height.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(panel.getHeight() > 0);

        MenuItem filter = activity.getMenu().findItem(R.id.action_filter);
        assertTrue(filter.isVisible());
        // Each selection of the filter item toggles the panel, and the idle lets the show or hide
        // finish.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, filter);
        idle(1000);
        assertEquals(View.GONE, panel.getVisibility());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, filter);
        idle(1000);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void placeSearchShowsMatchingPlacesAndListsThePickedOne() {
        start(null);
        List<String> places = type("nova");
        assertEquals(3, places.size());
        assertEquals("Avenidas <b>Nova</b>s, Lisboa", places.get(0));
        assertEquals("Concelho de Vila <b>Nova</b> de Gaia", places.get(1));
        assertEquals("<b>Nova</b> Oeiras, Paço de Arcos", places.get(2));
        // The row at position 1 renders the <b> markup as a StyleSpan that covers just "Nova".
        TextView row = (TextView) popup().getListView().getChildAt(1);
        Spanned shown = (Spanned) row.getText();
        StyleSpan bold = shown.getSpans(0, shown.length(), StyleSpan.class)[0];
        assertEquals("Nova", shown.subSequence(shown.getSpanStart(bold), shown.getSpanEnd(bold)).toString());

        // Picking the suggestion runs the search and stores one search history entry whose text
        // names the place.
        popup().performItemClick(1);
        TestSupport.await(() -> "2 resultados".equals(banner()));
        assertEquals(2, rows());
        List<String> texts = AppHarness.shownTexts(activity);
        assertTrue(texts.toString(), texts.contains("Vila Nova de Gaia, Canidelo"));
        List<?> history = DatabaseHelper.getInstance(activity).getSearchHistory(0);
        assertEquals(1, history.size());
        assertTrue(((SearchHistory) history.get(0)).getDisplayText().contains("Vila Nova de Gaia"));
    }

    @Test
    public void fewerThanThreeLettersOrAnUnknownWordFindNoPlace() {
        start(null);
        // Two letters send no place lookup, while three letters send one even when nothing
        // matches.
        type("no");
        assertFalse(server.getMethods().contains("FindWordInLocalizationsOptionalZone"));

        assertTrue(type("xyz").isEmpty());
        assertTrue(server.getMethods().contains("FindWordInLocalizationsOptionalZone"));
    }

    @Test
    public void aPhotoOrASwipeToTheLastPageOpensTheDetail() {
        start(null);
        ViewFlow first = (ViewFlow) row(0).findViewById(R.id.viewflow);
        // Tapping the first photo of row 0 starts the detail of that listing.
        first.getChildAt(0).findViewById(R.id.imageView).performClick();
        assertDetail(GUID + "01");

        ViewFlow second = (ViewFlow) row(1).findViewById(R.id.viewflow);
        int last = second.getViewsCount() - 1;
        // Before each swipe no detail may have started; only reaching the last page opens it.
        for (int page = 0; page < last; page++) {
            assertNull(nextDetail());
            swipeLeft(second);
        }
        assertDetail(GUID + "02");
        // After the detail opens, the flow returns to the page before the last.
        assertEquals("steps back from the see-more page", last - 1, second.getSelectedItemPosition());
    }

    // The user's steps

    /** Starts the app with the country of the settings (null: the one detected near Lisbon). */
    private void start(String countryCode) {
        // Stored before launch, along with the country code and the isCountryChanged flag when a
        // code is given.
        PreferenceHelper.putPreference(RuntimeEnvironment.getApplication(), "navigation_drawer_learned", "true");
        if (countryCode != null) {
            PreferenceHelper.putPreference(RuntimeEnvironment.getApplication(), "countryCode", countryCode);
            PreferenceHelper.putPreference(RuntimeEnvironment.getApplication(), "isCountryChanged", "true");
        }
        ActivityController<MainActivity> controller = AppHarness.launch();
        // Gives the window focus, as a visible activity would have.
        controller.windowFocusChanged(true);
        activity = controller.get();
        // The plain ListView inside the pull-to-refresh wrapper; rows, row and scrollToEnd read
        // counts and positions from it.
        list = (ListView) ((PullToRefreshListView) activity.findViewById(R.id.listProperties)).getRefreshableView();
    }

    /** Types the word into the toolbar search field; gives the suggestions once the search is over. */
    private List<String> type(String word) {
        MenuItem item = activity.getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();
        searchView.findViewById(R.id.search_src_text).requestFocus();
        // The method count and the current cursor are taken before the query, so the code can tell
        // whether a lookup was sent and whether its answer replaced the suggestions.
        int before = server.getMethods().size();
        Cursor shown = searchView.getSuggestionsAdapter().getCursor();
        searchView.setQuery(word, false);
        // setQuery with false types without submitting; if no request was recorded after 300 ms,
        // the current suggestions are returned as they are.
        idle(300);
        if (server.getMethods().size() > before) {
            TestSupport.await(() -> searchView.getSuggestionsAdapter().getCursor() != shown);
            idle(300);
        }
        List<String> texts = new ArrayList<>();
        Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
        // Reads the "text" column of every suggestion row; the strings keep the <b> markup around
        // the matched word.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            texts.add(cursor.getString(cursor.getColumnIndex("text")));
        }
        return texts;
    }

    private ListPopupWindow popup() {
        // The latest list popup of the app must be showing, so this fails when no suggestion list
        // is open.
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Searches the word and taps the suggestion with that text. */
    private void pickPlace(String word, String suggestion) {
        // Matches the suggestion text exactly, markup included; a missing suggestion fails with
        // that text as the message.
        int position = type(word).indexOf(suggestion);
        assertTrue(suggestion, position >= 0);
        popup().performItemClick(position);
        // Waits until the banner shows a count and the loader fragment has been removed, so the
        // new list is in.
        TestSupport.await(() -> banner().length() > 0 && !activity.getWaitingFragment().isAdded());
    }

    /** Taps a toggle of the filter panel and waits for the list of the new search. */
    private void tap(int id, int expectedRows) {
        assertTrue("the filter panel is open", activity.findViewById(id).isShown());
        int before = searches();
        activity.findViewById(id).performClick();
        // Waits for a new FindRealestates call, the expected row count and the loader gone; if the
        // count never matches, the await fails.
        TestSupport.await(() -> searches() > before && rows() == expectedRows
                && !activity.getWaitingFragment().isAdded());
    }

    /** Drags the list down from its top past the refresh point; with hold, keeps the finger down. */
    private void pull(boolean hold) {
        View view = activity.findViewById(R.id.listProperties);
        pullStart = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(pullStart, pullStart, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Ten moves, each 40 px lower, take the finger from y 50 to 450 with 30 ms of looper time
        // between them, far enough to pass the refresh point.
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            view.dispatchTouchEvent(MotionEvent.obtain(pullStart, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    100, 50 + 40 * i, 0));
        }
        // With hold the finger stays down; release later lifts it at y 450, where the last move
        // ended.
        if (!hold) {
            release();
        }
    }

    private void release() {
        activity.findViewById(R.id.listProperties).dispatchTouchEvent(
                MotionEvent.obtain(pullStart, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 450, 0));
        idle(1000);
    }

    /** Flings the list up until its last row shows and the list rests. */
    private void scrollToEnd() {
        View view = activity.findViewById(R.id.listProperties);
        for (int i = 0; i < 20; i++) {
            // Each pass drags upward from 10 px above the bottom in quarters of that distance; for
            // a height of 800, y goes 790, 593, 396, 199, 2 and then lifts at 0.
            int bottom = view.getHeight() - 10;
            long down = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, bottom, 0));
            for (int y = bottom; y > 0; y -= bottom / 4) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 0, 0));
            idle(2000);
            // Stops once the last visible position is the adapter's last, footers included; after
            // 20 passes it returns without failing, and the caller's wait fails instead.
            if (list.getLastVisiblePosition() == list.getCount() - 1) {
                return;
            }
        }
    }

    private void swipeLeft(ViewFlow flow) {
        long down = SystemClock.uptimeMillis();
        // A 210 px leftward drag over 100 ms with 2 px of vertical drift, enough to move the
        // ViewFlow one page.
        flow.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 250, 50, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 150, 52, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 40, 52, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 40, 52, 0));
        idle(100);
    }

    // What the user sees

    private int rows() {
        // Header and footer views, such as the loading row, are not counted; with no adapter yet
        // the count is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount();
    }

    private View row(int index) {
        // Turns a data index into a child index by adding the headers and subtracting the first
        // visible position; only rows that are laid out can be found.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    private String banner() {
        return ((TextView) activity.findViewById(R.id.txt_resultcount)).getText().toString();
    }

    private CustomToggleButton toggle(int id) {
        return (CustomToggleButton) activity.findViewById(id);
    }

    private int searches() {
        int n = 0;
        for (String method : server.getMethods()) {
            n += method.equals("FindRealestates") ? 1 : 0;
        }
        return n;
    }

    private Intent nextDetail() {
        Intent intent;
        // Skips started activities that are not DetailActivity and returns null once the queue is
        // empty.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(DetailActivity.class.getName()));
        return intent;
    }

    private void assertDetail(String guid) {
        Intent intent = nextDetail();
        assertNotNull(intent);
        assertEquals(guid, intent.getStringExtra("realestate"));
    }


    private static void idle(int millis) {
        // Advances the main looper in 50 ms slices and sleeps 5 ms of real time after each, so
        // background work can finish; idle(1000) takes 20 slices, and a value under 50 does
        // nothing.
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
