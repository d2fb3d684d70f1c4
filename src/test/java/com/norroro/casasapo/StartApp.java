package com.norroro.casasapo;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The app's start command (see README): not one of the build's tests. It starts the stand-in
 * server, launches MainActivity as the launcher does on a phone near Lisbon, lets start-up finish,
 * saves a screenshot under target/screenshots and prints what the screen shows.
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
        File shot = AppHarness.screenshot(activity, "start");
        System.out.println("Screen (" + shot + "):");
        for (String text : AppHarness.shownTexts(activity)) {
            System.out.println("  " + text);
        }
        server.stop();
    }
}
