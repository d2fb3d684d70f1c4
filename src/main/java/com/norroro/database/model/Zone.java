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
		
		// neighborhood and gps must be non-null here, and neither constructor sets them. The
		// neighborhood id is bound as a double.
		SQLiteStatement stmt = db.compileStatement("INSERT INTO Zone (id, name , neighborhoodId, gpsLatitude, gpsLongitude) values (?, ?, ? ,? ,?)");
	    stmt.bindLong(1, this.id);
	    stmt.bindString(2, this.name);
	    stmt.bindDouble(3, this.neighborhood.getId());
	    stmt.bindDouble(4,this.gps.getLatitude());
	    stmt.bindDouble(5,this.gps.getLongitude());
	    return stmt;
	}

	/**
	 * Always returns null, whatever the key.
	 */
	@Override
	public DbEntity withKey(SQLiteDatabase db, String key) {
		Zone self=null;
		
		return self;
	}
}
