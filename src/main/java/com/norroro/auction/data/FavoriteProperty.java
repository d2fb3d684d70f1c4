/*
 * Maps a saved favorite listing to a row of the Favorites table. Setters fill the fields, and
 * buildInsert compiles and binds an INSERT that the caller then executes. withKey checks whether a
 * guid already has a row. The guid, set by setGuid or adopted by withKey, is the key both
 * operations work with.
 */
package com.norroro.auction.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.store.DbEntity;

public class FavoriteProperty extends DbEntity {

	private long timestamp;
	
	private String displayName;
	
	private String locationText;
	
	private String businessText;
	
	private byte[] image;
	
	private String guid;
	
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}


	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getLocationText() {
		return locationText;
	}

	public void setLocationText(String locationText) {
		this.locationText = locationText;
	}

	public String getBusinessText() {
		return businessText;
	}

	public void setBusinessText(String businessText) {
		this.businessText = businessText;
	}


	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	@Override
	public SQLiteStatement buildInsert(SQLiteDatabase database) {

		// Placeholders are bound by position, so the bind indexes below must follow the column
		// list: guid, image, displayName, timestamp, locationText, businessText. Android's
		// bindString and bindBlob reject null, so every text field and the image must be set
		// before this is called.
		SQLiteStatement stmt = database.compileStatement("INSERT INTO Favorites (guid, image," +
				"displayName, timestamp, locationText, businessText) values (?, ?, ? ,? ,? ,?)");
		stmt.bindString(1, guid);
		stmt.bindBlob(2, image);
		stmt.bindString(3, displayName);
		stmt.bindLong(4, timestamp);
		stmt.bindString(5, locationText);
		stmt.bindString(6, businessText);

		return stmt;
	}

	@Override
	public DbEntity withKey(SQLiteDatabase database, String key) {
		String query = "SELECT guid from Favorites WHERE guid = ?";
		Cursor c = database.rawQuery(query, new String[]{key});
		// On a match the key is adopted as this entity's guid and this object is returned. On a
		// miss, null is returned and the fields stay untouched. The cursor is closed on both
		// paths.
		if (c.moveToFirst() && c.getCount() > 0) {
			this.guid = key;
			c.close();
			return this;
		}
		c.close();
		return null;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
