/*
 * Converts a rent type between server JSON, a RentType table row and an object holding an id and a
 * name. PriceRange resolves its period by calling withKey on a fresh instance.
 */
package com.norroro.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.json.JSONObject;

import app.store.DbEntity;
import app.util.ErrorLogger;
import app.util.ErrorType;

public class RentType extends DbEntity{

    private int id;
    private String nameMLS;

    public RentType() {

    }

    public int getId() {
        return id;
    }

    public String getName() {
        return nameMLS;
    }

    /**
     * Keys are read only when present and non-null; a parsing error is logged and leaves the
     * remaining field at its default.
     */
    public RentType(JSONObject json){
        try {
            if(!json.isNull("Id")) {
                id = json.getInt("Id");
            }
            if(!json.isNull("NameMLS")) {
                nameMLS = json.getString("NameMLS");
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, ex);
        }
    }

    @Override
    public SQLiteStatement buildInsert(SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement("INSERT INTO RentType (id, nameMLS) values (?, ?)");
        stmt.bindLong(1, id);
        stmt.bindString(2, nameMLS);
        return stmt;
    }

    @Override
    public DbEntity withKey(SQLiteDatabase db, String key) {
        // Fills and returns this instance when a row has the given id, and otherwise returns null;
        // the cursor is closed on both paths.
        Cursor myCursor = db.rawQuery("SELECT nameMLS FROM RentType WHERE id  = ?", new String[]{key} );
        RentType entity = this;
        if ( myCursor.moveToFirst() && myCursor.getCount() > 0) {
            entity.id = Integer.parseInt(key);
            entity.nameMLS = myCursor.getString(0);

            myCursor.close();
        } else {
            myCursor.close();
            entity = null;
        }
        return entity;
    }
}
