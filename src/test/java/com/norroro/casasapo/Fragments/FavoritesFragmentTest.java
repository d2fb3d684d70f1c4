/*
 * Checks the favourites screen after two listings have been starred on the detail screen. It
 * covers the row order and images, unstarring from a favourite and refreshing, a listing the
 * server has withdrawn, and delete mode with its per-row crosses. Setup and most helpers come from
 * HistoryFragmentTest. Each detail activity opened from a row is closed with back, which hands its
 * result code and intent to the main activity. This is how the favourites screen learns of changes
 * while its rows are reloaded or removed. Native graphics mode gives the row images real bitmaps,
 * so their width can be checked.
 */
package com.norroro.casasapo.Fragments;

import static com.norroro.casasapo.Fragments.HistoryFragmentTest.GUID;
import static com.norroro.casasapo.Fragments.HistoryFragmentTest.close;
import static com.norroro.casasapo.Fragments.HistoryFragmentTest.favourites;
import static com.norroro.casasapo.Fragments.HistoryFragmentTest.idle;
import static com.norroro.casasapo.Fragments.HistoryFragmentTest.list;
import static com.norroro.casasapo.Fragments.HistoryFragmentTest.open;
import static com.norroro.casasapo.Fragments.HistoryFragmentTest.pull;
import static com.norroro.casasapo.Fragments.HistoryFragmentTest.rowTexts;
import static com.norroro.casasapo.Fragments.HistoryFragmentTest.star;
import static com.norroro.casasapo.Fragments.HistoryFragmentTest.tap;
import static com.norroro.casasapo.Fragments.HistoryFragmentTest.visit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import app.TestSupport;

import com.norroro.casasapo.AppHarness;
import com.norroro.casasapo.DetailActivity;
import com.norroro.casasapo.MainActivity;
import com.norroro.casasapo.R;
import com.norroro.casasapo.b.AsyncDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

import stubserver.StubServer;

/** The favourites screen, filled with the detail screen's star. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritesFragmentTest {

    /**
     * Started per test; withdraw later removes a listing from it to simulate one the server no
     * longer knows.
     */
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        AppHarness.setLocation(38.72, -9.14);
        activity = AppHarness.launch().get();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
        // Listings at positions 1 and 2 are visited, starred and closed in that order, so exactly
        // two favourites exist before the screen opens.
        for (int position = 1; position <= 2; position++) {
            ActivityController<DetailActivity> detail = visit(activity, position);
            star(detail);
            close(detail);
        }
        open(activity, 4);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void favouritesShowTheStarredListingsAndOpenThem() throws Exception {
        // The listing starred second appears first; each row contributes its name, place and deal
        // type.
        assertEquals(Arrays.asList("Flat 3 bedrooms", "Lisboa", "Sale", "Flat 2 bedrooms", "Lisboa", "Sale"),
                rowTexts(activity, R.id.listFavorites));
        ImageView image = (ImageView) list(activity, R.id.listFavorites).getChildAt(1).findViewById(R.id.imgImageBlob);
        // The row image starts as an AsyncDrawable placeholder and is polled until the decoded
        // bitmap replaces it.
        TestSupport.await(() -> !(image.getDrawable() instanceof AsyncDrawable));
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);

        // Opened from here, the star is taken off; a refresh then leaves the other one.
        Intent intent = tap(activity, R.id.listFavorites, 1);
        assertEquals(GUID + "02", intent.getStringExtra("realestate"));
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        // Waits until the detail screen has recorded this visit at the head of the history, so it
        // has finished loading.
        TestSupport.await(() -> !HistoryFragmentTest.visits().isEmpty() && HistoryFragmentTest.visits().get(0).equals(GUID + "02"));
        idle();
        star(detail, false);
        // Delivering the detail's result to the main activity is what lets the favourites screen
        // react to the removed star.
        back(detail, intent);
        // A pull refresh reloads the list, which then holds only the remaining favourite.
        pull((SwipeRefreshLayout) activity.findViewById(R.id.swiperefresh));
        assertEquals(Arrays.asList("Flat 2 bedrooms", "Lisboa", "Sale"), rowTexts(activity, R.id.listFavorites));

        // The server no longer knows it: removing it is offered; "no" keeps it, "yes" removes it.
        server.withdraw(GUID + "01");
        // Shows the explanation and the removal question, joined by a newline.
        AlertDialog dialog = openWithdrawn();
        assertEquals(activity.getString(R.string.nonexistantrealestate) + "\n" + activity.getString(R.string.removerealestate),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button leaves the stored favourite untouched.
        assertEquals(Collections.singletonList(GUID + "01"), favourites());
        openWithdrawn().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(favourites().isEmpty());
        // Removing the last favourite leaves the screen title and the no-results text as the only
        // texts shown.
        assertEquals(Arrays.asList("Favoritos", "Sem resultados"), AppHarness.shownTexts(activity));
    }

    @Test
    public void deleteModeShowsACrossOnEachRowAndRemovesTheTappedOne() throws Exception {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_actionbar);
        // The clear action toggles delete mode; the idle lets the rows redraw with their crosses.
        toolbar.getMenu().performIdentifierAction(R.id.action_clear, 0);
        idle();
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE), crosses());

        ListView rows = list(activity, R.id.listFavorites);
        ViewGroup frame = (ViewGroup) rows.getChildAt(1).findViewById(R.id.deleteFrame);
        // The cross is the last child of the row's delete frame. Clicking it on the first
        // favourite row removes listing 02 and leaves 01.
        frame.getChildAt(frame.getChildCount() - 1).performClick();
        idle();
        assertEquals(Collections.singletonList(GUID + "01"), favourites());
        assertEquals(Arrays.asList("Flat 2 bedrooms", "Lisboa", "Sale"), rowTexts(activity, R.id.listFavorites));

        // Toggling again leaves delete mode, so the single remaining row's cross is invisible.
        toolbar.getMenu().performIdentifierAction(R.id.action_clear, 0);
        idle();
        assertEquals(Collections.singletonList(View.INVISIBLE), crosses());
    }

    /** The visibility of the cross of each row. */
    private List<Integer> crosses() {
        // Children without a delete frame are skipped, so only favourite rows are counted, and
        // only those currently laid out.
        List<Integer> shown = new ArrayList<>();
        ListView rows = list(activity, R.id.listFavorites);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup frame = (ViewGroup) rows.getChildAt(i).findViewById(R.id.deleteFrame);
            if (frame != null) {
                shown.add(frame.getChildAt(frame.getChildCount() - 1).getVisibility());
            }
        }
        return shown;
    }

    /** Opens the first favourite, which the server no longer knows; gives the dialog shown on return. */
    private AlertDialog openWithdrawn() throws Exception {
        // Clearing the recorded dialogs means the latest dialog afterwards can only be the one
        // shown on return.
        ShadowDialog.reset();
        Intent intent = tap(activity, R.id.listFavorites, 1);
        // The intent from a favourite row carries a row id, and 0 is expected for this single
        // remaining favourite.
        assertEquals(0, intent.getIntExtra("id", -1));
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        // The listing is unknown to the server, so the detail activity finishes by itself instead
        // of showing details.
        TestSupport.await(detail.get()::isFinishing);
        back(detail, intent);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Presses back only when the activity is still open, so an activity that has already finished
     * is not closed twice. In both cases its result is then passed to the main activity and the
     * looper is idled.
     */
    private void back(ActivityController<DetailActivity> detail, Intent intent) throws Exception {
        if (!detail.get().isFinishing()) {
            detail.get().onBackPressed();
        }
        shadowOf(activity).receiveResult(intent, shadowOf(detail.get()).getResultCode(), shadowOf(detail.get()).getResultIntent());
        idle();
    }
}
