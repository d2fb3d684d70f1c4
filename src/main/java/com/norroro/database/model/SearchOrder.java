/*
 * Converts a search order option between server JSON, a SearchOrder table row and an object
 * holding an id, a name and an integer option type. The setters allow building one without JSON,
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

public class SearchOrder extends DbEntity {

    private int id;
    private String nameMLS;
    private int optionType;

    public SearchOrder() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameMLS() {
        return nameMLS;
    }

    public void setNameMLS(String nameMLS) {
        this.nameMLS = nameMLS;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    /**
     * Keys are read only when present and non-null, so an absent OptionType leaves 0. A mismatched
     * type stops parsing at that key and is logged, so the later fields keep their defaults.
     */
    public SearchOrder(JSONObject json){
        try {
            if(!json.isNull("Id")) {
                id = json.getInt("Id");
            }
            if(!json.isNull("NameMLS")) {
                nameMLS = json.getString("NameMLS");
            }
            if(!json.isNull("OptionType")) {
                optionType = json.getInt("OptionType");
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, ex);
        }
    }

    @Override
    public SQLiteStatement buildInsert(SQLiteDatabase db) {
        // The column order in the statement must match the bind indexes below: 1 is the id, 2 the
        // name and 3 the option type.
        SQLiteStatement stmt = db.compileStatement("INSERT INTO SearchOrder (id, nameMLS , optionType) values (?, ?, ?)");
        stmt.bindLong(1, id);
        stmt.bindString(2, nameMLS);
        stmt.bindLong(3, optionType);
        return stmt;
    }

    @Override
    public DbEntity withKey(SQLiteDatabase db, String key) {
        // Returns null when no row has the id; otherwise returns this instance with the name and
        // option type read from columns 0 and 1.
        Cursor myCursor = db.rawQuery("SELECT nameMLS, optionType FROM SearchOrder WHERE id  = ?", new String[]{key} );
        SearchOrder entity = this;
        if ( myCursor.moveToFirst() && myCursor.getCount() > 0) {
            entity.id = Integer.parseInt(key);
            entity.nameMLS = myCursor.getString(0);
            entity.optionType = myCursor.getInt(1);

            myCursor.close();
        } else {
            myCursor.close();
            entity = null;
        }
        return entity;
    }
}
