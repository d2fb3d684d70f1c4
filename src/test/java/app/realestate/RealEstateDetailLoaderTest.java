/*
 * Checks that RealEstateDetailLoader fetches a listing's detail from the stub server, parsing its
 * client, photos and areas. It also checks that loading a known listing makes one visit to that
 * listing's click-counter URL. Each test gets a new server and a fresh database.
 */
package app.realestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.TestSupport;

import com.norroro.auction.data.PropertyDetail;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RealEstateDetailLoaderTest {

    /** The first listing of stubs/server/data/listings.json. */
    private static final String GUID = "5ab0e000-0000-4000-8000-000000000001";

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
    public void detailComesWithClientPhotosAndAreasAndItsClickIsCounted() {
        // An unknown listing comes back empty, and its empty counter URL is skipped.
        assertEquals("", fetch("no-such-guid").getGuid());

        PropertyDetail detail = fetch(GUID);
        assertEquals(GUID, detail.getGuid());
        assertFalse(detail.getClient().getName().isEmpty());
        assertFalse(detail.getPhotos().isEmpty());
        // 95 and 82 are the gross and useful areas of that first listing in the stub data.
        assertEquals(95, detail.getArea().getGrossArea());
        assertEquals(82, detail.getArea().getUsefulArea());
        // The counter visit comes after the detail is delivered, so the test waits for it. The
        // visit list then holds only GUID's click URL, which shows the unknown listing fetched
        // earlier caused no visit.
        TestSupport.await(() -> !server.getVisited().isEmpty());
        assertEquals(Arrays.asList("/counter/click/" + GUID), server.getVisited());
    }

    private static PropertyDetail fetch(String guid) {
        // An unknown guid still delivers a non-null, empty PropertyDetail, so waiting for non-null
        // ends in both cases.
        AtomicReference<PropertyDetail> detail = new AtomicReference<>();
        new RealEstateDetailLoader(RuntimeEnvironment.getApplication(), detail::set).fetchDetail(guid);
        TestSupport.await(() -> detail.get() != null);
        return detail.get();
    }
}
