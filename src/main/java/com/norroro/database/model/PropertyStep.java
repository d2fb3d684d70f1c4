/*
 * Converts a property step between server JSON, a PropertyStep table row and an object holding an
 * id, a name and a banner flag. getStatus and getText are aliases that return the id and the name,
 * and withKey reloads a row by id into the current instance.
 */
package com.norroro.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.json.JSONObject;

import app.store.DbEntity;
import app.util.ErrorLogger;
import app.util.ErrorType;

public class PropertyStep extends DbEntity {

    private int id;
    private String nameMLS;
    private boolean showBanner;

    public PropertyStep() {

    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return getId();
    }

    public String getName() {
        return nameMLS;
    }

    public String getText() {
        return getName();
    }

    /**
     * Keys are read only when present and non-null. A mismatched type stops parsing there and is
     * logged, and the later fields keep their defaults, so showBanner then stays false.
     */
    public PropertyStep(JSONObject json){
        try {
            if(!json.isNull("Id")) {
                id = json.getInt("Id");
            }
            if(!json.isNull("NameMLS")) {
                nameMLS = json.getString("NameMLS");
            }
            if(!json.isNull("ShowBanner")) {
                showBanner = json.getBoolean("ShowBanner");
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, ex);
        }
    }

    @Override
    public SQLiteStatement buildInsert(SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement("INSERT INTO PropertyStep (id, nameMLS , showBanner) values (?, ?, ?)");
        stmt.bindLong(1, id);
        stmt.bindString(2, nameMLS);
        // The flag is stored as the text "true" or "false" and read back with
        // Boolean.parseBoolean, which turns null or any other text into false.
        stmt.bindString(3, String.valueOf(showBanner));
        return stmt;
    }

    @Override
    public DbEntity withKey(SQLiteDatabase db, String key) {
        Cursor myCursor = db.rawQuery("SELECT nameMLS, showBanner FROM PropertyStep WHERE id = ?", new String[]{key} );
        PropertyStep entity = this;
        if ( myCursor.moveToFirst() && myCursor.getCount() > 0) {
            entity.id = Integer.parseInt(key);
            entity.nameMLS = myCursor.getString(0);
            entity.showBanner = Boolean.parseBoolean(myCursor.getString(1));

            myCursor.close();
        } else {
            myCursor.close();
            entity = null;
        }
        return entity;
    }
}
