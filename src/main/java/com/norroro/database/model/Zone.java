/*
 * Maps a zone, with its id, name, optional neighbourhood and optional GPS point, to one Zone table
 * row through a bound insert. withKey returns null for every key.
 */
package com.norroro.database.model;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.store.DbEntity;
import geo.GeoPoint;

public class Zone extends DbEntity {

	private int id;
	private String name;
	private Neighborhood neighborhood;
	private GeoPoint gps;
	public Zone(){
		
	}
	
	public int getId(){
		return id;
	}
	
	public String getName(){
		return name;
	}
	
	public Zone(int id, String name){
		this.id=id;
		this.name=name;
	}
	
	@Override
	public SQLiteStatement buildInsert(SQLiteDatabase db) {
		
		// neighborhood and gps, which neither constructor sets, stay NULL in the row when absent.
		// The neighborhood id is bound as a double.
		SQLiteStatement stmt = db.compileStatement("INSERT INTO Zone (id, name , neighborhoodId, gpsLatitude, gpsLongitude) values (?, ?, ? ,? ,?)");
	    // This is a plain INSERT, so a constraint conflict makes execution fail instead of
	    // skipping the row as Town does.
	    stmt.bindLong(1, this.id);
	    stmt.bindString(2, this.name);
	    if (this.neighborhood != null) {
	        stmt.bindDouble(3, this.neighborhood.getId());
	    }
	    if (this.gps != null) {
	        // Latitude and longitude are bound together, so a row gets both or neither.
	        stmt.bindDouble(4,this.gps.getLatitude());
	        stmt.bindDouble(5,this.gps.getLongitude());
	    }
	    return stmt;
	}

	@Override
	public DbEntity withKey(SQLiteDatabase db, String key) {
		return null;
	}
}
