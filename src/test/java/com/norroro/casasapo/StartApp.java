package com.norroro.casasapo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.support.v4.widget.DrawerLayout;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The app's start command (see README): not one of the build's tests. It starts the stand-in
 * server, launches MainActivity as the launcher does on a phone near Lisbon, lets start-up finish,
 * saves screenshots under target/screenshots (with the drawer, which opens by itself
 * on a first start, then without it) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = AppHarness.startServer();
        AppHarness.setLocation(38.72, -9.14);
        Activity activity = AppHarness.launch().get();
        app.TestSupport.await(() -> AppHarness.shownTexts(activity).stream().anyMatch(t -> t.contains("€")));
        // The drawer opens by itself on a first start; its animation runs to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File shot = AppHarness.screenshot(activity, "start");
        // Then the user closes the drawer and sees the listings.
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        File listings = AppHarness.screenshot(activity, "listings");
        System.out.println("Screen (" + shot + ", then " + listings + "):");
        for (String text : AppHarness.shownTexts(activity)) {
            System.out.println("  " + text);
        }
        server.stop();
    }
}
