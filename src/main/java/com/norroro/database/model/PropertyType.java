/*
 * Converts a property type between server JSON, a PropertyType table row and an object. The object
 * carries a name, a plural, several allow flags, a master property type and the businesses allowed
 * for it. The JSON constructor builds MasterPropertyType and Business stubs that hold only an id.
 * buildInsert stores the master id, and stores the business ids as one comma-separated text
 * column. withKey reads these back and resolves each id through its own table. The boolean flags
 * are stored as the text "true" or "false".
 */
package com.norroro.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.store.DbEntity;
import app.util.ErrorLogger;
import app.util.ErrorType;

public class PropertyType extends DbEntity {

    private int id;
    private boolean allowsAreaBruta;
    private boolean allowsAreaTerreno;
    private boolean allowsAreaUtil;
    private boolean allowsConstructionYear;
    private boolean allowsBedroomTypes;
    private String nameMLS;
    private String pluralMLS;
    private MasterPropertyType masterPropertyType;
    /**
     * A raw list of Business objects; buildInsert casts its elements to Business, and withKey
     * fills it with the results of Business.withKey.
     */
    private List businesses;

    public PropertyType() {
    }

    public String getName() {
        return nameMLS;
    }

    /**
     * The list is created before parsing so that it exists even when parsing fails partway. Each
     * key is read only when present and non-null, and the JSON key AllowsProptypes fills
     * allowsBedroomTypes.
     */
    public PropertyType(JSONObject json) {
        businesses = new ArrayList<>();
        try {
            if(!json.isNull("AllowsAreaBruta")) {
                allowsAreaBruta = json.getBoolean("AllowsAreaBruta");
            }
            if(!json.isNull("AllowsAreaTerreno")) {
                allowsAreaTerreno = json.getBoolean("AllowsAreaTerreno");
            }
            if(!json.isNull("AllowsAreaUtil")) {
                allowsAreaUtil = json.getBoolean("AllowsAreaUtil");
            }
            if(!json.isNull("AllowsProptypes")) {
                allowsBedroomTypes = json.getBoolean("AllowsProptypes");
            }
            if(!json.isNull("AllowsConstructionYear")) {
                allowsConstructionYear = json.getBoolean("AllowsConstructionYear");
            }
            if(!json.isNull("NameMLS")) {
                nameMLS = json.getString("NameMLS");
            }
            if(!json.isNull("PluralMLS")) {
                pluralMLS = json.getString("PluralMLS");
            }
            if(!json.isNull("Id")) {
                id = json.getInt("Id");
            }
            if(!json.isNull("MasterCategoryId")) {
                MasterPropertyType masterPropertyType = new MasterPropertyType();
                masterPropertyType.setId(json.getInt("MasterCategoryId"));
                this.masterPropertyType = masterPropertyType;
            }
            if(!json.isNull("BusinessesAllowed")){
                // Each array entry is an int business id, wrapped in a Business that holds only
                // that id. A non-integer entry throws, is logged and ends parsing, leaving the
                // list with the ids read so far.
                JSONArray jsonArray = json.getJSONArray("BusinessesAllowed");
                for(int i = 0; i<jsonArray.length(); i++){
                    Business business = new Business();
                    business.setId(jsonArray.getInt(i));
                    businesses.add(business);
                }
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, ex);
        }
    }

    @Override
    public SQLiteStatement buildInsert(SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement("INSERT INTO PropertyType (allowsAreaBruta,allowsAreaTerreno,allowsAreaUtil,allowsConstructionYear,allowsBedroomTypes,businessesAllowed,id, masterPropertyTypeId, nameMLS, pluralMLS) values (?, ? , ? , ? , ? ,? ,? ,? ,? ,?)");
        stmt.bindString(1, String.valueOf(allowsAreaBruta));
        stmt.bindString(2, String.valueOf(allowsAreaTerreno));
        stmt.bindString(3, String.valueOf(allowsAreaUtil));
        stmt.bindString(4, String.valueOf(allowsConstructionYear));
        stmt.bindString(5, String.valueOf(allowsBedroomTypes));
        // Comma-separated business ids; the leading ", , " is stripped afterwards
        String allIds = ", ";
        for(Object business : businesses){
            allIds = allIds.concat(", " + ((Business)business).getId());
        }

        // For example, ids 3 and 7 build ", , 3, 7", and the replace leaves "3, 7". With an empty
        // list nothing matches, so ", " is stored, which withKey turns back into an empty list.
        stmt.bindString(6, allIds.replace(", , ", ""));
        stmt.bindLong(7, id);
        stmt.bindLong(8, masterPropertyType.getId());
        stmt.bindString(9, nameMLS);
        stmt.bindString(10, pluralMLS);
        return stmt;
    }

    @Override
    public DbEntity withKey(SQLiteDatabase db, String key) {
        // Returns this instance filled from the row, or null when no row matches.
        Cursor myCursor = db.rawQuery("SELECT allowsAreaBruta,allowsAreaTerreno,allowsAreaUtil, allowsConstructionYear, allowsBedroomTypes, businessesAllowed, masterPropertyTypeId , nameMLS, pluralMLS  FROM PropertyType WHERE id  = ?", new String[]{key} );
        PropertyType entity = this;
        if ( myCursor.moveToFirst() && myCursor.getCount() > 0) {
            entity.id = Integer.parseInt(key);
            entity.allowsAreaBruta = Boolean.parseBoolean(myCursor.getString(0));
            entity.allowsAreaTerreno = Boolean.parseBoolean(myCursor.getString(1));
            entity.allowsAreaUtil = Boolean.parseBoolean(myCursor.getString(2));
            entity.allowsConstructionYear = Boolean.parseBoolean(myCursor.getString(3));
            entity.allowsBedroomTypes = Boolean.parseBoolean(myCursor.getString(4));
            // Spaces are removed before splitting, so "3, 7" yields the ids "3" and "7". For ", "
            // the text becomes ",", and split returns no elements because trailing empty strings
            // are dropped.
            String ids = myCursor.getString(5).replace(" ", "");
            String[] idsArray = ids.split(",");
            entity.businesses = new ArrayList();
            for(String businessId : idsArray){
                // Each id is loaded from the Business table, and an id without a row adds null to
                // the list.
                entity.businesses.add(new Business().withKey(db, businessId));
            }
            // The master type is resolved from its own table and is null when that row is missing.
            entity.masterPropertyType = (MasterPropertyType) new MasterPropertyType().withKey(db, myCursor.getString(6));
            entity.nameMLS = myCursor.getString(7);
            entity.pluralMLS = myCursor.getString(8);

            myCursor.close();
        } else {
            myCursor.close();
            entity = null;
        }
        return entity;
    }
}
