/*
 * Converts a master bedroom type between server JSON, a MasterBedroomType table row and an object
 * holding an id and a name. BedroomType creates instances that hold only an id through setId and
 * later resolves them through withKey, which fills in the name from the table.
 */
package com.norroro.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.json.JSONObject;

import app.store.DbEntity;
import app.util.ErrorLogger;
import app.util.ErrorType;

public class MasterBedroomType extends DbEntity {

    private int id;
    private String nameMLS;

    /**
     * Fields are read only when present and non-null; a parsing error is logged and leaves the
     * remaining fields at their defaults.
     */
    public MasterBedroomType(JSONObject json){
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

    public MasterBedroomType() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public SQLiteStatement buildInsert(SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement("INSERT INTO MasterBedroomType (id, nameMLS) values (?, ?)");
        stmt.bindLong(1, id);
        stmt.bindString(2, nameMLS);
        return stmt;
    }

    @Override
    public DbEntity withKey(SQLiteDatabase db, String key) {
        // Returns this instance filled from the row, or null if no row has the given id, closing
        // the cursor either way.
        Cursor myCursor = db.rawQuery("SELECT nameMLS FROM MasterBedroomType WHERE id  = ?", new String[]{key} );
        MasterBedroomType entity = this;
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
