/*
 * Checks the metadata loader against a stub server and a database created fresh in setUp. One test
 * covers a first sync that fills the tables and stores their versions, and a second sync that only
 * fetches versions. The other covers a server that omits a table's version or fails a table's
 * download, which must leave the stored rows and version in place. The sync helper runs the loader
 * and waits for its completion callback.
 */
package app.realestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.TestSupport;
import app.store.DatabaseHelper;

import com.norroro.database.model.Country;
import com.norroro.database.model.SearchOrder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MetadataSyncTest {

    private StubServer server;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        db = TestSupport.freshDatabase();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void syncFillsTablesStoresVersionsAndThenSkipsUnchangedTables() {
        sync();
        HashMap<String, Integer> versions = db.getMetadataVersions();
        // Ten tables must report a version after one sync, and a stored 0 would mean a table's
        // server version was never recorded.
        assertEquals(10, versions.size());
        assertFalse("every table stored its server version", versions.containsValue(0));
        assertNotNull(new Country().withKey(db.getDatabase(), "PT"));
        List<SearchOrder> orders = db.getSearchOrders();
        Set<Integer> ids = new HashSet<>();
        // Each SearchOrder id is added to a set, so a sync that inserted a row twice fails here.
        for (SearchOrder order : orders) {
            assertTrue("each order once", ids.add(order.getId()));
        }
        assertFalse(ids.isEmpty());

        // Counting the server's logged calls first lets the sublist below hold only the second
        // sync's calls. With unchanged versions, that is the single GetMetadataVersions request
        // and no table download.
        int before = server.getMethods().size();
        sync();
        List<String> calls = server.getMethods();
        assertEquals(Arrays.asList("GetMetadataVersions"), calls.subList(before, calls.size()));
        assertEquals(orders.size(), db.getSearchOrders().size());
    }

    @Test
    public void aMissingVersionOrAFailedDownloadKeepsTheStoredTable() throws Exception {
        sync();
        int orders = db.getSearchOrders().size();
        // The server leaves out the Country version and fails the search orders' download.
        Path dir = Files.createTempDirectory("stubdata");
        // The data is copied to a temporary directory so that editing metadata.json leaves the
        // shared stub files untouched for other tests.
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), dir.resolve(file.getName()));
        }
        JSONObject metadata = new JSONObject(new String(Files.readAllBytes(dir.resolve("metadata.json")), "UTF-8"));
        metadata.getJSONObject("Versions").remove("Country");
        // Raising SearchOrder to version 2 makes the loader try that table again, while removing
        // its rows makes that download fail.
        metadata.getJSONObject("Versions").put("SearchOrder", 2);
        metadata.remove("SearchOrders");
        Files.write(dir.resolve("metadata.json"), metadata.toString().getBytes("UTF-8"));
        server.stop();
        // The property only has to be present while the server starts. Clearing it in finally
        // keeps later servers on the default data, even if starting fails.
        System.setProperty("stubserver.data", dir.toString());
        try {
            server = TestSupport.startServer();
        } finally {
            System.clearProperty("stubserver.data");
        }

        sync();
        assertEquals(orders, db.getSearchOrders().size());
        // The stored version stays at the earlier 1 rather than the server's 2, so the failed
        // download is not recorded as current.
        assertEquals(Integer.valueOf(1), db.getMetadataVersions().get("SearchOrder"));
    }

    private void sync() {
        // A one-element array lets the lambda set the flag from inside the callback, and await
        // runs the main looper until the flag is set.
        boolean[] loaded = new boolean[1];
        new MetadataLoader(RuntimeEnvironment.getApplication(), () -> loaded[0] = true).load();
        TestSupport.await(() -> loaded[0]);
    }
}
