/*
 * Exercises local records through asynchronous tasks. RecordSaveTask saves favorites, property
 * history and search history. ListQueryTask reads them back 20 per page, newest timestamp first,
 * and FavoriteDeleteTask removes a favorite. Each helper starts a task with a
 * DefaultResultListener and polls until the listener is called, so every assert sees the finished
 * database state. Every test starts from a fresh database.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.TestSupport;

import com.norroro.auction.data.FavoriteProperty;
import com.norroro.auction.data.PropertyHistory;
import com.norroro.auction.data.SearchFilter;
import com.norroro.auction.data.SearchHistory;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalRecordsTest {

    @Before
    public void setUp() {
        TestSupport.freshDatabase();
    }

    @Test
    public void favoritesAreSavedReadBackByPageAndDeleted() {
        // 21 favorites, guid-0 to guid-20, with timestamps 1000 to 1020; guid-20 is the newest,
        // and one record spills onto a second page.
        for (int i = 0; i < 21; i++) {
            assertTrue(save(favorite("guid-" + i, 1000 + i)));
        }
        // The guid is the key: the same listing cannot be added twice.
        assertFalse(save(favorite("guid-3", 5000)));

        List<FavoriteProperty> first = page(FavoriteProperty.class, 0);
        // Page 0 holds 20 records, newest first, so guid-20 leads.
        assertEquals(20, first.size());
        assertEquals("guid-20", first.get(0).getGuid());
        assertEquals("Moradia T3", first.get(0).getDisplayName());
        assertEquals(1, page(FavoriteProperty.class, 1).size());
        // Page 2 lies past all 21 records; the listener then receives null rather than an empty
        // list.
        assertNull(page(FavoriteProperty.class, 2));

        AtomicReference<Boolean> deleted = new AtomicReference<>();
        new FavoriteDeleteTask(new DefaultResultListener() {
            @Override
            public void onResult(boolean result) {
                deleted.set(result);
            }
        }).execute(new RecordRequest(null, "guid-20"));
        TestSupport.await(() -> deleted.get() != null);
        assertTrue(deleted.get());
        // With guid-20 gone, guid-19 (timestamp 1019) is the newest favorite.
        assertEquals("guid-19", page(FavoriteProperty.class, 0).get(0).getGuid());
        // withKey gives null when no row has that guid, so the row itself is gone from the table.
        assertNull(new FavoriteProperty().withKey(DatabaseHelper.getInstance(null).getDatabase(), "guid-20"));
    }

    @Test
    public void aFailedFavoriteDeleteLeavesNoTransactionOpen() {
        DatabaseHelper db = DatabaseHelper.getInstance(null);
        // Dropping the table makes deleteFavorite fail inside its database work.
        db.getDatabase().execSQL("DROP TABLE Favorites");
        assertFalse(db.deleteFavorite("guid-1"));
        // No transaction may stay open after the failure, or later database calls would run inside
        // it.
        assertFalse(db.getDatabase().inTransaction());
    }

    @Test
    public void propertyAndSearchHistoryAreSavedAndReadBack() {
        assertTrue(save(history("guid-1", 1000)));
        assertTrue(save(history("guid-2", 2000)));
        // A listing seen again replaces its entry and moves to the top.
        assertTrue(save(history("guid-1", 3000)));
        List<PropertyHistory> seen = page(PropertyHistory.class, 0);
        // Two entries, not three: the second save of guid-1 replaced the first.
        assertEquals(2, seen.size());
        assertEquals("guid-1", seen.get(0).getGuid());
        // Timestamp 3000 comes from the replacing save and puts guid-1 ahead of guid-2 (2000).
        assertEquals(3000, seen.get(0).getTimestamp());

        SearchFilter filter = new SearchFilter();
        filter.setTownIds(Arrays.asList(6));
        filter.setMaximumPrice(250000);
        // The filter is stored with the entry; reading it back checks that the town ids and
        // maximum price survive the round trip.
        assertTrue(save(new SearchHistory(4000, "Casas em Sintra", filter)));
        List<SearchHistory> searches = page(SearchHistory.class, 0);
        assertEquals(1, searches.size());
        assertEquals("Casas em Sintra", searches.get(0).getDisplayText());
        assertEquals(Arrays.asList(6), searches.get(0).getCriteria().getTownIds());
        assertEquals(250000, searches.get(0).getCriteria().getMaximumPrice());
    }

    private static FavoriteProperty favorite(String guid, long timestamp) {
        FavoriteProperty favorite = new FavoriteProperty();
        favorite.setGuid(guid);
        favorite.setImage(new byte[] {1, 2, 3});
        favorite.setDisplayName("Moradia T3");
        favorite.setTimestamp(timestamp);
        favorite.setLocationText("Sintra");
        favorite.setBusinessText("Venda");
        return favorite;
    }

    private static PropertyHistory history(String guid, long timestamp) {
        PropertyHistory history = new PropertyHistory();
        history.setGuid(guid);
        history.setImage(new byte[] {1});
        history.setDisplayName("Apartamento T2");
        history.setTimestamp(timestamp);
        history.setLocationText("Lisboa");
        history.setBusinessText("Venda");
        return history;
    }

    private static Boolean save(DbEntity entity) {
        AtomicReference<Boolean> saved = new AtomicReference<>();
        new RecordSaveTask(new DefaultResultListener() {
            @Override
            public void onResult(boolean result) {
                saved.set(result);
            }
        }).execute(entity);
        TestSupport.await(() -> saved.get() != null);
        return saved.get();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> page(Class<T> type, int page) {
        // A raw List because onRecords receives one; the value can be null (past the last page),
        // so it cannot tell by itself that delivery happened.
        AtomicReference<List> records = new AtomicReference<>();
        // A one-element array lets the anonymous listener set a flag that the wait lambda reads.
        boolean[] delivered = new boolean[1];
        new ListQueryTask(new DefaultResultListener() {
            @Override
            public void onRecords(List list) {
                records.set(list);
                delivered[0] = true;
            }
        }).execute(new PageQuery(type, page));
        TestSupport.await(() -> delivered[0]);
        return records.get();
    }
}
