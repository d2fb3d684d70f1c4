package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stand-in for the app's real server (see StubServer): the data files of
 * stubs/server/data and the answers built from them. Names of keys follow the protocol the app
 * reads (Property, PropertyDetail, Location and the metadata models).
 */
class StubData {

	/** Keys of a listing that the search answer carries as they are in listings.json. */
	private static final String[] LIST_KEYS = { "Id", "Guid", "GpsLatitude", "GpsLongitude", "CategoryId",
			"ProptypeId", "BusinessIds", "Price", "SecondaryPrice", "MarketPrice", "Discount", "StepId",
			"EnergyCertification", "IsHighlighted", "AuctionPriceDescription", "TownId", "NeighborhoodId", "ZoneId" };

	/** Keys of listings.json and clients.json that only the server reads. */
	private static final Set<String> INTERNAL = new HashSet<String>(Arrays.asList("CountryId",
			"BankProperty", "ClientId", "Photos", "PublishDate", "Logo"));

	/** Photo sizes handed out, as the Photo keys name them. */
	private static final String[] PHOTO_SIZES = { "80x60", "140x105", "512x384", "640x480" };

	private final JSONObject metadata;
	private final List<JSONObject> listings = new ArrayList<JSONObject>();
	private final Map<Integer, JSONObject> towns = new HashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> neighborhoods = new HashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> zones = new HashMap<Integer, JSONObject>();
	private final Map<Integer, JSONObject> clients = new HashMap<Integer, JSONObject>();
	private final Map<Integer, Integer> masterCategoryOf = new HashMap<Integer, Integer>();
	private final Map<Integer, Integer> masterProptypeOf = new HashMap<Integer, Integer>();
	private final List<Integer> townOrder = new ArrayList<Integer>();
	private final List<Integer> neighborhoodOrder = new ArrayList<Integer>();
	private final List<Integer> zoneOrder = new ArrayList<Integer>();

	StubData(File dir) throws IOException {
		try {
			metadata = read(dir, "metadata.json");
			JSONArray rows = read(dir, "listings.json").getJSONArray("Listings");
			for (int i = 0; i < rows.length(); i++) {
				listings.add(rows.getJSONObject(i));
			}
			JSONObject places = read(dir, "places.json");
			index(places.getJSONArray("Towns"), towns, townOrder);
			index(places.getJSONArray("Neighborhoods"), neighborhoods, neighborhoodOrder);
			index(places.getJSONArray("Zones"), zones, zoneOrder);
			index(read(dir, "clients.json").getJSONArray("Clients"), clients, null);
			JSONArray categories = metadata.getJSONArray("Categories");
			for (int i = 0; i < categories.length(); i++) {
				JSONObject c = categories.getJSONObject(i);
				masterCategoryOf.put(c.getInt("Id"), c.getInt("MasterCategoryId"));
			}
			JSONArray proptypes = metadata.getJSONArray("Proptypes");
			for (int i = 0; i < proptypes.length(); i++) {
				JSONObject p = proptypes.getJSONObject(i);
				masterProptypeOf.put(p.getInt("Id"), p.getInt("MasterProptypeId"));
			}
		} catch (JSONException e) {
			throw new IOException("Bad data file in " + dir + ": " + e.getMessage(), e);
		}
	}

	private static JSONObject read(File dir, String name) throws IOException, JSONException {
		return new JSONObject(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
	}

	private static void index(JSONArray rows, Map<Integer, JSONObject> into, List<Integer> order) throws JSONException {
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			into.put(row.getInt("Id"), row);
			if (order != null) {
				order.add(row.getInt("Id"));
			}
		}
	}

	/** GetMetadataVersions: one {Key, Value} per metadata table. */
	JSONArray metadataVersions() throws JSONException {
		JSONArray out = new JSONArray();
		JSONObject versions = metadata.getJSONObject("Versions");
		Iterator<String> keys = versions.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			out.put(new JSONObject().put("Key", key).put("Value", versions.getInt(key)));
		}
		return out;
	}

	/** The rows of one metadata table ("Countries", "Business", ...), or null for an unknown one. */
	JSONArray table(String name) {
		return "Versions".equals(name) ? null : metadata.optJSONArray(name);
	}

	/**
	 * FindRealestates: the listings matching every field of the filter, sorted and cut to the
	 * requested page, with the count of all matches and one view counter URL per listing shown.
	 */
	JSONObject find(JSONObject filter, String base) throws JSONException {
		List<JSONObject> matches = new ArrayList<JSONObject>();
		for (JSONObject l : listings) {
			if (matches(l, filter)) {
				matches.add(l);
			}
		}
		Comparator<JSONObject> order = order(intOf(filter, "SearchOrderId", 0));
		if (order != null) {
			Collections.sort(matches, order);
		}
		int size = intOf(filter, "NumberOfRecords", 20);
		if (size <= 0) {
			size = 20;
		}
		int page = Math.max(1, intOf(filter, "PageNumber", 1));
		int images = intOf(filter, "NumberOfImages", -1);

		JSONArray shown = new JSONArray();
		JSONArray counters = new JSONArray();
		for (int i = (page - 1) * size; i < matches.size() && i < page * size; i++) {
			JSONObject l = matches.get(i);
			shown.put(listing(l, base, images));
			counters.put(base + "/counter/view/" + l.getString("Guid"));
		}
		return new JSONObject().put("RealestatesCount", matches.size()).put("Realestates", shown)
				.put("CountersUrl", counters);
	}

	/** GetRealEstateDetailed: every key of the listing, or null when no listing has the guid. */
	JSONObject detail(String guid, String base) throws JSONException {
		for (JSONObject l : listings) {
			if (l.getString("Guid").equals(guid)) {
				JSONObject out = listing(l, base, -1);
				Iterator<String> keys = l.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					if (!INTERNAL.contains(key) && !out.has(key)) {
						out.put(key, l.get(key));
					}
				}
				out.put("ClickCounterUrl", base + "/counter/click/" + guid);
				JSONObject client = clients.get(l.optInt("ClientId"));
				if (client != null) {
					out.put("Client", client(client, base));
				}
				return out;
			}
		}
		return null;
	}

	/**
	 * FindWordInLocalizationsOptionalZone: the towns, neighbourhoods and (when asked) zones of the
	 * country whose names contain the word, ignoring case.
	 */
	JSONObject findWord(String word, int countryId, boolean returnZones) throws JSONException {
		String w = word == null ? "" : word.trim().toLowerCase(Locale.ROOT);
		JSONArray outTowns = new JSONArray();
		JSONArray outNeighborhoods = new JSONArray();
		JSONArray outZones = new JSONArray();
		for (Integer id : townOrder) {
			JSONObject t = towns.get(id);
			if (inCountry(t, countryId) && contains(t, w)) {
				outTowns.put(new JSONObject().put("Id", id).put("Name", t.getString("Name")));
			}
		}
		for (Integer id : neighborhoodOrder) {
			JSONObject n = neighborhoods.get(id);
			JSONObject t = towns.get(n.getInt("TownId"));
			if (inCountry(t, countryId) && contains(n, w)) {
				outNeighborhoods.put(new JSONObject().put("Id", id).put("Name", n.getString("Name"))
						.put("TownId", t.getInt("Id")).put("TownName", t.getString("Name")));
			}
		}
		for (Integer id : zoneOrder) {
			JSONObject z = zones.get(id);
			JSONObject n = neighborhoods.get(z.getInt("NeighborhoodId"));
			JSONObject t = towns.get(n.getInt("TownId"));
			if (inCountry(t, countryId) && contains(z, w)) {
				outZones.put(new JSONObject().put("Id", id).put("Name", z.getString("Name"))
						.put("NeighborhoodId", n.getInt("Id")).put("NeighborhoodName", n.getString("Name"))
						.put("TownId", t.getInt("Id")).put("TownName", t.getString("Name")));
			}
		}
		JSONObject out = new JSONObject().put("towns", outTowns).put("neighborhoods", outNeighborhoods);
		if (returnZones) {
			out.put("zones", outZones);
		}
		return out;
	}

	private static boolean inCountry(JSONObject town, int countryId) {
		return countryId <= 0 || town.optInt("CountryId") == countryId;
	}

	private static boolean contains(JSONObject place, String word) {
		return word.length() > 0 && place.optString("Name").toLowerCase(Locale.ROOT).contains(word);
	}

	private boolean matches(JSONObject l, JSONObject f) {
		int country = intOf(f, "CountryId", 0);
		if (country > 0 && l.optInt("CountryId") != country) {
			return false;
		}
		int business = intOf(f, "BusinessSearch", 0);
		if (business > 0 && !idsOf(l.optJSONArray("BusinessIds")).contains(business)) {
			return false;
		}
		if (!in(f, "MasterCategoryIds", masterCategoryOf.get(l.optInt("CategoryId")))) {
			return false;
		}
		if (!in(f, "MasterProptypeIds", l.has("ProptypeId") ? masterProptypeOf.get(l.optInt("ProptypeId")) : null)) {
			return false;
		}
		if (!in(f, "StatusIds", l.optInt("StatusId")) || !in(f, "TownIds", l.optInt("TownId"))
				|| !in(f, "NeighborhoodIds", l.optInt("NeighborhoodId"))
				|| !in(f, "ZoneIds", l.has("ZoneId") ? l.optInt("ZoneId") : null)) {
			return false;
		}
		double price = l.optDouble("Price", 0);
		int minPrice = intOf(f, "MinimumPrice", 0);
		int maxPrice = intOf(f, "MaximumPrice", 0);
		if ((minPrice > 0 && price < minPrice) || (maxPrice > 0 && price > maxPrice)) {
			return false;
		}
		int area = area(l);
		int minArea = intOf(f, "MinimumArea", 0);
		int maxArea = intOf(f, "MaximumArea", 0);
		if ((minArea > 0 && area < minArea) || (maxArea > 0 && area > maxArea)) {
			return false;
		}
		if (Boolean.TRUE.equals(boolOf(f, "WithImages")) && photos(l).length() == 0) {
			return false;
		}
		int radius = intOf(f, "Radius", 0);
		if (radius > 0 && f.has("Latitude") && f.has("Longitude")) {
			if (!l.has("GpsLatitude") || !l.has("GpsLongitude")) {
				return false;
			}
			double d = distance(doubleOf(f, "Latitude"), doubleOf(f, "Longitude"), l.optDouble("GpsLatitude"),
					l.optDouble("GpsLongitude"));
			if (d > radius) {
				return false;
			}
		}
		// AllowBids picks auctions (true) or the rest (false); SearchType 2 lists the banks'
		// properties only, SearchType 5 (and any other) every listing.
		Boolean bids = boolOf(f, "AllowBids");
		if (bids != null && bids.booleanValue() != l.optBoolean("IsAuctionRealestate")) {
			return false;
		}
		if (intOf(f, "SearchType", 0) == 2 && !l.optBoolean("BankProperty")) {
			return false;
		}
		return true;
	}

	/**
	 * The orders of the SearchOrders table: 1 newest first, 2 price ascending, 3 price descending,
	 * 4 largest area first. Any other id keeps the order of listings.json.
	 */
	private static Comparator<JSONObject> order(int searchOrderId) {
		switch (searchOrderId) {
		case 1:
			return new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return b.optString("PublishDate").compareTo(a.optString("PublishDate"));
				}
			};
		case 2:
			return new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(a.optDouble("Price", 0), b.optDouble("Price", 0));
				}
			};
		case 3:
			return new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(b.optDouble("Price", 0), a.optDouble("Price", 0));
				}
			};
		case 4:
			return new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Integer.compare(area(b), area(a));
				}
			};
		default:
			return null;
		}
	}

	/** The useful area, or the land area of a plot, or the gross area. */
	private static int area(JSONObject l) {
		if (l.optInt("AreaUtil") > 0) {
			return l.optInt("AreaUtil");
		}
		return l.optInt("AreaTerreno") > 0 ? l.optInt("AreaTerreno") : l.optInt("AreaBruta");
	}

	/** A listing as the search answers it: the Property keys, place names, URLs and photos. */
	private JSONObject listing(JSONObject l, String base, int maxImages) throws JSONException {
		JSONObject out = new JSONObject();
		for (String key : LIST_KEYS) {
			if (l.has(key)) {
				out.put(key, l.get(key));
			}
		}
		String guid = l.getString("Guid");
		out.put("HasGpsInfo", l.has("GpsLatitude") && l.has("GpsLongitude"));
		out.put("IsAuctionRealestate", l.optBoolean("IsAuctionRealestate"));
		out.put("TownName", towns.get(l.getInt("TownId")).getString("Name"));
		if (l.has("NeighborhoodId")) {
			out.put("NeighborhoodName", neighborhoods.get(l.getInt("NeighborhoodId")).getString("Name"));
		}
		if (l.has("ZoneId")) {
			out.put("ZoneName", zones.get(l.getInt("ZoneId")).getString("Name"));
		}
		out.put("CasaSapoDetailUrl", base + "/listing/" + guid);
		JSONArray descriptions = photos(l);
		JSONArray images = new JSONArray();
		for (int i = 0; i < descriptions.length() && (maxImages < 0 || i < maxImages); i++) {
			String prefix = base + "/photo/" + guid + "/" + (i + 1) + "/";
			JSONObject photo = new JSONObject().put("Description", descriptions.getString(i));
			for (String size : PHOTO_SIZES) {
				photo.put("Url_" + size, prefix + size + ".png");
			}
			photo.put("Url_Original", prefix + "original.png");
			images.put(photo);
		}
		if (descriptions.length() > 0) {
			out.put("MainImageUrl_80x60", base + "/photo/" + guid + "/1/80x60.png");
			out.put("MainImageUrl_140x105", base + "/photo/" + guid + "/1/140x105.png");
		}
		out.put("Images", images);
		return out;
	}

	private static JSONArray photos(JSONObject l) {
		JSONArray photos = l.optJSONArray("Photos");
		return photos == null ? new JSONArray() : photos;
	}

	private static JSONObject client(JSONObject c, String base) throws JSONException {
		JSONObject out = new JSONObject();
		Iterator<String> keys = c.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (!INTERNAL.contains(key)) {
				out.put(key, c.get(key));
			}
		}
		out.put("LogoPath", c.optBoolean("Logo") ? base + "/logo/" + c.getInt("Id") + ".png" : "");
		return out;
	}

	/** True when the filter has no (or an empty) list under key, or the list holds value. */
	private static boolean in(JSONObject f, String key, Integer value) {
		Set<Integer> ids = idsOf(f.optJSONArray(key));
		return ids.isEmpty() || (value != null && ids.contains(value));
	}

	private static Set<Integer> idsOf(JSONArray array) {
		Set<Integer> ids = new HashSet<Integer>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				ids.add(array.optInt(i));
			}
		}
		return ids;
	}

	/** Filter scalars arrive as strings ("30"), numbers are accepted too. */
	static int intOf(JSONObject o, String key, int def) {
		Object v = o.opt(key);
		if (v == null || v == JSONObject.NULL) {
			return def;
		}
		try {
			return (int) Double.parseDouble(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static double doubleOf(JSONObject o, String key) {
		try {
			return Double.parseDouble(String.valueOf(o.opt(key)).trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	private static Boolean boolOf(JSONObject o, String key) {
		Object v = o.opt(key);
		if (v == null || v == JSONObject.NULL) {
			return null;
		}
		return Boolean.valueOf(String.valueOf(v).trim().equalsIgnoreCase("true"));
	}

	/** Great-circle distance in metres. */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1);
		double p2 = Math.toRadians(lat2);
		double dp = Math.toRadians(lat2 - lat1);
		double dl = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
	}
}
