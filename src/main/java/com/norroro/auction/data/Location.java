/*
 * Holds a listing's town, neighbourhood and zone, plus a map point. The JSON constructor uses the
 * keys present to decide which level the object describes: with TownId and NeighborhoodId it is a
 * zone, with TownId and TownName a neighbourhood, otherwise a town. In each case, Id and Name fill
 * the most specific level. Levels it does not fill stay null, unlike in the no-arg constructor,
 * which creates empty objects for all four.
 */
package com.norroro.auction.data;

import app.util.ErrorLogger;
import app.util.ErrorType;

import com.norroro.database.model.Country;
import com.norroro.database.model.Neighborhood;
import com.norroro.database.model.Town;
import com.norroro.database.model.Zone;

import geo.GeoPoint;

import org.json.JSONObject;

public class Location {
	private Town town;
	private Neighborhood neighborhood;
	private Zone zone;
	private Country country;
	private GeoPoint selection;
	
	public GeoPoint getSelection() {
		return selection;
	}

	/**
	 * Same point as getSelection; it is null until setSelection is called.
	 */
	public GeoPoint getLatLng() {
		return getSelection();
	}

	public void setSelection(GeoPoint selection) {
		this.selection = selection;
	}

    public Location(){
        town = new Town();
        neighborhood = new Neighborhood();
        zone =new Zone();
        country = new Country();
    }

    public Location(JSONObject source) {
		try {
			// Example: Id 7, NeighborhoodId 3 and TownId 1 yield zone 7 in neighbourhood 3 in town
			// 1.
			if(!source.isNull("TownId") && !source.isNull("NeighborhoodId")) {
				zone = new Zone(source.getInt("Id"), source.getString("Name"));
				neighborhood = new Neighborhood(source.getInt("NeighborhoodId"),
						source.getString("NeighborhoodName"));
				town = new Town(source.getInt("TownId"), source.getString("TownName"));
			} else if(!source.isNull("TownId") && !source.isNull("TownName")) {
				neighborhood = new Neighborhood(source.getInt("Id"), source.getString("Name"));
				town = new Town(source.getInt("TownId"), source.getString("TownName"));
			} else {
				town = new Town(source.getInt("Id"), source.getString("Name"));
			}
		} catch (Exception e) {
			// A missing key throws and is logged; levels built before it stay set and the rest
			// stay null.
			ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
		}
	}

	public Town getTown() {
		return town;
	}

	/**
	 * The place the listing is shown under: its town.
	 */
	public Town getCurrent() {
		return getTown();
	}

	public void setTown(Town town) {
		this.town = town;
	}

	public Neighborhood getNeighborhood() {
		return neighborhood;
	}

	/**
	 * The neighbourhood, shown after the town in listing rows (as DetailFragment does).
	 */
	public Neighborhood getCounty() {
		return getNeighborhood();
	}

	public Neighborhood getRegion() {
		return getNeighborhood();
	}

	public void setNeighborhood(Neighborhood neighborhood) {
		this.neighborhood = neighborhood;
	}

	public Zone getZone() {
		return zone;
	}

	public void setZone(Zone zone) {
		this.zone = zone;
	}

}
