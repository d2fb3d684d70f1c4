/*
 * Exercises the property detail screen end to end against a stub server and checks many of its
 * parts. These include the fields for sales, holiday rentals and auctions, and the private-seller
 * case. They also cover the visit and information forms, contact intents, the favourite star,
 * sharing, the photo gallery and the map. Each test launches the main activity in setUp, then
 * opens a detail activity in one of two ways. It either taps a row's photo on the first listings
 * page, or builds the intent directly for a listing that is not loaded. show waits until the
 * screen has either finished or shown its details, then empties the queue of activities started so
 * far. That way each later getNextStartedActivity call sees only what the test's own action
 * started. Asynchronous work such as server posts, database writes and image loads is polled with
 * TestSupport.await, and the main looper is advanced in 50 ms steps.
 */
package com.norroro.casasapo.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import app.TestSupport;
import app.store.DatabaseHelper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.auction.data.FavoriteProperty;
import com.norroro.auction.data.Property;
import com.norroro.auction.data.PropertyHistory;
import com.norroro.casasapo.AppHarness;
import com.norroro.casasapo.DetailActivity;
import com.norroro.casasapo.FavoriteProvider;
import com.norroro.casasapo.FullscreenActivity;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.util.PreferenceHelper;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.taptwo.android.widget.ViewFlow;

import stubserver.StubServer;

/** The property detail screen, opened from a row of the listings as a user does. */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

    /**
     * Started fresh for each test and stopped in tearDown. Some tests also stop it early to make
     * sends fail.
     */
    private StubServer server;
    /**
     * Listings screen launched in setUp; openFromListings taps its rows and reads the intents it
     * starts.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
        AppHarness.setLocation(38.72, -9.14);
        main = AppHarness.launch().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills the last group of a fixed UUID-shaped prefix, so n must be two characters; for
     * example, "01" gives an id ending in 000000000001.
     */
    private static String guid(String n) {
        return "5ab0e000-0000-4000-8000-0000000000" + n;
    }

    /**
     * Advances the main looper in 50 ms steps, so idle(100) runs two steps, and integer division
     * drops any remainder, e.g. idle(120) also advances 100 ms.
     */
    private static void idle(int millis) {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Taps the photo of the listing's row on the first page of the listings. */
    private DetailActivity openFromListings(String n) {
        // Every adapter position is scanned without breaking, so the last matching row is taken.
        // If no loaded row carries the guid, position stays -1.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.listProperties)).getRefreshableView();
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Property && ((Property) item).getGuid().equals(guid(n)))
                position = i;
        }
        // Scrolls the row into view so it has a child view; getChildAt counts only visible
        // children, hence the subtraction of the first visible position below.
        list.setSelection(position);
        idle(100);
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.imageView).performClick();
        // The photo click starts the detail activity from the main activity, and its recorded
        // intent is what show builds the screen from.
        return show(shadowOf(main).getNextStartedActivity());
    }

    /** Opens a listing that is not on the first page, with the intent the listing rows build. */
    private DetailActivity open(String n) {
        return show(new Intent(main, DetailActivity.class).putExtra("realestate", guid(n)));
    }

    /**
     * Builds and sets up the activity from the intent, then waits for one of the two outcomes:
     * finishing, as for an unknown listing, or the details view becoming visible. The extra 300 ms
     * lets posted work run before the queue of started activities is drained.
     */
    private static DetailActivity show(Intent intent) {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TestSupport.await(() -> detail.isFinishing()
                || detail.findViewById(R.id.viewDetails).getVisibility() == View.VISIBLE);
        idle(300);
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // Only what the detail screen starts from here on is looked at.
        }
        return detail;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, which callers rely on only for text
     * fields.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * isShown also checks ancestors, so a visible view inside a hidden row counts as not shown.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    private static MenuItem menuItem(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getMenu().findItem(id);
    }

    /**
     * Returns null when the click starts nothing, because the queue was emptied in show.
     */
    private static Intent clickFor(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Synthesises a drag across the horizontal middle of the view over 150 ms. For a 1000 px wide
     * view, the pointer goes down at 900, moves to 500, then to 100, and is lifted at 100.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float right = view.getWidth() * 0.9f;
        float left = view.getWidth() * 0.1f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (left + right) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, left, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, left, y, 0));
    }

    /**
     * A down and an up at the same point 50 ms apart, which views treat as a tap rather than a
     * drag.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void saleShowsItsDetailsAndGoesIntoTheHistory() {
        // Listing 01 is a sale on the first page, and it carries the full set of client and
        // building fields checked below.
        DetailActivity detail = openFromListings("01");

        assertEquals("Flat 2 bedrooms", text(detail, R.id.txtPropertyName));
        assertEquals("Lisboa, Alvalade", text(detail, R.id.txtPropertyLocation));
        assertEquals("325.000 €", text(detail, R.id.txtPropertyPrice));
        assertEquals("Sale", text(detail, R.id.txtVendaArrendamento));
        assertEquals("Used", text(detail, R.id.txtEstado));
        assertEquals("82 m2", text(detail, R.id.txtAreaUtil));
        assertEquals("95 m2", text(detail, R.id.txtAreaBruta));
        assertEquals("1962", text(detail, R.id.txtAnoConstrucao));
        assertEquals("PT-1007", text(detail, R.id.txtReferencia));
        assertNotNull(((ImageView) detail.findViewById(R.id.imgEnerg)).getDrawable());
        assertEquals("30 Jun 2027", text(detail, R.id.txtExpira));
        assertTrue(text(detail, R.id.txtPropertyDescription).startsWith("Apartamento T2 remodelado"));
        assertEquals("Imobiliária Tejo", text(detail, R.id.txtClientName));
        assertEquals("www.imobiliaria-tejo.example", text(detail, R.id.txtClientWebsite));
        assertEquals(detail.getString(R.string.clientType_1), text(detail, R.id.txtClientType));
        assertEquals("Avenida da Liberdade 100, 1250-096 Lisboa", text(detail, R.id.txtclientAddress));
        // The mail and phone fields end with a newline in their text; contactRowsStartTheirApps
        // shows that the intents built from them do not.
        assertEquals("geral@imobiliaria-tejo.example\n", text(detail, R.id.txtClienteMail));
        assertEquals("912000100\n", text(detail, R.id.txtClientCell));
        assertEquals("213000100\n", text(detail, R.id.txtClientPhone));
        // Five pages in the photo flow; the gallery test later shows the third as "3/5".
        assertEquals(5, ((ViewFlow) detail.findViewById(R.id.detailFlow)).getViewsCount());
        assertEquals("Flat 2 bedrooms", detail.getSupportActionBar().getTitle().toString());

        // Opening the listing must register a click on the server's counter path for that guid.
        assertTrue(server.getVisited().contains("/counter/click/" + guid("01")));
        // The history entry is written asynchronously; history position 0 holds the listing just
        // opened, along with its image bytes.
        TestSupport.await(() -> DatabaseHelper.getInstance(null).getPropertyHistory(0) != null);
        PropertyHistory seen = (PropertyHistory) DatabaseHelper.getInstance(null).getPropertyHistory(0).get(0);
        assertEquals(guid("01"), seen.getGuid());
        assertTrue(seen.getImage().length > 0);
        // The client logo loads after the details appear, so it is polled instead of asserted
        // straight away.
        TestSupport.await(() -> ((ImageView) detail.findViewById(R.id.logoClient)).getDrawable() != null);
    }

    @Test
    public void holidayRentalShowsItsRentPricesPerPeriod() {
        DetailActivity detail = openFromListings("19");

        assertTrue(shown(detail, R.id.layoutPrices));
        assertEquals("80 € - 95 €", text(detail, R.id.txtDiaPrices));
        assertEquals("520 € - 650 €", text(detail, R.id.txtSemanaPrices));
        assertEquals("170 € - 190 €", text(detail, R.id.txtFdSPrice));
        // A holiday rental shows day, week and weekend ranges, but no monthly row.
        assertFalse(shown(detail, R.id.rowRentMes));
        // No expiry date came with its certificate.
        assertFalse(shown(detail, R.id.rowExpira));
    }

    @Test
    public void auctionShowsItsBidsInsteadOfAPrice() {
        // Listing 23 is opened by intent because it is not among the rows of the first listings
        // page.
        DetailActivity detail = open("23");

        assertTrue(shown(detail, R.id.displayAuction));
        assertFalse(shown(detail, R.id.txtPropertyPrice));
        assertFalse(shown(detail, R.id.viewClient));
        // An auction replaces the price and the client card with the bid fields below.
        assertEquals("Próximo lance: 152.500 €", text(detail, R.id.txtNextBid));
        assertEquals("Base de licitação: 149.000 €", text(detail, R.id.txtPriceDescription));
        assertEquals("Compra imediata: 185.000 €", text(detail, R.id.txtBuyNow));
        assertEquals("Valor de mercado: 190.000 €", text(detail, R.id.txtMarkerPrice));
        // The day count depends on the current time, so only the shape of the text is checked.
        assertTrue(text(detail, R.id.txtAuctionEndDate).matches("Termina em \\d+ dias"));
        assertEquals("4 licitações", text(detail, R.id.txtBids));
        assertEquals("-22%", text(detail, R.id.txtDiscount));
    }

    @Test
    public void privateSellerWithoutPhotosOrWebsite() {
        // Listing 12 comes from a private seller with no photos, website, address, phone or logo.
        DetailActivity detail = openFromListings("12");

        assertEquals(detail.getString(R.string.clientType_6), text(detail, R.id.txtClientType));
        assertFalse(shown(detail, R.id.layoutWebsite));
        assertFalse(shown(detail, R.id.txtclientAddress));
        assertFalse(shown(detail, R.id.layoutPhone));
        assertNull(((ImageView) detail.findViewById(R.id.logoClient)).getDrawable());
        ViewFlow flow = (ViewFlow) detail.findViewById(R.id.detailFlow);
        assertEquals(1, flow.getViewsCount());
        // The one empty page opens no gallery.
        flow.findViewById(R.id.imageView).performClick();
        // Nothing is started, so the click on the placeholder page leaves the started-activity
        // queue empty.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // History and favourites keep it with no image.
        TestSupport.await(() -> DatabaseHelper.getInstance(null).getPropertyHistory(0) != null);
        // The history row is still written, with an empty image array rather than none.
        assertEquals(0, ((PropertyHistory) DatabaseHelper.getInstance(null).getPropertyHistory(0).get(0)).getImage().length);
        MenuItem star = menuItem(detail, R.id.action_favorite);
        // The star is clicked through its action view, the same path a user's tap takes.
        MenuItemCompat.getActionView(star).findViewById(R.id.imageView).performClick();
        TestSupport.await(() -> DatabaseHelper.getInstance(null).getFavorites(0) != null);
        assertEquals(guid("12"), ((FavoriteProperty) DatabaseHelper.getInstance(null).getFavorites(0).get(0)).getGuid());
    }

    @Test
    public void unknownListingClosesWithResult10() {
        // The stub server has no listing for 99, so show returns once the activity is finishing.
        DetailActivity detail = show(new Intent(main, DetailActivity.class).putExtra("realestate", guid("99")));

        assertTrue(detail.isFinishing());
        // The result code 10 and the guid in the result intent are what the caller receives for an
        // unknown listing.
        assertEquals(10, shadowOf(detail).getResultCode());
        assertEquals(guid("99"), shadowOf(detail).getResultIntent().getStringExtra("realestate"));
    }

    @Test
    public void visitAndInformationRequestsAreSentFromPrefilledForms() throws Exception {
        // Stored before opening, so the form fields below are filled from these preferences.
        PreferenceHelper.putPreference(main, "personName", "Rui Costa");
        PreferenceHelper.putPreference(main, "personEmail", "rui@correio.example");
        PreferenceHelper.putPreference(main, "personPhone", "912345678");
        DetailActivity detail = openFromListings("04");
        assertEquals("Rui Costa", text(detail, R.id.editText));
        assertEquals("rui@correio.example", text(detail, R.id.editText2));
        assertEquals("912345678", text(detail, R.id.editText3));

        ((TextView) detail.findViewById(R.id.editText4)).setText("Sábado de manhã?");
        // Submitting first shows a confirmation dialog, and only its positive button sends the
        // request.
        detail.findViewById(R.id.button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is posted asynchronously; the stub server records each request body, so its
        // count confirms the send.
        TestSupport.await(() -> server.getPviRequests().size() == 1);
        // Lets the success toast be posted before it is read.
        idle(100);
        assertEquals(detail.getString(R.string.pedidovisitasucesso), ShadowToast.getTextOfLatestToast());
        // After a successful visit request, its button is disabled and the information button
        // stays enabled.
        assertFalse(detail.findViewById(R.id.button).isEnabled());
        assertTrue(detail.findViewById(R.id.button2).isEnabled());

        TabHost tabs = (TabHost) detail.findViewById(R.id.tabHost);
        // The second tab holds the information form, which reuses the stored name and email.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals("Rui Costa", text(detail, R.id.editText5));
        assertEquals("rui@correio.example", text(detail, R.id.editText6));
        ((TextView) detail.findViewById(R.id.editText8)).setText("Tem garagem?");
        detail.findViewById(R.id.button2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> server.getPviRequests().size() == 2);
        idle(100);
        assertFalse(detail.findViewById(R.id.button2).isEnabled());

        // The server keeps requests in arrival order: the visit first, then the information
        // request, each with its own requestType.
        JSONObject visit = server.getPviRequests().get(0);
        JSONObject info = server.getPviRequests().get(1);
        assertEquals(3, visit.getInt("requestType"));
        assertEquals("Sábado de manhã?", visit.getString("message"));
        assertEquals("912345678", visit.getString("phone"));
        assertEquals(4, info.getInt("requestType"));
        assertEquals("Tem garagem?", info.getString("message"));
        assertEquals("rui@correio.example", info.getString("email"));
    }

    @Test
    public void anIncompleteFormIsMarkedAndNotSent() {
        DetailActivity detail = openFromListings("04");
        TextView phone = (TextView) detail.findViewById(R.id.editText3);
        // An eight-digit phone number and an email without a domain fail the form's checks.
        phone.setText("91234567");
        TextView email = (TextView) detail.findViewById(R.id.editText2);
        email.setText("rui@");

        detail.findViewById(R.id.button).performClick();

        // No confirmation dialog means validation stopped the submission before anything was sent.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        for (int id : new int[] {R.id.editText, R.id.editText2, R.id.editText3, R.id.editText4}) {
            // Each of the four visit fields carries the incomplete-field border, read back through
            // the resource id its background was built from.
            assertEquals(R.drawable.text_incomplete_border,
                    shadowOf(detail.findViewById(id).getBackground()).getCreatedFromResId());
        }
        assertTrue(server.getPviRequests().isEmpty());
    }

    @Test
    public void aRequestTheServerDoesNotTakeSaysSoAndCanBeSentAgain() {
        // The fields are filled by hand here, since this test stores no person preferences.
        DetailActivity detail = openFromListings("04");
        ((TextView) detail.findViewById(R.id.editText)).setText("Rui Costa");
        ((TextView) detail.findViewById(R.id.editText3)).setText("912345678");
        ((TextView) detail.findViewById(R.id.editText4)).setText("Sábado?");
        detail.findViewById(R.id.button).performClick();
        // The server is stopped after the confirmation dialog is shown but before it is accepted,
        // so the send itself fails.
        server.stop();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The failure toast is polled because the send fails asynchronously.
        TestSupport.await(() -> detail.getString(R.string.pedidovisitafail).equals(ShadowToast.getTextOfLatestToast()));
        // The button stays enabled after a failure, so the request can be sent again.
        assertTrue(detail.findViewById(R.id.button).isEnabled());
    }

    @Test
    public void contactRowsStartTheirApps() {
        DetailActivity detail = openFromListings("01");

        Intent web = clickFor(detail, R.id.txtClientWebsite);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://www.imobiliaria-tejo.example"), web.getData());
        Intent navigation = clickFor(detail, R.id.txtclientAddress);
        // Spaces in the address become plus signs in the navigation query.
        assertEquals("google.navigation:q=Avenida+da+Liberdade+100,+1250-096+Lisboa", navigation.getDataString());
        Intent mail = clickFor(detail, R.id.txtClienteMail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail and dial intents carry the bare address and numbers, without the newline shown
        // in the text fields.
        assertEquals("geral@imobiliaria-tejo.example", mail.getData().getSchemeSpecificPart());
        Intent cell = clickFor(detail, R.id.txtClientCell);
        assertEquals(Intent.ACTION_DIAL, cell.getAction());
        assertEquals("tel:912000100", cell.getDataString());
        Intent phone = clickFor(detail, R.id.txtClientPhone);
        assertEquals("tel:213000100", phone.getDataString());
    }

    @Test
    public void theStarAddsAndRemovesTheFavourite() {
        DetailActivity detail = openFromListings("01");
        MenuItem star = menuItem(detail, R.id.action_favorite);
        // The star's action provider holds the activated state and a finished flag for its
        // background database work.
        FavoriteProvider provider = (FavoriteProvider) MenuItemCompat.getActionProvider(star);
        assertFalse(provider.isActivated());

        MenuItemCompat.getActionView(star).findViewById(R.id.imageView).performClick();
        // Waits for the provider's write to finish; the idle after it lets the toast appear.
        TestSupport.await(provider::isFinished);
        idle(100);
        assertTrue(provider.isActivated());
        assertEquals(detail.getString(R.string.favoritos_adicionados), ShadowToast.getTextOfLatestToast());
        TestSupport.await(() -> DatabaseHelper.getInstance(null).getFavorites(0) != null);
        FavoriteProperty favourite = (FavoriteProperty) DatabaseHelper.getInstance(null).getFavorites(0).get(0);
        assertEquals(guid("01"), favourite.getGuid());
        // The favourite is stored with image bytes, unlike the photo-less listing of
        // privateSellerWithoutPhotosOrWebsite.
        assertTrue(favourite.getImage().length > 0);

        // Opened again, the star shows the favourite; a tap removes it.
        DetailActivity again = openFromListings("01");
        // The second detail activity reads the stored favourite, so its star starts activated.
        MenuItem star2 = menuItem(again, R.id.action_favorite);
        FavoriteProvider provider2 = (FavoriteProvider) MenuItemCompat.getActionProvider(star2);
        assertTrue(provider2.isActivated());
        MenuItemCompat.getActionView(star2).findViewById(R.id.imageView).performClick();
        TestSupport.await(provider2::isFinished);
        idle(100);
        assertFalse(provider2.isActivated());
        assertEquals(again.getString(R.string.favoritos_eliminados), ShadowToast.getTextOfLatestToast());
        // After removal, the favourites query returns null rather than an empty list.
        assertNull(DatabaseHelper.getInstance(null).getFavorites(0));
    }

    @Test
    public void theFavouriteActionTakenAgainWhileItRunsKeepsItsState() {
        DetailActivity detail = openFromListings("01");
        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar_actionbar);
        // Two actions are fired back to back, before any asynchronous work runs, and the menu item
        // must end up checked with the favourite stored.
        toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        toolbar.getMenu().performIdentifierAction(R.id.action_favorite, 0);
        assertTrue(menuItem(detail, R.id.action_favorite).isChecked());
        TestSupport.await(() -> DatabaseHelper.getInstance(null).getFavorites(0) != null);
    }

    @Test
    public void shareEntriesStartEmailFacebookAndTwitter() throws Exception {
        DetailActivity detail = openFromListings("01");
        // Waits for the history entry before sharing, so the listing's image bytes have been saved
        // before the share builds its attachment.
        TestSupport.await(() -> DatabaseHelper.getInstance(null).getPropertyHistory(0) != null);
        Spinner share = (Spinner) MenuItemCompat
                .getActionView(menuItem(detail, R.id.action_share)).findViewById(R.id.spinner);
        // Every share target must carry this listing path.
        String link = "/listing/" + guid("01");

        // Entry 0 starts a chooser that wraps a SENDTO intent, with the link in the text and an
        // image file with content attached.
        share.setSelection(0);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(link));
        Uri image = email.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(image.getPath()).length() > 0);

        // Entry 1 opens the Facebook sharer URL ending with the link.
        share.setSelection(1);
        String facebook = shadowOf(detail).getNextStartedActivity().getDataString();
        assertTrue(facebook, facebook.startsWith("http://www.facebook.com/sharer.php") && facebook.endsWith(link));

        // Entry 2 targets the Twitter app by package, with the link at the end of the text.
        share.setSelection(2);
        Intent tweet = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.twitter.android", tweet.getPackage());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        // A listing with no business entry is shared too.
        ((DetailFragment) detail.getFragmentManager().findFragmentById(R.id.container)).property.getBusinessIds().clear();
        share.setSelection(0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void aPhotoOpensTheGalleryWhereSwipesShowTheOthers() {
        DetailActivity detail = openFromListings("01");
        ViewFlow flow = (ViewFlow) detail.findViewById(R.id.detailFlow);
        // One left swipe moves the photo flow from page 0 to page 1.
        swipeLeft(flow);
        assertEquals(1, flow.getSelectedItemPosition());
        // Child 0 is clicked, yet the gallery opens on page 1, so the intent carries the flow's
        // selected position.
        flow.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), intent.getComponent().getClassName());

        FullscreenActivity gallery = Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
        assertTrue(gallery.getFragmentManager().findFragmentById(R.id.container) instanceof ImageViewerFragment);
        ViewFlow pages = (ViewFlow) gallery.findViewById(R.id.viewflow);
        assertEquals(1, pages.getSelectedItemPosition());
        swipeLeft(pages);
        // After one more swipe the gallery is at index 2 of 5 pages, shown one-based as "3/5".
        assertEquals("Quarto - 3/5", text(gallery, R.id.txtDisplayLocation));
    }

    @Test
    public void theSmallMapOpensTheFullMapWhoseTypeIsRemembered() {
        DetailActivity detail = openFromListings("01");
        // The small map is found through the fragment tagged "mapa"; its single child shows the
        // map has been built.
        MapView small = (MapView) ((MapFragment) detail.getFragmentManager().findFragmentByTag("mapa")).getView();
        assertEquals(1, small.getChildCount());
        // The camera is centred on the listing's latitude, not on the device location set in
        // setUp.
        assertEquals(38.743, ((MapFragment) detail.getFragmentManager().findFragmentByTag("mapa")).getMap().getCameraPosition().target.latitude, 1e-9);
        // A tap near the map's corner starts the full-screen map activity.
        tap(small, 5, 5);
        Intent intent = shadowOf(detail).getNextStartedActivity();

        FullscreenActivity full = Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
        MapView map = (MapView) full.findViewById(R.id.nearMeMap);
        assertEquals(1, map.getChildCount());
        assertEquals(-9.1503, map.getMap().getCameraPosition().target.longitude, 1e-9);
        Spinner type = (Spinner) MenuItemCompat
                .getActionView(menuItem(full, R.id.action_map_type)).findViewById(R.id.spinner);
        // Entry 1 of the map type spinner selects satellite; the idle lets the change reach the
        // map.
        type.setSelection(1);
        idle(100);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMap().getMapType());

        // A second full-screen map, built from a new intent, still shows satellite, so the chosen
        // type outlives the activity that set it.
        tap(small, 5, 5);
        FullscreenActivity again = Robolectric.buildActivity(FullscreenActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        idle(100);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE,
                ((MapView) again.findViewById(R.id.nearMeMap)).getMap().getMapType());
    }
}
