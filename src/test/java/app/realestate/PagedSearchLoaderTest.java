/*
 * Checks that PagedSearchLoader delivers a search of more than one page in order: every page
 * through onResults, then onSearchComplete once. The expected total comes from the same filter
 * sent once through RealEstateSearcher with room for 100 records. A stub server and a fresh
 * database are set up for each test.
 */
package app.realestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.TestSupport;

import com.norroro.auction.data.Property;
import com.norroro.auction.data.SearchFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PagedSearchLoaderTest {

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
    public void everyPageIsDeliveredTheLastIncludedThenCompletion() {
        // Callbacks are logged in order as "page N" or "complete", while guids collects the
        // distinct properties across all pages.
        List<String> events = new ArrayList<>();
        Set<String> guids = new HashSet<>();
        new PagedSearchLoader(RuntimeEnvironment.getApplication(), new SearchResultListener() {
            @Override
            public void onResults(List<Property> results) {
                events.add("page " + results.size());
                for (Property property : results) {
                    guids.add(property.getGuid());
                }
            }

            @Override
            public void onSearchComplete() {
                events.add("complete");
            }
        }).search(mapFilter());
        TestSupport.await(() -> events.contains("complete"));

        // The same search as one big page gives the count to expect.
        int[] total = new int[1];
        SearchFilter all = mapFilter();
        // One page of up to 100 records is taken as the whole result, which holds while there are
        // at most 100 matches.
        all.setNumberOfRecords(100);
        new RealEstateSearcher(RuntimeEnvironment.getApplication(), r -> total[0] = r.size()).search(all);
        TestSupport.await(() -> total[0] > 0);
        // Page one's counters were visited by the paged task, then the search's own.
        TestSupport.await(() -> server.getVisited().size() == 30 + total[0]);

        // More than 30 matches guarantees at least two pages, so the first and last page checks
        // cover different pages.
        assertTrue("more than one page", total[0] > 30);
        // Every one of the total properties must have arrived in some page.
        assertEquals(total[0], guids.size());
        assertEquals("page 30", events.get(0));
        // With 75 matches the events are page 30, page 30, page 15 and complete. The size 4 gives
        // 75 - 30*2 = 15 for the last page.
        assertEquals("page " + (total[0] - 30 * (events.size() - 2)), events.get(events.size() - 2));
        assertEquals("complete", events.get(events.size() - 1));
    }

    /**
     * A new filter per call, so raising the record count on one copy leaves the paged search's 30
     * per page untouched.
     */
    private static SearchFilter mapFilter() {
        SearchFilter filter = new SearchFilter();
        filter.setCountryId(1);
        filter.setRealestateSummary(true);
        filter.setNumberOfRecords(30);
        filter.setPageNumber(1);
        return filter;
    }
}
