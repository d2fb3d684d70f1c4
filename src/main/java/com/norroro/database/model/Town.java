/*
 * Maps a town, made of a numeric id and a name, to the Town table. buildInsert prepares a bound
 * insert, and withKey loads the name for an id into this same object.
 */
package com.norroro.database.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.store.DbEntity;

public class Town extends DbEntity {

	private int id;
	private String name;

	public Town(){
		
	}
	
	public int getId(){
		return id;
	}
	
	public String getName(){
		return name;
	}
	
	public Town(int id, String name){
		this.id=id;
		this.name=name;
	}
	
	@Override
	public SQLiteStatement buildInsert(SQLiteDatabase db) {
		
		// OR IGNORE skips, without error, a row that breaks a unique or primary-key constraint, so
		// an existing row keeps its name.
		SQLiteStatement stmt = db.compileStatement("INSERT OR IGNORE INTO Town (name, id ) values (?,?)");
	    stmt.bindString(1, this.name);
	    stmt.bindLong(2, this.id);
	    return stmt;
	}

	@Override
	public DbEntity withKey(SQLiteDatabase db, String key) {
		// withKey fills this instance in place and returns it, or returns null when no row
		// matches. The key must be a decimal integer string, or parseInt throws after a match.
		Town self=this;
		
		Cursor result = db.rawQuery ("SELECT name FROM Town WHERE id  = ?", new String[]{key});
	      if ( result.moveToFirst() && result.getCount() > 0) {
	    	  id =  Integer.parseInt(key);
	    	  name = result.getString(0);
	    	  result.close();
	    	  
	      } else {
	    	  result.close();
	    	  self=null;
	      }
		return self;
	}

	
}
