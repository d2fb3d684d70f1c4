/*
 * Converts a condition record between server JSON, a Condition table row and an object holding
 * just an id and a name; withKey reloads a row by id into the current instance.
 */
package com.norroro.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.json.JSONObject;

import app.store.DbEntity;
import app.util.ErrorLogger;
import app.util.ErrorType;

public class Condition extends DbEntity {

    private int id;
    private String nameMLS;

    public int getId() {
        return id;
    }

    public String getName() {
        return nameMLS;
    }

    public Condition() {

    }

    /**
     * Reads Id and NameMLS only when present and non-null; a parsing error is logged and leaves
     * the remaining field at its default.
     */
    public Condition(JSONObject json){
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
        SQLiteStatement stmt = db.compileStatement("INSERT INTO Condition (id, nameMLS) values (?, ?)");
        stmt.bindLong(1, id);
        // String.valueOf turns a null name into the text "null", so a nameless condition is
        // stored, and later read back, with that text instead of making bindString fail.
        stmt.bindString(2, String.valueOf(nameMLS));
        return stmt;
    }

    @Override
    public DbEntity withKey(SQLiteDatabase db, String key) {
        Cursor myCursor = db.rawQuery("SELECT nameMLS FROM Condition WHERE id = ?", new String[]{key} );
        Condition entity = this;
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
