/*
 * Drives the bank properties screen through the whole app. AppHarness starts the stub server and
 * launches MainActivity; the drawer's third entry then opens a tab host with an "auctions" tab and
 * an "oportunities" tab, each a fragment holding a pull-to-refresh list. Helpers find each tab's
 * fragment by tag, read the listing guids shown in its list, tap tabs, pull to refresh and scroll
 * to the end. Each helper idles the main looper or waits for refreshing to stop before the asserts
 * run. Some tests enlarge the server's data in a temporary directory named by the stubserver.data
 * property, which tearDown deletes.
 */
package com.norroro.casasapo.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import app.TestSupport;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.auction.data.Property;
import com.norroro.casasapo.AppHarness;
import com.norroro.casasapo.DetailActivity;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import org.taptwo.android.widget.ViewFlow;

import stubserver.StubServer;

/**
 * The bank properties screen (the drawer's third entry) with its auctions and opportunities tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankPropertiesTest {

    /**
     * A guid prefix; guids() completes it with three digits, and moreBankListings with ids 900 to
     * 939.
     */
    private static final String GUID = "5ab0e000-0000-4000-8000-000000000";
    /**
     * The auctions tab's first rows in the base data, in the order shown.
     */
    private static final List<String> AUCTIONS = guids("023", "032", "034", "036", "038");
    /**
     * The opportunities tab's first rows in the base data, in the order shown.
     */
    private static final List<String> BANK = guids("017", "022", "039", "040");

    private StubServer server;
    private MainActivity activity;

    @After
    public void tearDown() {
        server.stop();
        // clearProperty returns the old value, which is null unless moreBankListings ran, so only
        // those tests delete a directory.
        String data = System.clearProperty("stubserver.data");
        if (data != null) {
            // The directory holds only files, so deleting each file first lets the directory
            // delete succeed.
            for (File f : new File(data).listFiles()) {
                f.delete();
            }
            new File(data).delete();
        }
    }

    private static List<String> guids(String... ends) {
        List<String> guids = new ArrayList<>();
        for (String end : ends) {
            guids.add(GUID + end);
        }
        return guids;
    }

    /** The server's data with 20 more auctions (guids ...900, ...902, ...) and 20 more bank listings. */
    private static void moreBankListings() throws Exception {
        // Copies every data file, so the server reads a complete data set in which only
        // listings.json is changed.
        File dir = Files.createTempDirectory("bankdata").toFile();
        for (File f : new File("stubs/server/data").listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        File file = new File(dir, "listings.json");
        JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONArray rows = data.getJSONArray("Listings");
        // The rows with Id 23 and Id 17 serve as templates for an auction and a bank listing.
        JSONObject auction = null, bank = null;
        for (int i = 0; i < rows.length(); i++) {
            int id = rows.getJSONObject(i).getInt("Id");
            auction = id == 23 ? rows.getJSONObject(i) : auction;
            bank = id == 17 ? rows.getJSONObject(i) : bank;
        }
        // Ids 900 to 939: even ids copy the auction and odd ids copy the bank listing, 20 of each.
        // For example, 938 is the last extra auction and 939 the last extra bank listing. Each
        // copy is a new object, so setting Id and Guid leaves the template unchanged.
        for (int id = 900; id < 940; id++) {
            rows.put(new JSONObject((id % 2 == 0 ? auction : bank).toString()).put("Id", id).put("Guid", GUID + id));
        }
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The server reads this property when it starts, so moreBankListings must run before
        // openBankProperties.
        System.setProperty("stubserver.data", dir.getPath());
    }

    /** Starts the app (in Brazil, as the country dialog leaves it, if asked) and opens the drawer's third entry. */
    private void openBankProperties(boolean brazil) {
        server = AppHarness.startServer();
        // The device has a last known position before the app starts.
        AppHarness.setLocation(38.72, -9.14);
        if (brazil) {
            // The country is written before launch, so the app starts already set to Brazil.
            setCountry("BR", "R$");
        }
        activity = AppHarness.launch().get();
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        // Position 2 is the drawer's third entry.
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        // Ready once the auctions fragment exists and its first load has finished.
        TestSupport.await(() -> tab("auctions") != null && !refreshing("auctions"));
    }

    /** The preferences the country dialog writes. */
    private static void setCountry(String countryCode, String currencySymbol) {
        // commit() writes at once, so the values are in place before the app reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("casasapo", Context.MODE_PRIVATE).edit()
                .putString("countryCode", countryCode).putString("currencySymbol", currencySymbol)
                .putString("isCountryChanged", "true").commit();
    }

    private Fragment tab(String tag) {
        // Null until the app has added the tab with that tag.
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    private TabHost tabHost() {
        return (TabHost) activity.findViewById(R.id.tabHost);
    }

    /** A tap on the tab's indicator, once its list has loaded. */
    private void tapTab(int index, String tag) {
        tabHost().getTabWidget().getChildTabViewAt(index).performClick();
        // Runs the tab switch posted to the main looper before waiting on the new tab.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.await(() -> tab(tag) != null && !refreshing(tag));
    }

    private boolean refreshing(String tag) {
        // Every wait treats the spinner stopping as the end of a load.
        return ((SwipeRefreshLayout) tab(tag).getView().findViewById(R.id.swiperefresh)).isRefreshing();
    }

    private ListView list(String tag) {
        // The pull-to-refresh wrapper holds the real ListView, whose items include rows that are
        // not listings.
        return (ListView) ((PullToRefreshListView) tab(tag).getView().findViewById(R.id.listProperties))
                .getRefreshableView();
    }

    private boolean noResultsShown(String tag) {
        return tab(tag).getView().findViewById(R.id.layoutNoResults).getVisibility() == View.VISIBLE;
    }

    private List<String> rows(String tag) {
        List<String> guids = new ArrayList<>();
        ListView list = list(tag);
        for (int i = 0; i < list.getCount(); i++) {
            // Skips items that are not listings, such as the loading row.
            if (list.getItemAtPosition(i) instanceof Property) {
                guids.add(((Property) list.getItemAtPosition(i)).getGuid());
            }
        }
        return guids;
    }

    /** The photo carousel of the row of that guid, which must be on the screen. */
    private ViewFlow photos(String tag, String guid) {
        ListView list = list(tag);
        // Only rows on screen have child views, so child i shows adapter position first visible +
        // i.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (item instanceof Property && ((Property) item).getGuid().equals(guid)) {
                return (ViewFlow) list.getChildAt(i).findViewById(R.id.viewflow);
            }
        }
        throw new AssertionError(guid + " is not on the screen");
    }

    /** A pull over the tab's list, which refreshes it. */
    private void pull(String tag) throws Exception {
        // Reuses HistoryFragmentTest's pull gesture on the tab's swipe layout.
        HistoryFragmentTest.pull((SwipeRefreshLayout) tab(tag).getView().findViewById(R.id.swiperefresh));
    }

    /** Scrolls the list to its last row and waits until the rows number count. */
    private void scrollToEnd(String tag, int count) {
        ListView list = list(tag);
        // Reaching the last row makes the list load its next page; two seconds of looper time let
        // the smooth scroll finish first.
        list.smoothScrollToPosition(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.await(() -> rows(tag).size() == count);
    }

    private Intent startedDetail() {
        // Each call takes the next started intent, so repeated calls check successive taps.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void auctionsTabListsAuctionsPagesOnAtTheEndAndReloadsOnPull() throws Exception {
        moreBankListings();
        openBankProperties(false);

        assertEquals(0, tabHost().getCurrentTab());
        // The first page holds 20 rows.
        assertEquals(20, rows("auctions").size());
        assertEquals(AUCTIONS, rows("auctions").subList(0, 5));
        assertTrue(AppHarness.shownTexts(activity).containsAll(
                Arrays.asList("Leilões", "-22%", "Available", "Base de licitação", "149.000 €", "Sintra, Queluz")));
        assertEquals("3 photos and the see-more page", 4, photos("auctions", AUCTIONS.get(0)).getViewsCount());

        // 5 base auctions plus 20 extra make 25, so the second page holds 5 rows, the last of them
        // guid 938.
        scrollToEnd("auctions", 25);
        assertEquals(GUID + 938, rows("auctions").get(24));
        assertEquals("the loading row goes after the last page", 1, list("auctions").getFooterViewsCount());

        // A pull reloads from page 1: back to 20 rows in the same order, and scrolling then pages
        // on as before.
        pull("auctions");
        assertEquals(20, rows("auctions").size());
        assertEquals(AUCTIONS, rows("auctions").subList(0, 5));
        scrollToEnd("auctions", 25);
    }

    @Test
    public void opportunitiesTabListsBankListingsWithoutBidsPagesOnAndReloadsOnPull() throws Exception {
        moreBankListings();
        openBankProperties(false);

        // The app spells this tab's tag "oportunities".
        tapTab(1, "oportunities");
        // Switching tabs hides the other fragment rather than removing it.
        assertTrue(tab("auctions").isHidden());
        assertEquals(20, rows("oportunities").size());
        assertEquals(BANK, rows("oportunities").subList(0, 4));
        assertTrue(AppHarness.shownTexts(activity).containsAll(Arrays.asList("-18%", "189.000 €", "Oeiras, Paço de Arcos")));

        // 4 base bank listings plus 20 extra make 24, and the last is guid 939.
        scrollToEnd("oportunities", 24);
        assertEquals(GUID + 939, rows("oportunities").get(23));

        pull("oportunities");
        assertEquals(20, rows("oportunities").size());
        assertEquals(BANK, rows("oportunities").subList(0, 4));
        assertFalse(noResultsShown("oportunities"));
    }

    @Test
    public void withoutAuctionsTheScreenSwitchesToOpportunitiesAndNoResultsShowOnlyWhileThereAreNone() throws Exception {
        // With Brazil set and no extra data, neither tab finds anything, so the screen moves to
        // tab 1.
        openBankProperties(true);
        TestSupport.await(() -> tab("oportunities") != null && !refreshing("oportunities"));

        assertEquals(1, tabHost().getCurrentTab());
        assertTrue(noResultsShown("auctions"));
        assertTrue(noResultsShown("oportunities"));
        assertTrue(rows("oportunities").isEmpty());

        // Back in Portugal, a pull loads the base data, which matches BANK and AUCTIONS exactly.
        setCountry("PT", "€");
        pull("oportunities");
        assertEquals(BANK, rows("oportunities"));
        assertFalse(noResultsShown("oportunities"));
        // The auctions tab also loaded while the country was Brazil, so it needs its own pull.
        tapTab(0, "auctions");
        pull("auctions");
        assertEquals(AUCTIONS, rows("auctions"));
        assertFalse(noResultsShown("auctions"));
    }

    @Test
    public void aPhotoOrTheSeeMorePageOpensTheDetailOfItsListing() throws Exception {
        moreBankListings();
        openBankProperties(false);

        // A tap on a photo starts DetailActivity with the listing's guid in the "realestate"
        // extra.
        photos("auctions", AUCTIONS.get(1)).findViewById(R.id.imageView).performClick();
        assertEquals(AUCTIONS.get(1), startedDetail().getStringExtra("realestate"));

        ViewFlow flow = photos("auctions", AUCTIONS.get(0));
        // The carousel's last view is the see-more page; selecting it opens the detail too.
        flow.setSelection(flow.getViewsCount() - 1);
        assertEquals(AUCTIONS.get(0), startedDetail().getStringExtra("realestate"));

        scrollToEnd("auctions", 25);
        // Brings the second page's rows on screen, so the row with guid 938 has a view to tap.
        list("auctions").setSelection(25);
        shadowOf(Looper.getMainLooper()).idle();
        photos("auctions", GUID + 938).findViewById(R.id.imageView).performClick();
        assertEquals(GUID + 938, startedDetail().getStringExtra("realestate"));
    }

    @Test
    public void aRecycledRowShowsTheStepColourAndFeaturedLabelOfItsOwnListing() {
        openBankProperties(false);
        // The colour expected only for a step whose status is 5.
        int yellow = activity.getResources().getColor(R.color.yellow_reserved);
        ListView list = list("auctions");
        // Moving the first row one listing at a time makes rows get reused for other listings.
        // Each visible row is then checked against its own listing, so a colour or label left over
        // from an earlier listing fails the test.
        for (int first = 1; first <= AUCTIONS.size(); first++) {
            list.setSelection(first);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                if (item instanceof Property) {
                    View row = list.getChildAt(i);
                    TextView step = (TextView) row.findViewById(R.id.txtStep);
                    assertEquals(((Property) item).getStep().getStatus() == 5, step.getCurrentTextColor() == yellow);
                    assertEquals(((Property) item).getHighlighted(),
                            row.findViewById(R.id.txtDestaque).getVisibility() == View.VISIBLE);
                }
            }
        }
    }

    @Test
    public void eachTabShowsItsOwnListInItsOwnViews() throws Exception {
        openBankProperties(false);
        tapTab(1, "oportunities");
        tapTab(0, "auctions");

        // After switching back and forth, each tab still shows only its own listings.
        assertEquals(AUCTIONS, rows("auctions"));
        assertEquals(BANK, rows("oportunities"));
        assertTrue(tab("oportunities").isHidden());
        // Writes a PNG of the screen to target/screenshots.
        AppHarness.screenshot(activity, "bankproperties");
    }
}
