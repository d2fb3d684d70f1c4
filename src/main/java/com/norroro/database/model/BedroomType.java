/*
 * Converts a bedroom-type record between server JSON, a BedroomType table row and an object. The
 * JSON constructor fills the fields, buildInsert writes them as one parameterised insert, and
 * withKey loads a row by id into the current instance. The master bedroom type is held as an
 * object, but only its id goes into or comes out of this table; withKey then resolves that id
 * through MasterBedroomType.withKey.
 */
package com.norroro.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.json.JSONObject;

import app.store.DbEntity;
import app.util.ErrorLogger;
import app.util.ErrorType;

public class BedroomType extends DbEntity {

    private int id;
    private int floors;
    private int rooms;
    private int convertibles;
    private String nameMLS;
    private MasterBedroomType masterBedroomType;

    public BedroomType() {
    }

    /**
     * Each key is read only when present and non-null, since JSONObject.isNull is also true for a
     * missing key; absent keys leave the field at 0 or null. A value of the wrong type throws, the
     * remaining keys are skipped and the error is logged, so the object can end up partly filled.
     */
    public BedroomType(JSONObject json){
        try {
            if(!json.isNull("Id")) {
                id = json.getInt("Id");
            }
            if(!json.isNull("Floors")) {
                floors = json.getInt("Floors");
            }
            if(!json.isNull("Convertibles")) {
                convertibles = json.getInt("Convertibles");
            }
            if(!json.isNull("Rooms")) {
                rooms = json.getInt("Rooms");
            }
            if(!json.isNull("NameMLS")) {
                nameMLS = json.getString("NameMLS");
            }
            if(!json.isNull("MasterProptypeId")){
                // Builds a stub holding just the id; its name is filled only when it is later
                // loaded through withKey.
                MasterBedroomType masterBedroomType = new MasterBedroomType();
                masterBedroomType.setId(json.getInt("MasterProptypeId"));
                this.masterBedroomType = masterBedroomType;
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, ex);
        }
    }

    @Override
    public SQLiteStatement buildInsert(SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement("INSERT INTO BedroomType (id, masterBedroomTypeId,floors,rooms,convertibles,nameMLS) VALUES (?, ? , ? , ? , ? , ?)");
        stmt.bindLong(1, id);
        if(masterBedroomType == null){
            Log.e("ERROR",""+id);
        }
        stmt.bindLong(2, masterBedroomType.getId());
        stmt.bindLong(3, floors);
        stmt.bindLong(4, rooms);
        stmt.bindLong(5, convertibles);
        stmt.bindString(6, nameMLS);

        return stmt;
    }

    @Override
    public DbEntity withKey(SQLiteDatabase db, String key) {
        // Fills and returns this same instance rather than a new one; with no matching row it
        // returns null, and the cursor is closed on both paths.
        Cursor myCursor = db.rawQuery("SELECT masterBedroomTypeId,floors,rooms,convertibles,nameMLS  FROM BedroomType WHERE id = ?", new String[]{key} );
        BedroomType entity = this;
        if ( myCursor.moveToFirst() && myCursor.getCount() > 0) {
            entity.id = Integer.parseInt(key);
            // Looks up the stored master id in its own table; if that row is missing, the field
            // becomes null.
            entity.masterBedroomType = (MasterBedroomType) new MasterBedroomType().withKey(db, myCursor.getString(0));
            entity.floors = myCursor.getInt(1);
            entity.rooms = myCursor.getInt(2);
            entity.convertibles = myCursor.getInt(3);
            entity.nameMLS = myCursor.getString(4);

            myCursor.close();
        } else {
            myCursor.close();
            entity = null;
        }
        return entity;
    }

    public String getNameMLS() {
        return nameMLS;
    }

    public String getName() {
        return getNameMLS();
    }

    public int getId() {
        return id;
    }
}
