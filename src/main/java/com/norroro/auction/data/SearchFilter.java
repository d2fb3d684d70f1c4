/*
 * Holds search criteria twice: as typed fields and as filterJson, a JSON object string that toJson
 * wraps under a searchFilter key. The JSON constructor accepts the object either wrapped in
 * searchFilter or bare, keeps the bare object as filterJson, and copies known keys into fields.
 * Each setter updates its field, then rewrites filterJson through putParam or removeParam, which
 * parse the string, change one key and serialize it again. Only setters touch filterJson, so
 * changing a list returned by a getter leaves the JSON unchanged until the matching setter is
 * called.
 */
package com.norroro.auction.data;

import app.util.ErrorLogger;
import app.util.ErrorType;

import geo.GeoPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFilter implements Serializable {

	/**
	 * Serialized form of the bare filter object. For an object from the no-argument constructor it
	 * stays null until the first setter creates it.
	 */
	private String filterJson;

	private boolean allowBids;
	private int businessSearch;
	private boolean realestateSummary;
	private int countryId;
	private int language;
	private GeoPoint location;
	private List masterCategoryIds;
	private List masterProptypeIds;
	private int maximumArea;
	private int maximumPrice;
	private int minimumArea;
	private int minimumPrice;
	private List neighborhoodIds;
	private int numberOfRecords;
	private int pageNumber;
	private int radius;
	private int searchOrderId;
	private int searchType;
	private List statusIds;
	private List townIds;
	private boolean withImages;
	private int numberOfImages;
	private List auctionIds;
	private List zoneIds;


	public SearchFilter(String json) {
		// A JSONException, such as malformed input or a key of the wrong type, is printed and ends
		// parsing. Fields read before it keep their values, and filterJson is set only if parsing
		// got that far.
		try {
			JSONObject jSearchObject = new JSONObject(json);

			// Unwraps {"searchFilter": {...}}, so both the wrapped shape produced by toJson and a
			// bare object are accepted.
			if (!jSearchObject.isNull("searchFilter")) {
				jSearchObject = jSearchObject.getJSONObject("searchFilter");
			}
			// Stored before any field is read, so filterJson keeps every key of the input,
			// including keys that have no field here.
			filterJson = jSearchObject.toString();
			if (!jSearchObject.isNull("AllowBids")) {
				allowBids = jSearchObject.getBoolean("AllowBids");
			}
			if (!jSearchObject.isNull("BusinessSearch")) {
				businessSearch = jSearchObject.getInt("BusinessSearch");
			}
			if (!jSearchObject.isNull("CountryId")) {
				countryId = jSearchObject.getInt("CountryId");
			}
			if (!jSearchObject.isNull("Language")) {
				language = jSearchObject.getInt("Language");
			}
			if (!jSearchObject.isNull("Latitude") && !jSearchObject.isNull("Longitude")) {
				// Kept only when both coordinates are present; accuracy is NaN because the JSON
				// has none.
				location = new GeoPoint(jSearchObject.getDouble("Latitude"), jSearchObject.getDouble("Longitude"), Float.NaN);
			}
			if (!jSearchObject.isNull("MaximumArea")) {
				maximumArea = jSearchObject.getInt("MaximumArea");
			}
			if (!jSearchObject.isNull("MaximumPrice")) {
				maximumPrice = jSearchObject.getInt("MaximumPrice");
			}
			if (!jSearchObject.isNull("MinimumArea")) {
				minimumArea = jSearchObject.getInt("MinimumArea");
			}
			if (!jSearchObject.isNull("MinimumPrice")) {
				minimumPrice = jSearchObject.getInt("MinimumPrice");
			}
			if (!jSearchObject.isNull("NumberOfRecords")) {
				numberOfRecords = jSearchObject.getInt("NumberOfRecords");
			}
			if (!jSearchObject.isNull("PageNumber")) {
				pageNumber = jSearchObject.getInt("PageNumber");
			}
			if (!jSearchObject.isNull("Radius")) {
				radius = jSearchObject.getInt("Radius");
			}
			if (!jSearchObject.isNull("SearchOrderId")) {
				searchOrderId = jSearchObject.getInt("SearchOrderId");
			}
			if (!jSearchObject.isNull("SearchType")) {
				searchType = jSearchObject.getInt("SearchType");
			}
			if (!jSearchObject.isNull("WithImages")) {
				withImages = jSearchObject.getBoolean("WithImages");
			}
			if (!jSearchObject.isNull("NumberOfImages")) {
				numberOfImages = jSearchObject.getInt("NumberOfImages");
			}
			if (!jSearchObject.isNull("AuctionIds")) {
				auctionIds = parseIntList(jSearchObject.getJSONArray("AuctionIds"));
			}
			if (!jSearchObject.isNull("MasterCategoryIds")) {
				masterCategoryIds = parseIntList(jSearchObject.getJSONArray("MasterCategoryIds"));
			}
			if (!jSearchObject.isNull("MasterProptypeIds")) {
				masterProptypeIds = parseIntList(jSearchObject.getJSONArray("MasterProptypeIds"));
			}
			if (!jSearchObject.isNull("NeighborhoodIds")) {
				neighborhoodIds = parseIntList(jSearchObject.getJSONArray("NeighborhoodIds"));
			}
			if (!jSearchObject.isNull("StatusIds")) {
				statusIds = parseIntList(jSearchObject.getJSONArray("StatusIds"));
			}
			if (!jSearchObject.isNull("TownIds")) {
				townIds = parseIntList(jSearchObject.getJSONArray("TownIds"));
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public SearchFilter() {

	}

	public void setRealestateSummary(boolean realestateSummary) {
		this.realestateSummary = realestateSummary;
		// Written under getRealestateSummary as the string "true" or "false".
		putParam("getRealestateSummary", String.valueOf(this.realestateSummary));

	}

	/**
	 * Like putParam, it starts from an empty object when filterJson is null, so removing a key
	 * works on a fresh filter. A parse failure is logged, and filterJson is left as it was.
	 */
	private void removeParam(String param) {
		try {
			if (filterJson == null) {
				filterJson = new JSONObject().toString();
			}
			JSONObject rez = new JSONObject(filterJson);
			rez.remove(param);
			filterJson = rez.toString();
		} catch (Exception e) {
			ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
		}

	}

	/**
	 * Rewrites the whole string on each call: parse filterJson, replace the key's value, serialize
	 * it back. For example, putParam("Radius", "5") on {"Radius":"3"} yields {"Radius":"5"}.
	 * Because the setters pass String.valueOf results, numbers and booleans appear as JSON
	 * strings, while JSONArray values stay arrays.
	 */
	private void putParam(String param, Object value) {
		try {
			if (filterJson == null) {
				filterJson = new JSONObject().toString();
			}
			JSONObject rez = new JSONObject(filterJson);
			if (!rez.isNull(param)) rez.remove(param);
			rez.put(param, value);
			filterJson = rez.toString();
		} catch (Exception e) {
			ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
		}
	}

	public boolean isAllowBids() {
		return allowBids;
	}


	public void setAllowBids(boolean allowBids) {
		this.allowBids = allowBids;
		putParam("AllowBids", String.valueOf(isAllowBids()));
	}

	/**
	 * Reads each element with getInt, so the array must hold numbers or numeric strings; any other
	 * element throws a JSONException that ends the constructor's parsing.
	 */
	private List parseIntList(JSONArray idsJson) throws JSONException {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < idsJson.length(); i++) {
			ids.add(idsJson.getInt(i));
		}
		return ids;
	}

	public int getBusinessSearch() {
		return businessSearch;
	}

	public void setBusinessSearch(int businessSearch) {
		this.businessSearch = businessSearch;
		putParam("BusinessSearch", String.valueOf(this.businessSearch));

	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
		putParam("CountryId", String.valueOf(this.countryId));

	}

	public void setLanguage(int language) {
		this.language = language;
		putParam("Language", String.valueOf(this.language));

	}

	public GeoPoint getLocation() {
		return location;
	}

	/**
	 * The place searched around, null when the filter has none.
	 */
	public GeoPoint getPlaceQuery() {
		return getLocation();
	}

	public void setLocation(GeoPoint location) {
		this.location = location;
		// location must be non-null, since both coordinates are read from it and written as
		// strings.
		putParam("Latitude", String.valueOf(this.location.getLatitude()));
		putParam("Longitude", String.valueOf(this.location.getLongitude()));
	}

	public List getMasterCategoryIds() {
		// Creates an empty list on demand but does not add it to filterJson.
		if(masterCategoryIds == null) masterCategoryIds = new ArrayList();
		return masterCategoryIds;
	}

	public void setMasterCategoryIds(List masterCategoryIds) {
		this.masterCategoryIds = masterCategoryIds;
		// A null list removes the key; a non-null list, even an empty one, is written as a JSON
		// array of its ints.
		if (this.masterCategoryIds != null) {
			putParam("MasterCategoryIds", toCategoryIdsArray(this.masterCategoryIds));
		} else {
			removeParam("MasterCategoryIds");
		}

	}

	/**
	 * Casts each element to Integer, so a list holding other types throws ClassCastException
	 * before filterJson is touched.
	 */
	private JSONArray toCategoryIdsArray(List mastercategoryId) {
		JSONArray ids = new JSONArray();
		for (Integer id : (List<Integer>) mastercategoryId) {
			ids.put(id);
		}
		return ids;
	}

	public List getMasterProptypeIds() {
		return masterProptypeIds;
	}

	public void setMasterProptypeIds(List masterProptypeIds) {
		this.masterProptypeIds = masterProptypeIds;
		if (this.masterProptypeIds != null) {
			putParam("MasterProptypeIds", toProptypeIdsArray(this.masterProptypeIds));
		} else {
			removeParam("MasterProptypeIds");
		}

	}

	private JSONArray toProptypeIdsArray(List masterproptypeId) {
		JSONArray ids = new JSONArray();
		for (Integer id : (List<Integer>) masterproptypeId) {
			ids.put(id);
		}
		return ids;
	}

	public int getMaximumArea() {
		return maximumArea;
	}

	public void setMaximumArea(int maximumArea) {
		this.maximumArea = maximumArea;
		// Zero means no limit: setMaximumArea(0) removes MaximumArea instead of writing "0". Any
		// other value, negative included, is written as a string. The other area and price setters
		// and setSearchOrderId follow the same rule.
		if (this.maximumArea != 0)
			putParam("MaximumArea", String.valueOf(this.maximumArea));
		else
			removeParam("MaximumArea");
	}

	public int getMaximumPrice() {
		return maximumPrice;
	}

	public void setMaximumPrice(int maximumPrice) {
		this.maximumPrice = maximumPrice;
		if (this.maximumPrice != 0)
			putParam("MaximumPrice", String.valueOf(this.maximumPrice));
		else
			removeParam("MaximumPrice");
	}

	public int getMinimumArea() {
		return minimumArea;
	}

	public void setMinimumArea(int minimumArea) {
		this.minimumArea = minimumArea;
		if (this.minimumArea != 0)
			putParam("MinimumArea", String.valueOf(this.minimumArea));
		else
			removeParam("MinimumArea");
	}

	public int getMinimumPrice() {
		return minimumPrice;
	}

	public void setMinimumPrice(int minimumPrice) {
		this.minimumPrice = minimumPrice;
		if (this.minimumPrice != 0)
			putParam("MinimumPrice", String.valueOf(this.minimumPrice));
		else
			removeParam("MinimumPrice");
	}

	public List getNeighborhoodIds() {
		return neighborhoodIds;
	}

	public void setNeighborhoodIds(List neighborhoodIds) {
		this.neighborhoodIds = neighborhoodIds;
		if (this.neighborhoodIds != null)
			putParam("NeighborhoodIds", toNeighborhoodIdsArray(this.neighborhoodIds));
		else
			removeParam("NeighborhoodIds");

	}

	private JSONArray toNeighborhoodIdsArray(List neighborhoodIds) {
		JSONArray ids = new JSONArray();
		for (Integer id : (List<Integer>) neighborhoodIds) {
			ids.put(id);
		}
		return ids;
	}

	public void setNumberOfRecords(int numberOfRecords) {
		this.numberOfRecords = numberOfRecords;
		putParam("NumberOfRecords", String.valueOf(this.numberOfRecords));

	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
		// Written even when zero, like NumberOfRecords, Radius and the other setters without a
		// zero check.
		putParam("PageNumber", String.valueOf(this.pageNumber));

	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
		putParam("Radius", String.valueOf(this.radius));

	}

	public int getSearchOrderId() {
		return searchOrderId;
	}

	public void setSearchOrderId(int searchOrderId) {
		this.searchOrderId = searchOrderId;
		if (this.searchOrderId != 0)
			putParam("SearchOrderId", String.valueOf(this.searchOrderId));
		else
			removeParam("SearchOrderId");
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
		putParam("SearchType", String.valueOf(searchType));

	}

	public List getStatusIds() {
		return statusIds;
	}

	public void setStatusIds(List statusIds) {
		this.statusIds = statusIds;
		if (this.statusIds != null)
			putParam("StatusIds", toStatusIdsArray(this.statusIds));
		else
			removeParam("StatusIds");
	}

	private JSONArray toStatusIdsArray(List statusIds) {
		JSONArray ids = new JSONArray();
		for (Integer id : (List<Integer>) statusIds) {
			ids.put(id);
		}
		return ids;
	}

	public List getTownIds() {
		return townIds;
	}

	public void setTownIds(List townIds) {
		this.townIds = townIds;
		if (this.townIds != null)
			putParam("TownIds", toTownIdsArray(this.townIds));
		else
			removeParam("TownIds");
	}

	private JSONArray toTownIdsArray(List townIds) {
		JSONArray ids = new JSONArray();
		for (Integer id : (List<Integer>) townIds) {
			ids.put(id);
		}
		return ids;
	}

	public boolean isWithImages() {
		return withImages;
	}

	public void setWithImages(boolean withImages) {
		this.withImages = withImages;
		// False removes WithImages instead of writing "false".
		if (this.withImages)
			putParam("WithImages", String.valueOf(this.withImages));
		else
			removeParam("WithImages");

	}

	public void setZoneIds(List zoneIds) {
		this.zoneIds = zoneIds;
		// Zone ids reuse the town-id conversion, which turns any Integer list into a JSON array.
		if (this.zoneIds != null)
			putParam("ZoneIds", toTownIdsArray(this.zoneIds));
		else
			removeParam("ZoneIds");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// Wraps a fresh parse of filterJson under searchFilter, the shape the JSON constructor
			// unwraps. If the parse fails, the error is logged and the returned object has no
			// searchFilter key.
			json.put("searchFilter", new JSONObject(filterJson));


		} catch (Exception e) {
			ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);

		}
		return json;
	}

	public void setNumberOfImages(int numberOfImages) {
		this.numberOfImages = numberOfImages;
		putParam("NumberOfImages", String.valueOf(numberOfImages));
	}

	/**
	 * Returns the bare object string, without the searchFilter wrapper that toJson adds.
	 */
	public String getFilterJson() {
		return filterJson;
	}

	/**
	 * Returns the unwrapped filter, or an empty object when filterJson is null or fails to parse.
	 */
	public JSONObject toJsonObject() {

		JSONObject json;
		try {
			json = new JSONObject(filterJson);
		} catch (Exception e) {
			json = new JSONObject();
		}
		return json;
	}
}
