/*
 * Checks that PviInsertLoader sends a detail request to the stub server and reports through its
 * callback whether the request was accepted. Each test starts its own server and stops it
 * afterwards, so the recorded requests start empty. The insert helper blocks until the callback
 * has delivered a result, so every assert sees a finished request.
 */
package app.realestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.TestSupport;
import app.util.DetailRequest;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PviInsertLoaderTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void completeRequestIsAcceptedAndRefusedOneReportsFalse() {
        assertTrue(insert(new DetailRequest(1, "Ana Silva", "ana@example.org", "912345678",
                "Gostaria de visitar.", 3, "10.0.0.2")));
        // One accepted request leaves exactly one recorded request, with the name sent.
        assertEquals(1, server.getPviRequests().size());
        assertEquals("Ana Silva", server.getPviRequests().get(0).optString("name"));

        // An information request needs the e-mail to answer.
        assertFalse(insert(new DetailRequest(1, "Ana Silva", null, "912345678",
                "Qual o valor do condominio?", 4, "10.0.0.2")));
        // The refused request adds nothing to what the server recorded, so the count stays at 1.
        assertEquals(1, server.getPviRequests().size());
    }

    private static boolean insert(DetailRequest request) {
        // A null value means no result has arrived yet, and the wait polls for exactly that.
        AtomicReference<Boolean> result = new AtomicReference<>();
        new PviInsertLoader(RuntimeEnvironment.getApplication(), result::set).insert(request);
        TestSupport.await(() -> result.get() != null);
        return result.get();
    }
}
