/*
 * Checks RealEstateSearcher against the stub server. A town filter returns one page of matching
 * listings and sets the static totalCount to the number of all matches. A filter with no match, or
 * a server that cannot be reached, returns an empty list. Property parsing keeps a listing's
 * images when only half of a place pair is present. The search helper waits for the callback
 * before returning.
 */
package app.realestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.TestSupport;

import com.norroro.auction.data.Property;
import com.norroro.auction.data.SearchFilter;
import com.norroro.util.ApiProxy;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RealEstateSearcherTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.freshDatabase();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchReturnsMatchingPageTotalCountAndVisitsCounters() {
        SearchFilter filter = filter(5);
        // Town 6, page 1, 5 records per page.
        filter.setTownIds(Arrays.asList(6));
        List<Property> results = search(filter);

        assertEquals(5, results.size());
        for (Property property : results) {
            assertEquals(6, property.getLocations().getTown().getId());
        }
        // totalCount is static, so it holds the count from the latest search; a value above 5
        // shows there are more matches than one page holds.
        assertTrue("count of all matches", RealEstateSearcher.totalCount > 5);
        // Each result visits one view counter, so 5 results give 5 visits; they come after the
        // callback, hence the wait.
        TestSupport.await(() -> server.getVisited().size() == 5);
        assertTrue(server.getVisited().get(0).startsWith("/counter/view/"));
    }

    @Test
    public void noMatchOrNoServerGivesAnEmptyList() throws Exception {
        SearchFilter filter = filter(20);
        // No listing in the stub data costs 900000000 or more, so the list is empty and totalCount
        // drops to 0.
        filter.setMinimumPrice(900000000);
        assertTrue(search(filter).isEmpty());
        assertEquals(0, RealEstateSearcher.totalCount);

        int closedPort;
        // Port 0 asks the system for a free port; closing the socket leaves nothing listening
        // there, so the search's connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiProxy.proxyUrl = "http://127.0.0.1:" + closedPort + StubServer.API_PATH;
        // The failed call still delivers an empty list rather than null, which is also what ends
        // the wait in search().
        assertTrue(search(filter(20)).isEmpty());
    }

    @Test
    public void aListingWithOneHalfOfAPlacePairKeepsTheRest() throws Exception {
        // Each JSON holds one half of a place pair: a town name without its id, a neighborhood id
        // without its name, or a zone name without its id.
        for (String pair : new String[] {"\"TownName\": \"Lisboa\"", "\"NeighborhoodId\": 3", "\"ZoneName\": \"Baixa\""}) {
            Property property = new Property(new JSONObject("{" + pair + ", \"Images\": [{\"Url_80x60\": \"a.png\"}]}"));
            // The pair is the assertion message, so a failure names the case that failed.
            assertEquals(pair, 1, property.getImages().size());
        }
    }

    private static SearchFilter filter(int records) {
        SearchFilter filter = new SearchFilter();
        filter.setCountryId(1);
        filter.setNumberOfRecords(records);
        filter.setPageNumber(1);
        return filter;
    }

    private static List<Property> search(SearchFilter filter) {
        AtomicReference<List<Property>> results = new AtomicReference<>();
        new RealEstateSearcher(RuntimeEnvironment.getApplication(), results::set).search(filter);
        TestSupport.await(() -> results.get() != null);
        return results.get();
    }
}
