/*
 * Exercises the history screen, whose entries the app itself creates: listings opened in
 * DetailActivity, starred as favourites, and searches run in the listings or on the map. Each test
 * then opens the history through the drawer and reads its two tabs, searches and properties.
 * DatabaseHelper is read directly to count saved searches and to list visited and favourite guids
 * page by page. The stub server can withdraw a listing and reports the methods called. Taps,
 * drags, pulls to refresh and tab clicks are simulated on views, and idle() runs the main looper
 * after each step so the screens settle before the assertions.
 */
package com.norroro.casasapo.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import app.TestSupport;
import app.store.DatabaseHelper;

import com.google.android.gms.maps.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.auction.data.FavoriteProperty;
import com.norroro.auction.data.Property;
import com.norroro.auction.data.PropertyHistory;
import com.norroro.auction.data.SearchFilter;
import com.norroro.auction.data.SearchHistory;
import com.norroro.casasapo.AppHarness;
import com.norroro.casasapo.DetailActivity;
import com.norroro.casasapo.FilterActivity;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.casasapo.b.AsyncDrawable;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The history screen, filled by the app itself: listings opened from the listings screen and
 * searches run there or on the map.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryFragmentTest {

    /**
     * A prefix; two-digit suffixes such as "01" or "37" complete a listing's guid.
     */
    static final String GUID = "5ab0e000-0000-4000-8000-0000000000";

    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
        AppHarness.setLocation(38.72, -9.14);
        activity = AppHarness.launch().get();
        // The drawer opens by itself on a first start; the user closes it.
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void propertiesTabShowsTheVisitsNewestFirstAndOpensThem() throws Exception {
        // Two listings are visited and their detail screens closed; drawer entry 3 then opens the
        // history, and tab 1 shows the properties.
        close(visit(activity, 1));
        close(visit(activity, 2));
        open(activity, 3);
        tab(activity, 1);

        // Newest first: listing 2, then listing 1; the list's header takes position 0, so rows 1
        // and 2 hold these two.
        assertEquals(Arrays.asList("Flat 3 bedrooms", "Lisboa", "Sale", "Flat 2 bedrooms", "Lisboa", "Sale"),
                rowTexts(activity, R.id.listImoveis));
        // The stored image is decoded into the row.
        ImageView image = (ImageView) list(activity, R.id.listImoveis).getChildAt(1).findViewById(R.id.imgImageBlob);
        // The row first holds an AsyncDrawable placeholder until the stored image has been
        // decoded.
        TestSupport.await(() -> !(image.getDrawable() instanceof AsyncDrawable));
        assertEquals(640, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // The older one is opened again, and after a refresh it comes first.
        Intent intent = tap(activity, R.id.listImoveis, 2);
        assertEquals(GUID + "01", intent.getStringExtra("realestate"));
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        // Opening the detail screen again moves that visit to the top of the table.
        TestSupport.await(() -> visits().indexOf(GUID + "01") == 0);
        detail.get().onBackPressed();
        shadowOf(activity).receiveResult(intent, shadowOf(detail.get()).getResultCode(), shadowOf(detail.get()).getResultIntent());
        // No toast, as the listing still exists.
        assertNull(ShadowToast.getLatestToast());
        // The list is only reordered once the pull has reloaded it from the table.
        pull((SwipeRefreshLayout) activity.findViewById(R.id.swiperefresh2));
        assertEquals("Flat 2 bedrooms", rowTexts(activity, R.id.listImoveis).get(0));

        // A listing the server no longer knows.
        server.withdraw(GUID + "02");
        intent = tap(activity, R.id.listImoveis, 2);
        detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        // The detail screen finishes by itself; its result makes the main activity show the
        // nonexistent-listing toast.
        TestSupport.await(detail.get()::isFinishing);
        shadowOf(activity).receiveResult(intent, shadowOf(detail.get()).getResultCode(), shadowOf(detail.get()).getResultIntent());
        assertEquals(activity.getString(R.string.nonexistantrealestate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchesTabRunsASavedSearchAgainInTheListingsOrOnTheMap() throws Exception {
        // For rent, in the listings; then flats for sale around the device, from the map's filter.
        activity.findViewById(R.id.toggleAlugar).performClick();
        // One saved search, for rent; the waiting fragment must be gone before the drawer is used.
        TestSupport.await(() -> searches() == 1 && !activity.getWaitingFragment().isAdded());
        // Drawer entry 1 is the near-me map.
        open(activity, 1);
        TestSupport.await(() -> ((MapView) activity.findViewById(R.id.nearMeMap)).getChildCount() > 0);
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        Intent filterIntent = shadowOf(activity).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        idle();
        filter.findViewById(R.id.toggleApartamento).performClick();
        shadowOf(filter).clickMenuItem(R.id.action_apply);
        shadowOf(activity).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Two saved searches now: rent in the listings and flats from the map.
        TestSupport.await(() -> searches() == 2);

        open(activity, 3);
        // Newest first, so row 0 is the map search.
        List<String> rows = rowTexts(activity, R.id.listPesquisa);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Flat") && rows.get(0).endsWith("perto de mim para comprar."));
        assertTrue(rows.get(1), rows.get(1).endsWith("para arrendar."));
        // A date is shown either as dd MMM, yyyy or as "Hoje", so both are accepted; rowTexts
        // drops them, so they are counted over the whole screen.
        String today = new SimpleDateFormat("dd MMM, yyyy").format(new Date());
        assertEquals(2, AppHarness.shownTexts(activity).stream().filter(t -> t.equals(today) || t.equals("Hoje")).count());

        // Position 2 is the older search, for rent; it runs again in the listings, whose rental
        // prices are awaited.
        tap(activity, R.id.listPesquisa, 2);
        idle();
        assertTrue(activity.getFragmentManager().findFragmentByTag("mainfragment").isVisible());
        TestSupport.await(() -> AppHarness.shownTexts(activity).contains("1.150 €"));

        open(activity, 3);
        // Counted before the tap so that the await can detect the map's new search.
        int finds = Collections.frequency(server.getMethods(), "FindRealestates");
        tap(activity, R.id.listPesquisa, 1);
        TestSupport.await(() -> Collections.frequency(server.getMethods(), "FindRealestates") > finds);
        NearMeMapFragment map = (NearMeMapFragment) activity.getFragmentManager().findFragmentByTag("nearme");
        assertTrue(map.isVisible());
        // The map receives the saved filter with its 3000 m radius, the 3.0km the filter shows on
        // opening.
        assertEquals(3000, new SearchFilter(map.getArguments().getString("searchFilter")).getRadius());
    }

    @Test
    public void clearAsksNamingTheTabAndEmptiesOnlyThatTab() throws Exception {
        activity.findViewById(R.id.toggleAlugar).performClick();
        // One saved search and one visit before the history is opened on its searches tab.
        TestSupport.await(() -> searches() == 1 && !activity.getWaitingFragment().isAdded());
        close(visit(activity, 1));
        open(activity, 3);

        // The dialog's message names the tab currently shown.
        AlertDialog dialog = clear(activity);
        assertEquals("Apagar todo o histórico de Pesquisas?", shadowOf(dialog).getMessage().toString());
        // Cancelling keeps the saved search and its row.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, searches());
        assertEquals(1, rowTexts(activity, R.id.listPesquisa).size());

        // Confirming empties only the searches; the visit checked below stays.
        clear(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, searches());
        // With no rows left, the screen shows only the tab names and the empty panel.
        assertEquals(Arrays.asList("Histórico", "Pesquisas", "Imóveis", "Sem resultados"), AppHarness.shownTexts(activity));
        assertEquals(1, visits().size());

        tab(activity, 1);
        dialog = clear(activity);
        assertEquals("Apagar todo o histórico de Imóveis?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(visits().isEmpty());
        assertEquals(Arrays.asList("Histórico", "Pesquisas", "Imóveis", "Sem resultados"), AppHarness.shownTexts(activity));
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyPanelsAndClearAsksNothing() throws Exception {
        open(activity, 3);
        assertEquals(Arrays.asList("Histórico", "Pesquisas", "Imóveis", "Sem resultados"), AppHarness.shownTexts(activity));
        tab(activity, 1);
        assertEquals(Arrays.asList("Histórico", "Pesquisas", "Imóveis", "Sem resultados"), AppHarness.shownTexts(activity));
        // With nothing stored no dialog is shown, so clear() returns null.
        assertNull(clear(activity));
    }

    @Test
    public void searchesSavedMeanwhileComeInOnARefreshAndTheirLoadingRowOpensNothing() throws Exception {
        open(activity, 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoResultsPesquisas).getVisibility());
        // Twenty searches are written straight to the database, unseen by the open screen until a
        // refresh.
        List<SearchHistory> saved = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            SearchFilter filter = new SearchFilter();
            filter.setMinimumPrice(1000 * i);
            saved.add(new SearchHistory(i, "Pesquisa " + i, filter));
        }
        assertTrue(DatabaseHelper.getInstance(null).insertAll(saved));

        pull((SwipeRefreshLayout) activity.findViewById(R.id.swiperefresh1));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNoResultsPesquisas).getVisibility());
        // Twenty rows fill the first page; the loading row after them is the list's last position.
        assertEquals(20, rowCount(list(activity, R.id.listPesquisa)));
        // Tapping the loading row opens nothing, so the history fragment stays in the container.
        tap(activity, R.id.listPesquisa, list(activity, R.id.listPesquisa).getCount() - 1);
        idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof HistoryFragment);
    }

    /** Taps the bar's clear action; gives the dialog it shows, if any. */
    static AlertDialog clear(MainActivity activity) throws InterruptedException {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_actionbar);
        // Reset first so that a dialog from an earlier step is not returned as this one.
        ShadowDialog.reset();
        // The clear action must be visible in the toolbar menu before it is triggered.
        assertTrue(toolbar.getMenu().findItem(R.id.action_clear).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_clear, 0);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void bothListsLoadMoreByPagesOf20AlsoAfterARefresh() throws Exception {
        // Twenty visits, each starred, so the properties tab and the favourites both hold twenty
        // entries.
        for (int position = 1; position <= 20; position++) {
            ActivityController<DetailActivity> detail = visit(activity, position);
            star(detail);
            close(detail);
        }
        // The 21st: a holiday rental.
        activity.findViewById(R.id.toggleFerias).performClick();
        // The holiday listings load in the background; position() gives -1 until listing 37 is
        // among them.
        TestSupport.await(() -> position(activity, "37") > 0);
        ActivityController<DetailActivity> detail = visit(activity, position(activity, "37"));
        star(detail);
        close(detail);

        open(activity, 3);
        tab(activity, 1);
        // The properties tab and drawer entry 4, the favourites, are paged the same way.
        pagesOf20(activity, R.id.listImoveis, R.id.swiperefresh2);
        open(activity, 4);
        pagesOf20(activity, R.id.listFavorites, R.id.swiperefresh);
    }

    /** 20 rows, then the 21st at the end of the list; a refresh starts again from the first page. */
    private static void pagesOf20(MainActivity activity, int list, int refresh) throws Exception {
        ListView rows = list(activity, list);
        for (int round = 0; round < 2; round++) {
            // First page: twenty rows, with headers and footers left out.
            assertEquals(20, rowCount(rows));
            // The loading row after them can be tapped.
            tap(activity, list, rows.getCount() - 1);
            // Scrolling to the end loads the next page, which holds the one remaining entry.
            rows.smoothScrollToPosition(rows.getCount() - 1);
            TestSupport.await(() -> rowCount(rows) == 21);
            rows.smoothScrollToPosition(rows.getCount() - 1);
            idle();
            // Position 21 is the 21st row after the header at 0: listing 01, the first one visited
            // and so the oldest.
            Object last = rows.getItemAtPosition(21);
            assertEquals(GUID + "01", last instanceof PropertyHistory ? ((PropertyHistory) last).getGuid() : ((FavoriteProperty) last).getGuid());
            assertEquals(21, rowCount(rows));
            // The pull reloads from the first page, so the second round sees twenty rows again.
            pull((SwipeRefreshLayout) activity.findViewById(refresh));
        }
    }

    private static int rowCount(ListView list) {
        // Header and footer views are taken out of the adapter's count.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The position of this listing in the listings screen, or -1. */
    static int position(MainActivity activity, String guid) {
        ListView listings = list(activity, R.id.listProperties);
        for (int i = 0; i < listings.getCount(); i++) {
            Object item = listings.getItemAtPosition(i);
            // Only Property items are compared; other items in the list are skipped.
            if (item instanceof Property && ((Property) item).getGuid().equals(GUID + guid)) {
                return i;
            }
        }
        return -1;
    }

    static int searches() {
        // Only page 0 is read, so the count covers one page at most; a null page means nothing is
        // stored.
        List page = DatabaseHelper.getInstance(null).getSearchHistory(0);
        return page == null ? 0 : page.size();
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers, shared with FavoritesFragmentTest.

    /** Lets the main looper run for a while, as the screen would. */
    static void idle() throws InterruptedException {
        // Runs the main looper in ten steps of 100 ms of shadow time, with short real sleeps so
        // that work posted from background threads is also run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Taps the photo of the listing at this position of the listings screen; waits until it is in the history. */
    static ActivityController<DetailActivity> visit(MainActivity activity, int position) {
        ListView listings = list(activity, R.id.listProperties);
        // The row view is built from the adapter rather than taken from the screen, so a listing
        // scrolled out of view can still be tapped.
        listings.getAdapter().getView(position, null, listings).findViewById(R.id.imageView).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String guid = intent.getStringExtra("realestate");
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        // The visit is stored in the background; the detail screen is returned still open so the
        // caller can star or close it.
        TestSupport.await(() -> visits().contains(guid));
        return detail;
    }

    /** Taps the detail screen's star; waits until the favourite is saved. */
    static void star(ActivityController<DetailActivity> detail) {
        star(detail, true);
    }

    /** Taps the detail screen's star; waits until the listing is a favourite or no longer one. */
    static void star(ActivityController<DetailActivity> detail, boolean favourite) {
        Toolbar toolbar = (Toolbar) detail.get().findViewById(R.id.toolbar_actionbar);
        // The star is inside the action view of the favourite menu item.
        MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_favorite)).findViewById(R.id.imageView).performClick();
        String guid = detail.get().getIntent().getStringExtra("realestate");
        // Waits until the favourite state matches the requested one, so a call with false waits
        // for the listing to be removed.
        TestSupport.await(() -> favourites().contains(guid) == favourite);
    }

    static void close(ActivityController<DetailActivity> detail) {
        // Takes the detail screen through pause, stop and destroy.
        detail.pause().stop().destroy();
    }

    /** The guids of the history table, newest first. */
    static List<String> visits() {
        List<String> guids = new ArrayList<>();
        List page;
        // Reads pages 0, 1, 2 and so on until the helper returns null, keeping the guids in page
        // order.
        for (int p = 0; (page = DatabaseHelper.getInstance(null).getPropertyHistory(p)) != null; p++) {
            for (Object o : page) {
                guids.add(((PropertyHistory) o).getGuid());
            }
        }
        return guids;
    }

    /** The guids of the favourites table, newest first. */
    static List<String> favourites() {
        List<String> guids = new ArrayList<>();
        List page;
        for (int p = 0; (page = DatabaseHelper.getInstance(null).getFavorites(p)) != null; p++) {
            for (Object o : page) {
                guids.add(((FavoriteProperty) o).getGuid());
            }
        }
        return guids;
    }

    /** Chooses this entry of the drawer. */
    static void open(MainActivity activity, int position) throws InterruptedException {
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        // performItemClick needs the child view at that index; position doubles as the row id.
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        idle();
    }

    static void tab(MainActivity activity, int index) throws InterruptedException {
        ((TabHost) activity.findViewById(R.id.tabHostHistory)).getTabWidget().getChildTabViewAt(index).performClick();
        idle();
    }

    static ListView list(MainActivity activity, int id) {
        // The pull-to-refresh wrapper is unwrapped to its inner ListView, which holds the rows and
        // the header.
        return (ListView) ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The texts shown in the rows of this list, top to bottom, without the dates. */
    static List<String> rowTexts(MainActivity activity, int id) {
        List<String> texts = new ArrayList<>();
        ListView list = list(activity, id);
        // Only the children currently laid out are read, so rows scrolled off screen are not
        // included.
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return;
        }
        // The pattern drops empty texts, dates of the form dd Month, yyyy, and "Hoje".
        if (view instanceof TextView && !((TextView) view).getText().toString().matches("|\\d\\d \\w+, \\d{4}|Hoje")) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Taps the row at this list position (the list's own header is position 0); gives what it started. */
    static Intent tap(MainActivity activity, int id, int position) {
        ListView list = list(activity, id);
        // getChildAt needs an index among the visible children, so the first visible position is
        // subtracted; the adapter position is passed unchanged.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A finger drawn down over the list. The spinner's animation ends without the view being told
     * under Robolectric, so it is told here, as a device's drawing does; that end starts the refresh.
     */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Down at y 20, moves every 20 px down to 400, then up: a long downward drag that starts
        // the refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 400; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // The drag must have started a refresh before the spinner's end is signalled.
        assertTrue(layout.isRefreshing());
        // onAnimationEnd is protected on View, so it is called through reflection on each child.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The list itself is skipped; every other child of the layout is sent the animation
            // end.
            if (!(layout.getChildAt(i) instanceof PullToRefreshListView)) {
                end.invoke(layout.getChildAt(i));
            }
        }
        // The refresh is over once the layout stops refreshing; idle then lets the reloaded rows
        // lay out.
        TestSupport.await(() -> !layout.isRefreshing());
        idle();
    }
}
