/*
 * Keeps one shared writable SQLite handle for the local store, opened when the single instance is
 * built, and wraps the writes and paged reads that the background tasks call. On first open or a
 * version change, the schema and seed rows are loaded from a bundled SQL script asset, one
 * statement per line. Each write method runs its statement in its own transaction and swallows
 * exceptions, so a failure shows only as a false result or not at all. Each paged read returns up
 * to twenty rows, newest first, and returns null rather than an empty list when nothing matches.
 */
package app.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.norroro.auction.data.FavoriteProperty;
import com.norroro.auction.data.PropertyHistory;
import com.norroro.auction.data.SearchFilter;
import com.norroro.auction.data.SearchHistory;
import com.norroro.database.model.SearchOrder;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton access to the local database, created from the bundled SQL script
 */

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set once, by the first getInstance call that passes a non-null context, and read by every
     * task through getInstance(null).
     */
    private static DatabaseHelper instance;

    private Context context;

    /**
     * Opened once in the constructor and shared by all queries, and by entity statement builders
     * through getDatabase.
     */
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, "casasapo.sqlite", null, 2);
        this.context = context;
        // Opening here runs onCreate or onUpgrade synchronously when the file is new or its stored
        // version is below 2, so building the helper can do disk work.
        database = getWritableDatabase();
    }

    /**
     * Synchronized so that concurrent first calls build only one helper. Later calls ignore their
     * context, and a null call made before any non-null call returns null, so the background tasks
     * depend on an earlier call with a real context.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Runs an already compiled insert inside its own transaction. Returns true only if both the
     * insert and the transaction end succeed; with no open database it returns false without
     * touching the statement.
     */
    public boolean insert(SQLiteStatement statement) {
        boolean success = false;
        if (database != null) {
            success = true;
            try {
                database.beginTransaction();
                statement.executeInsert();
                database.setTransactionSuccessful();
            } catch (Exception ex) {
                success = false;
            }
            // Ending the transaction sits outside the first try, so it still runs when the insert
            // threw, and then the insert is rolled back.
            try {
                database.endTransaction();
            } catch (Exception ex) {
                success = false;
            }
        }
        return success;
    }

    /**
     * Deletes every row of the named table in one transaction; errors are swallowed, so callers
     * get no signal either way.
     */
    public void clearTable(String tableName) {
        if (database != null) {
            try {
                database.beginTransaction();
                database.compileStatement("DELETE FROM " + tableName).executeUpdateDelete();
                database.setTransactionSuccessful();
            } catch (Exception ex) {
            }
            try {
                database.endTransaction();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Updates the stored number only for a key that already has a row; an unknown key matches
     * nothing and nothing is inserted. A null value fails while binding and is swallowed like any
     * other error.
     */
    public void setMetadataVersion(String key, Integer value) {
        if (database != null) {
            try {
                database.beginTransaction();

                SQLiteStatement s = database
                        .compileStatement("UPDATE MetadataVersion SET Value=? WHERE Key = ? ");
                s.bindLong(1, value);
                s.bindString(2, key);
                s.executeUpdateDelete();
                database.setTransactionSuccessful();
            } catch (Exception ex) {
            }
            try {
                database.endTransaction();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Reads the whole MetadataVersion table into a map from key string to integer value. Returns
     * null both when the database is missing and when the table has no rows, so callers must treat
     * null as empty.
     */
    public HashMap getMetadataVersions() {
        HashMap results = null;
        if (database != null) {
            results = new HashMap<>();
            Cursor c = database.rawQuery("SELECT key,value from MetadataVersion", null);
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    results.put(c.getString(0), c.getInt(1));
                    c.moveToNext();
                }
                c.close();
            } else {
                c.close();
                results = null;
            }
        }
        return results;
    }

    /**
     * Inserts every entity in one transaction, so a failure on any element rolls back all earlier
     * inserts in the batch and returns false. Each element must be a DbEntity; any other type
     * throws a ClassCastException inside the loop, which is caught the same way.
     */
    public boolean insertAll(List list) {
        boolean success = true;
        try {
            database.beginTransaction();
            for (DbEntity entity : (List<DbEntity>) list) {
                entity.buildInsert(database).executeInsert();
            }
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            success = false;
        }
        try {
            database.endTransaction();
        } catch (Exception ex) {
            success = false;
        }
        return success;
    }

    /**
     * Exposes the shared handle so that entities can compile their own statements and lookups
     * against it.
     */
    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    /**
     * Returns true once the delete statement runs, whether or not any row had that guid, because
     * the affected row count is not checked.
     */
    public Boolean deleteFavorite(String guid) {
        Boolean success = false;
        if (database != null) {
            try {
                database.beginTransaction();

                SQLiteStatement s = database
                        .compileStatement("DELETE FROM Favorites where guid = ?");
                s.bindString(1, guid);
                s.executeUpdateDelete();
                database.setTransactionSuccessful();
                success = true;
            } catch (Exception ex) {
                success = false;
            }
            try {
                database.endTransaction();
            } catch (Exception ex) {
                success = false;
            }
        }
        return success;
    }

    /**
     * Returns pages of twenty, newest timestamp first: page 0 gives rows 1 to 20, and page 2 binds
     * OFFSET 40 and gives rows 41 to 60. A page past the end returns null, not an empty list.
     */
    public List getSearchHistory(int page) {
        List results = null;
        if (database != null) {
            results = new ArrayList<>();

            Cursor c = database.rawQuery(
                    "SELECT searchJson,timestamp,displayText from SearchHistory ORDER BY "
                            + "timestamp DESC LIMIT ? OFFSET ?", new String[] {
                            String.valueOf(20), String.valueOf(page * 20)
                            });

            if (c.moveToFirst()) {

                while (!c.isAfterLast()) {
                    // Column indexes follow the SELECT: 0 is the JSON the filter is rebuilt from,
                    // 1 is the timestamp and 2 is the display text.
                    SearchHistory history = new SearchHistory(c.getLong(1), c.getString(2),
                            new SearchFilter(c.getString(0)));
                    results.add(history);
                    c.moveToNext();
                }
                c.close();

            } else {
                c.close();
                results = null;
            }

        }
        return results;
    }

    /**
     * Loads every search order in table order, with no paging; returns null when the table is
     * empty.
     */
    public List getSearchOrders() {
        List results = null;
        if (database != null) {
            results = new ArrayList<>();

            Cursor c = database.rawQuery("SELECT id,nameMLS,optionType from SearchOrder", null);

            if (c.moveToFirst()) {

                while (!c.isAfterLast()) {

                    SearchOrder order = new SearchOrder();
                    order.setId(c.getInt(0));
                    order.setNameMLS(c.getString(1));
                    order.setOptionType(c.getInt(2));
                    results.add(order);
                    c.moveToNext();
                }
                c.close();

            } else {
                c.close();
                results = null;
            }

        }
        return results;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The script is read line by line, so each statement must sit whole on one line, and
            // each non-empty line must be a statement.
            InputStream is = context.getAssets().open("casasapo.sql");
            DataInputStream in = new DataInputStream(is);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            String strLine;

            db.beginTransaction();
            try {
                while ((strLine = br.readLine()) != null) {

                    // Lines containing CREATE run through execute, and every other line is run as
                    // an insert; the test is a plain substring match anywhere in the line.
                    if (strLine.contains("CREATE")) {
                        db.compileStatement(strLine).execute();
                    } else {
                        db.compileStatement(strLine).executeInsert();
                    }
                }

                db.setTransactionSuccessful();
            } finally {
                // A failed line ends the script's transaction unsuccessful, which rolls back the
                // helper's own as well, so the database is not marked created or upgraded.
                db.endTransaction();

                in.close();
                is.close();
                br.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replays the same full script as onCreate whenever the stored version is lower than the one
     * passed to the constructor. It takes no per-version steps, and errors are printed and
     * swallowed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            InputStream is = context.getAssets().open("casasapo.sql");
            DataInputStream in = new DataInputStream(is);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            String strLine;

            db.beginTransaction();
            try {
                while ((strLine = br.readLine()) != null) {

                    if (strLine.contains("CREATE")) {
                        db.compileStatement(strLine).execute();
                    } else {
                        db.compileStatement(strLine).executeInsert();
                    }
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();

                in.close();
                is.close();
                br.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same paging as getSearchHistory, twenty rows per page, newest first; the image is
     * read as a raw blob.
     */
    public List getPropertyHistory(int page) {
        List results = null;
        if (database != null) {
            results = new ArrayList<>();

            Cursor c = database.rawQuery(
                    "SELECT guid,image,displayName,timestamp,locationText,businessText,"
                            + "isFavorite from PropertyHistory ORDER BY timestamp DESC" +
                            " LIMIT ? OFFSET ?", new String[] {
                            String.valueOf(20), String.valueOf(page * 20)
                            });

            if (c.moveToFirst()) {

                while (!c.isAfterLast()) {
                    PropertyHistory propertyHistory = new PropertyHistory();
                    propertyHistory.setGuid(c.getString(0));
                    propertyHistory.setImage(c.getBlob(1));
                    propertyHistory.setDisplayName(c.getString(2));
                    propertyHistory.setTimestamp(c.getLong(3));
                    propertyHistory.setLocationText(c.getString(4));
                    propertyHistory.setBusinessText(c.getString(5));
                    // isFavorite is read as text, so only the string true, in any letter case,
                    // yields true; any other stored value, including 1 or null, gives false.
                    propertyHistory.setFavorite(Boolean.valueOf(c.getString(6)));
                    results.add(propertyHistory);
                    c.moveToNext();
                }
                c.close();

            } else {
                c.close();
                results = null;
            }

        }
        return results;
    }

    /**
     * Uses the same paging and columns as getPropertyHistory, but reads no isFavorite column.
     */
    public List getFavorites(int page) {
        List results = null;
        if (database != null) {
            results = new ArrayList<>();

            Cursor c = database.rawQuery("SELECT guid,image,displayName,timestamp,locationText," +
                    "businessText from Favorites ORDER BY timestamp DESC LIMIT ? OFFSET ?",
                    new String[] {
                            String.valueOf(20), String.valueOf(page * 20)
                    });

            if (c.moveToFirst()) {

                while (!c.isAfterLast()) {
                    FavoriteProperty favoriteProperty = new FavoriteProperty();
                    favoriteProperty.setGuid(c.getString(0));
                    favoriteProperty.setImage(c.getBlob(1));
                    favoriteProperty.setDisplayName(c.getString(2));
                    favoriteProperty.setTimestamp(c.getLong(3));
                    favoriteProperty.setLocationText(c.getString(4));
                    favoriteProperty.setBusinessText(c.getString(5));
                    results.add(favoriteProperty);
                    c.moveToNext();
                }
                c.close();

            } else {
                c.close();
                results = null;
            }

        }
        return results;
    }

}
