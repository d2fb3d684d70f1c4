package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.store.DatabaseHelper;

import com.norroro.util.ApiProxy;

import java.io.IOException;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Shared by the data-layer tests: waits for AsyncTask results and gives each test a new database.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * AsyncTasks work on real threads and post their results to the paused main looper, so the
     * looper is run until the condition holds (at most 10 s).
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no result within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The helper is a singleton that outlives a test; each test opens its own database, created
     * from the bundled script.
     */
    public static DatabaseHelper freshDatabase() {
        try {
            Field instance = DatabaseHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Starts the stand-in server on a free port and points the app at it.
     */
    public static StubServer startServer() {
        try {
            StubServer server = StubServer.start(0);
            ApiProxy.proxyUrl = server.getUrl();
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
