/*
 * Each test starts a stub server and fixes the device location first, then stops the server
 * afterwards. The test launches MainActivity and takes, from its queue of started intents, the one
 * aimed at WalkthroughActivity, then builds that activity from it. It steps through both pages,
 * checking the text and pictures on each. It then confirms that the last button finishes the
 * activity, stores "true" under "walkthrough", and keeps a later launch from starting the
 * walkthrough again.
 */
package com.norroro.casasapo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.TestSupport;

import com.norroro.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The two-page walkthrough that the first start shows over the listings. */
@RunWith(RobolectricTestRunner.class)
public class WalkthroughActivityTest {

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
    public void showsBothPagesOnTheFirstStartOnly() {
        MainActivity main = AppHarness.launch().get();
        Intent intent = walkthroughStarted(main);
        WalkthroughActivity walk = Robolectric.buildActivity(WalkthroughActivity.class, intent).setup().get();

        assertTrue(AppHarness.shownTexts(walk).contains(walk.getString(R.string.walkthrough_one)));
        awaitImages(walk);
        walk.findViewById(R.id.btn_next).performClick();
        // The second page's button exists only after the page switch, so the test polls for it
        // instead of asserting at once.
        TestSupport.await(() -> walk.findViewById(R.id.btn_use) != null);
        assertTrue(AppHarness.shownTexts(walk).contains(walk.getString(R.string.walkthrough_two)));
        awaitImages(walk);

        walk.findViewById(R.id.btn_use).performClick();
        assertTrue(walk.isFinishing());
        assertEquals("true", PreferenceHelper.getPreference(walk, "walkthrough", null));

        MainActivity next = AppHarness.launch().get();
        assertNull(walkthroughStarted(next));
    }

    private static Intent walkthroughStarted(Activity activity) {
        // Each call pops one intent, so the loop throws away anything started before the
        // walkthrough; null means the queue ran dry without it, which the second launch expects.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
            if (intent.getComponent().getClassName().equals(WalkthroughActivity.class.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The page's two images are the portrait walkthrough pictures, not the loader's placeholder. */
    private static void awaitImages(Activity page) {
        for (int id : new int[] {R.id.imageView, R.id.imageView2}) {
            ImageView image = (ImageView) page.findViewById(id);
            // Cross-multiplying keeps the 2:3 portrait check in integers: a 600 by 900 bitmap
            // gives 900*2 = 1800 and 600*3 = 1800 and passes, while a square placeholder fails.
            TestSupport.await(() -> image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() * 2
                    == ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() * 3);
        }
    }
}
