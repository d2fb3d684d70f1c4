/*
 * Represents one entry of the PropertyHistory table and, like the favorite record, only produces a
 * bound insert statement for the caller to execute. Lookup by key is not supported, because
 * withKey always returns null.
 */
package com.norroro.auction.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.store.DbEntity;

public class PropertyHistory extends DbEntity {

	private long timestamp;
	
	private String displayName;
	
	private String locationText;
	
	private String businessText;
	
	private boolean favorite;
	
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

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	@Override
	public SQLiteStatement buildInsert(SQLiteDatabase database) {

		// INSERT OR REPLACE makes SQLite delete a row that conflicts on a unique constraint and
		// write this one instead, so saving the same entry again overwrites it rather than
		// failing. Bind indexes follow the column order, and the text and image fields must be
		// non-null.
		SQLiteStatement stmt = database.compileStatement("INSERT or REPLACE INTO PropertyHistory (guid, image," +
				"displayName, timestamp, locationText, businessText, isFavorite) values (?, ?, ?, ? ,? ,? ,?)");
		stmt.bindString(1, guid);
		stmt.bindBlob(2, image);
		stmt.bindString(3, displayName);
		stmt.bindLong(4, timestamp);
		stmt.bindString(5, locationText);
		stmt.bindString(6, businessText);
		// The flag is stored as the text "true" or "false", not as an integer.
		stmt.bindString(7, String.valueOf(favorite));

		return stmt;
	}

	@Override
	public DbEntity withKey(SQLiteDatabase database, String key) {
		return null;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
