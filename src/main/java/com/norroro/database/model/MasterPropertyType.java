/*
 * Converts a master property type between server JSON, a MasterPropertyType table row and an
 * object holding an id, a priority and a name. PropertyType keeps instances that hold only an id,
 * built with setId, and resolves them through withKey when a property type is loaded.
 */
package com.norroro.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.json.JSONObject;

import app.store.DbEntity;
import app.util.ErrorLogger;
import app.util.ErrorType;

public class MasterPropertyType extends DbEntity {

    private int id;
    private int priority;
    private String nameMLS;

    public MasterPropertyType() {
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
     * Keys are read only when present and non-null, so an absent Priority leaves 0. A type error
     * stops parsing at that key, is logged and leaves the later fields unset.
     */
    public MasterPropertyType(JSONObject json){
        try {
            if(!json.isNull("Id")) {
                id = json.getInt("Id");
            }
            if(!json.isNull("NameMLS")) {
                nameMLS = json.getString("NameMLS");
            }
            if(!json.isNull("Priority")) {
                this.priority = json.getInt("Priority");
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, ex);
        }
    }

    @Override
    public SQLiteStatement buildInsert(SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement("INSERT INTO MasterPropertyType (id,priority ,nameMLS) values (?, ? , ?)");
        stmt.bindLong(1, id);
        stmt.bindLong(2, priority);
        stmt.bindString(3, nameMLS);
        return stmt;
    }

    @Override
    public DbEntity withKey(SQLiteDatabase db, String key) {
        // The selected column order, nameMLS then priority, must match the getString(0) and
        // getInt(1) reads below; a missing row gives null.
        Cursor myCursor = db.rawQuery("SELECT nameMLS, priority FROM MasterPropertyType WHERE id  = ?", new String[]{key} );
        MasterPropertyType entity = this;
        if ( myCursor.moveToFirst() && myCursor.getCount() > 0) {
            entity.id = Integer.parseInt(key);
            entity.nameMLS = myCursor.getString(0);
            entity.priority = myCursor.getInt(1);

            myCursor.close();
        } else {
            myCursor.close();
            entity = null;
        }
        return entity;
    }
}
