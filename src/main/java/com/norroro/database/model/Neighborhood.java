/*
 * Holds a neighborhood's id and name, with an optional town and coordinates, and writes them to
 * the Neighborhood table. It has no load path, because withKey returns null for every key.
 */
package com.norroro.database.model;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.store.DbEntity;
import geo.GeoPoint;

public class Neighborhood extends DbEntity {

    private GeoPoint coordinates;
    private Town town;
    private int id;
    private String name;

    /**
     * Starts with an empty name because bindString in buildInsert does not accept null.
     */
    public Neighborhood() {
        name = "";
    }

    public Neighborhood(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return getName();
    }

    public int getId() {
        return id;
    }

    /**
     * town and coordinates, which no constructor sets, stay NULL in the row when absent.
     * Coordinates are bound as REAL, whereas Country stores them as text.
     */
    @Override
    public SQLiteStatement buildInsert(SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement("INSERT INTO Neighborhood (id, name, townId, gpsLatitude, gpsLongitude) values (?, ? , ? , ? , ?)");
        stmt.bindLong(1, id);
        stmt.bindString(2, name);
        if (town != null) {
            // Only the town's id is stored in the row, not its other data.
            stmt.bindLong(3, town.getId());
        }
        if (coordinates != null) {
            stmt.bindDouble(4, coordinates.getLatitude());
            stmt.bindDouble(5, coordinates.getLongitude());
        }
        return stmt;
    }

    @Override
    public DbEntity withKey(SQLiteDatabase db, String key) {
        return null;
    }
}
