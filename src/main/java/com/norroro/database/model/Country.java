/*
 * Converts a country record between server JSON, a Country table row and an object holding an id,
 * code, name and GeoPoint location. Unlike the other models, withKey looks a row up by country
 * code rather than by id.
 */
package com.norroro.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.json.JSONObject;

import app.store.DbEntity;
import app.util.ErrorLogger;
import app.util.ErrorType;
import geo.GeoPoint;

public class Country extends DbEntity {

    private int id;
    private String code;
    private String nameMLS;
    private GeoPoint location;

    public int getId() {
        return id;
    }

    public Country() {
    }

    public Country(JSONObject json){
        try {
            if(!json.isNull("Id")) {
                id = json.getInt("Id");
            }
            if(!json.isNull("Code")) {
                code = json.getString("Code");
            }
            if(!json.isNull("NameMLS")) {
                nameMLS = json.getString("NameMLS");
            }
            // A location is built only when both coordinates are present. They are read as strings
            // and then parsed, so a non-numeric value throws into the catch and leaves location
            // null. The third GeoPoint argument is NaN, here and in withKey.
            if(!json.isNull("GpsLatitude") && !json.isNull("GpsLongitude")){
                location = new GeoPoint(Double.parseDouble(json.getString("GpsLatitude")), Double.parseDouble(json.getString("GpsLongitude")), Float.NaN);
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, ex);
        }
    }

    @Override
    public SQLiteStatement buildInsert(SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement("INSERT INTO Country (id,code,nameMLS,gpsLatitude,gpsLongitude) VALUES (?, ?, ? , ? ,?)");
        stmt.bindLong(1, id);
        stmt.bindString(2, code);
        stmt.bindString(3, nameMLS);
        // Coordinates are written as text produced by String.valueOf and read back with getDouble,
        // which relies on SQLite converting that numeric text.
        stmt.bindString(4, String.valueOf(location.getLatitude()));
        stmt.bindString(5, String.valueOf(location.getLongitude()));
        return stmt;
    }

    @Override
    public DbEntity withKey(SQLiteDatabase db, String key) {
        // The key is a country code and the id comes from the row; a missing row returns null
        // after the cursor is closed.
        Cursor myCursor = db.rawQuery("SELECT id,nameMLS,gpsLatitude,gpsLongitude FROM Country WHERE code  = ?", new String[]{key} );
        Country entity = this;
        if ( myCursor.moveToFirst() && myCursor.getCount() > 0) {
            entity.code = key;
            entity.id = myCursor.getInt(0);
            entity.nameMLS = myCursor.getString(1);
            entity.location = new GeoPoint(myCursor.getDouble(2),myCursor.getDouble(3),Float.NaN);

            myCursor.close();
        } else {
            myCursor.close();
            entity = null;
        }
        return entity;
    }

}
