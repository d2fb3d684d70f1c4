/*
 * Drives the country settings dialog the way a user does: it opens the dialog from the listings
 * screen menu, picks a country in its spinner, and presses Cancel or OK. It then checks the stored
 * preferences and the reloaded listings. The test keeps one activity and its inner list for all
 * its steps, and a stub server feeds the listings. Each helper idles the main looper after acting,
 * so that dialogs and clicks have taken effect before the next assertion.
 */
package com.norroro.casasapo.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Spinner;

import app.TestSupport;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norroro.casasapo.AppHarness;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The country settings dialog, opened from the menu of the listings screen. */
@RunWith(RobolectricTestRunner.class)
public class CountryDialogFragmentTest {

    /**
     * Positions in the countries spinner, used both for setSelection and to compare with
     * getSelectedItemPosition.
     */
    private static final int ANGOLA = 0, BRASIL = 1, PORTUGAL = 5;

    private StubServer server;
    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
        AppHarness.setLocation(38.72, -9.14);
        // Stored before launch, so the activity starts with this preference already set.
        PreferenceHelper.putPreference(RuntimeEnvironment.getApplication(), "navigation_drawer_learned", "true");
        activity = AppHarness.launch().get();
        // Rows are counted on the inner ListView that the pull-to-refresh wrapper holds, not on
        // the wrapper itself.
        list = (ListView) ((PullToRefreshListView) activity.findViewById(R.id.listProperties)).getRefreshableView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void confirmingACountryStoresItAndListsItsListingsCancelChangesNothing() {
        // The stub server serves 20 listings for the Lisbon location set above, with the saved
        // country, Portugal.
        assertEquals(20, rows());
        Spinner countries = openSettings();
        assertEquals("the saved country", PORTUGAL, countries.getSelectedItemPosition());
        countries.setSelection(ANGOLA);
        // Cancel must leave the stored code as PT, write no change flag and keep the 20 rows.
        close(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("PT", pref("countryCode"));
        assertNull(pref("isCountryChanged"));
        assertEquals(20, rows());

        openSettings().setSelection(ANGOLA);
        close(DialogInterface.BUTTON_POSITIVE);
        assertEquals("AO", pref("countryCode"));
        assertEquals("Kz", pref("currencySymbol"));
        assertEquals("true", pref("isCountryChanged"));
        // The reload after OK runs asynchronously, so the row count is polled until the seven
        // Angolan listings appear.
        TestSupport.await(() -> rows() == 7);
        assertTrue(AppHarness.shownTexts(activity).stream().anyMatch(t -> t.startsWith("Luanda")));

        countries = openSettings();
        assertEquals(ANGOLA, countries.getSelectedItemPosition());
        countries.setSelection(BRASIL);
        close(DialogInterface.BUTTON_POSITIVE);
        // Brazil gives no listings, so the wait ends at zero rows and the no-results layout must
        // be visible.
        TestSupport.await(() -> rows() == 0);
        assertEquals("R$", pref("currencySymbol"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoResults).getVisibility());
    }

    /**
     * Goes through the activity's menu handler, idles so the dialog is shown, and returns its
     * spinner from the latest dialog.
     */
    private Spinner openSettings() {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, activity.getMenu().findItem(R.id.action_settings));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (Spinner) dialog.findViewById(R.id.spinnerCountries);
    }

    /**
     * Clicks the given button of the latest dialog, then idles so the dismissal and whatever it
     * triggers finish.
     */
    private void close(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String pref(String key) {
        return PreferenceHelper.getPreference(activity, key, null);
    }

    private int rows() {
        // Headers and footers are subtracted, e.g. an adapter count of 22 with one header and one
        // footer gives 20 listing rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
