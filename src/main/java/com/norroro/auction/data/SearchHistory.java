package com.norroro.auction.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.store.DbEntity;

/**
 * @file SearchHistory.java
 * @brief Contains the SearchHistory class
 */

public class SearchHistory extends DbEntity {

    private long timestamp;
    private String displayText;
    private SearchFilter criteria;

    /**
     Constructor
     @param timestamp The timestamp
     @param displayText The display text
     @param criteria The search filter
     */
    public SearchHistory(long timestamp, String displayText, SearchFilter criteria){
        this.timestamp = timestamp;
        this.displayText = displayText;
        this.criteria = criteria;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     Get the display text
     @return the display text
     */
    public String getDisplayText() {
        return displayText;
    }

    /**
     Get the search filter
     @return the search filter
     */
    public SearchFilter getCriteria() { return criteria; }

    /**
     * Stores the filter as JSON next to the timestamp and label. An existing row that clashes on a
     * unique key is replaced instead of failing. criteria must be non-null here.
     */
    @Override
    public SQLiteStatement buildInsert(SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(
                "INSERT or REPLACE INTO SearchHistory (searchJson, timestamp, displayText) " +
                        "values (?, ?, ?)");
        stmt.bindString(1, criteria.getFilterJson());
        stmt.bindLong(2, timestamp);
        stmt.bindString(3, displayText);
        return stmt;
    }

    /**
     * Always returns null, so history entries are never read back by key through this method.
     */
    @Override
    public DbEntity withKey(SQLiteDatabase db, String key) {
        return null;
    }
}
