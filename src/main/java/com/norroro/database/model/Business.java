/*
 * Converts a business record between server JSON, a Business table row and an object. It follows
 * the same pattern as the other model classes: a tolerant JSON constructor, a parameterised insert
 * and a load by id into the current instance. The no-argument constructor plus setId let
 * PropertyType build references that carry only an id.
 */
package com.norroro.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.json.JSONObject;

import app.store.DbEntity;
import app.util.ErrorLogger;
import app.util.ErrorType;

public class Business extends DbEntity {

    private int id;
    private int flag;
    private String nameMLS;
    private boolean allowRentType;

    public Business() {

    }

    public String getNameMLS() {
        return nameMLS;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keys are read only when present and non-null; a type mismatch stops parsing at that key,
     * logs the error and leaves the later fields at their defaults.
     */
    public Business(JSONObject json){
        try {
            if(!json.isNull("Id")) {
                id = json.getInt("Id");
            }
            if(!json.isNull("AllowRentType")) {
                allowRentType = json.getBoolean("AllowRentType");
            }
            if(!json.isNull("NameMLS")) {
                nameMLS = json.getString("NameMLS");
            }
            if(!json.isNull("Flag")) {
                flag = json.getInt("Flag");
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, ex);
        }
    }

    @Override
    public SQLiteStatement buildInsert(SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement("INSERT INTO Business (allowRentType, id, nameMLS, flag) values (?, ? , ? , ? )");
        // The flag is stored as the text "true" or "false", and withKey turns it back with
        // Boolean.parseBoolean, so any other stored text, or null, reads as false.
        stmt.bindString(1, String.valueOf(allowRentType));
        stmt.bindLong(2, id);
        stmt.bindString(3, nameMLS);
        stmt.bindLong(4, flag);
        return stmt;
    }

    @Override
    public DbEntity withKey(SQLiteDatabase db, String key) {
        // Returns this instance filled from the row, or null when no row has the given id.
        Cursor myCursor = db.rawQuery("SELECT allowRentType,nameMLS,flag  FROM Business WHERE id = ?", new String[]{key} );
        Business entity = this;
        if ( myCursor.moveToFirst() && myCursor.getCount() > 0) {
            entity.id = Integer.parseInt(key);
            entity.allowRentType = Boolean.parseBoolean(myCursor.getString(0));
            entity.nameMLS = myCursor.getString(1);
            entity.flag = myCursor.getInt(2);

            myCursor.close();
        } else {
            myCursor.close();
            entity = null;
        }
        return entity;
    }
}
