/*
 * Models one property listing built from a JSON object. The JSON constructor first gives the
 * fields defaults with initFields, then reads each key that is present and non-null. Category,
 * typology, step and business ids are resolved into model objects through withKey against the
 * database held by DatabaseHelper, while town, neighborhood and zone go into the Location. The
 * getters for location, category and typology create an empty object when the field is null, and
 * several getters are aliases that return the same value under a second name. formatPrice turns
 * the two prices into display text.
 */
package com.norroro.auction.data;

import android.content.Context;

import app.store.DatabaseHelper;
import app.util.ErrorLogger;
import app.util.ErrorType;

import com.norroro.database.model.BedroomType;
import com.norroro.database.model.Business;
import com.norroro.database.model.Neighborhood;
import com.norroro.database.model.PropertyStep;
import com.norroro.database.model.PropertyType;
import com.norroro.database.model.Town;
import com.norroro.database.model.Zone;
import com.norroro.util.AppFormatUtils;
import com.norroro.util.PreferenceHelper;

import geo.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Property {


	private PropertyType category;
	private List<Photo> images;
	private String guid;
	private BedroomType proptype;
	private boolean auctionRealestate;
	private Location locations;
	private String auctionPriceDescription;
	private PropertyStep step;
	private double marketPrice;
	private String townName;
	private String mainImageUrl80x60;
	private String mainImageUrl140x105;
	private long propertyId;
	private String casaSapoDetailUrl;
	private List<Business> businessIds;
	/**
	 * formatPrice treats price and secondaryPrice as unset when they are zero or negative.
	 */
	private double price;
	private boolean hasGpsInfo;
	private double secondaryPrice;
	private int discount;
	/**
	 * Boxed, so it stays null when the JSON has no IsHighlighted key; initFields does not set it.
	 */
	private Boolean highlighted;
	/**
	 * Boolean that indicates that the property is already a favorite.
	 */
	private boolean favorite;
	private DateValue energyCertification;


	public void setPropertyId(long propertyId) {
		this.propertyId = propertyId;
	}

	public long getId() {
		return propertyId;
	}

	/**
	 * Lazily creates an empty Location, so this returns non-null even on an object made with the
	 * no-argument constructor.
	 */
	public Location getLocations() {
		if (locations == null) {
			locations = new Location();
		}
		return locations;
	}

	public Location getLocation() {
		return getLocations();
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * Reports the HasGpsInfo flag, which is read independently of whether GpsLatitude and
	 * GpsLongitude were present.
	 */
	public boolean isMapEnabled() {
		return hasGpsInfo;
	}

	public void setHasGpsInfo(boolean hasGpsInfo) {
		this.hasGpsInfo = hasGpsInfo;
	}

	public List<Business> getBusinessIds() {
		return businessIds;
	}

	public List<Business> getBusinesses() {
		return getBusinessIds();
	}

	/**
	 * Creates an empty PropertyType whenever the field is null, so callers can dereference the
	 * result. getProptype does the same for BedroomType.
	 */
	public PropertyType getCategory() {
		if (category == null) {
			category = new PropertyType();
		}
		return category;
	}

	public PropertyType getPropertyType() {
		return getCategory();
	}

	public BedroomType getProptype() {
		if (proptype == null) {
			proptype = new BedroomType();
		}
		return proptype;
	}

	public BedroomType getTypology() {
		return getProptype();
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}


	public void setPrice(double price) {
		this.price = price;
	}

	public void setSecondaryPrice(double secondaryPrice) {
		this.secondaryPrice = secondaryPrice;
	}

	public String getMainImageUrl80x60() {
		return mainImageUrl80x60;
	}

	public void setMainImageUrl80x60(String mainImageUrl80x60) {
		this.mainImageUrl80x60 = mainImageUrl80x60;
	}

	public String getMainImageUrl140x105() {
		return mainImageUrl140x105;
	}

	public void setMainImageUrl140x105(String mainImageUrl140x105) {
		this.mainImageUrl140x105 = mainImageUrl140x105;
	}


	public void setAuctionRealestate(boolean auctionRealestate) {
		this.auctionRealestate = auctionRealestate;
	}

	/**
	 * Holds the CasaSapoDetailUrl value, or an empty string after JSON construction when that key
	 * is absent.
	 */
	public String getDetailUrl() {
		return casaSapoDetailUrl;
	}

	public List<Photo> getImages() {
		return images;
	}

	public List<Photo> getPhotos() {
		return getImages();
	}


	/**
	 * After JSON construction this starts as the empty DateValue from initFields, which is
	 * replaced only when EnergyCertification is present. PropertyDetail later sets its date in
	 * place.
	 */
	public DateValue getEnergyCertificate() {
		return energyCertification;
	}


	public void setEnergyCertification(DateValue energyCertification) {
		this.energyCertification = energyCertification;
	}


	public String getAuctionPriceDescription() {
		return auctionPriceDescription;
	}

	public String getPriceLabel() {
		return getAuctionPriceDescription();
	}

	public void setAuctionPriceDescription(String auctionPriceDescription) {
		this.auctionPriceDescription = auctionPriceDescription;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}


	/**
	 * Leaves every field at its Java default, so images and businessIds stay null; only the lazy
	 * getters create objects.
	 */
	public Property() {

	}

	public Property(JSONObject data) {
		// Runs before any key is read, so keys missing from the JSON keep their defaults. It also
		// makes sure the Location and the images list already exist for the direct uses of
		// locations and images below.
		initFields();
		if (data != null) {
			// Any exception, such as a key of the wrong type, ends parsing at that point. Values
			// read before it are kept, the rest keep their defaults, and the error is logged as a
			// JSON parsing error.
			try {
				if (!data.isNull("AuctionPriceDescription")) {
					setAuctionPriceDescription(data.getString("AuctionPriceDescription"));
				}
				if (!data.isNull("Discount")) {
					setDiscount(data.getInt("Discount"));
				}
				// Only the presence of a non-null FavoriteDetail matters; its content is not read.
				if (!data.isNull("FavoriteDetail")) {
					setFavorite(true);
				}
				if (!data.isNull("GpsLatitude") && !data.isNull("GpsLongitude")) {
					// A position is stored only when both coordinates are present. Accuracy is NaN
					// because the JSON carries none.
					getLocations().setSelection(new GeoPoint(data.getDouble("GpsLatitude"), data.getDouble("GpsLongitude"), Float.NaN));
				}
				if (!data.isNull("Guid")) {
					setGuid(data.getString("Guid"));
				}
				if (!data.isNull("HasGpsInfo")) {
					setHasGpsInfo(data.getBoolean("HasGpsInfo"));
				}
				if (!data.isNull("Id")) {
					setPropertyId(data.getInt("Id"));
				}
				if (!data.isNull("IsAuctionRealestate")) {
					setAuctionRealestate(data.getBoolean("IsAuctionRealestate"));
				}
				if (!data.isNull("MainImageUrl_80x60")) {
					setMainImageUrl80x60(data.getString("MainImageUrl_80x60"));
				}
				if (!data.isNull("MainImageUrl_140x105")) {
					setMainImageUrl140x105(data.getString("MainImageUrl_140x105"));
				}
				if (!data.isNull("MarketPrice")) {
					setMarketPrice(data.getDouble("MarketPrice"));
				}
				if (!data.isNull("Price")) {
					setPrice(data.getDouble("Price"));
				}
				if (!data.isNull("TownName")) {
					setTownName(data.getString("TownName"));
				}
				if (!data.isNull("SecondaryPrice")) {
					setSecondaryPrice(data.getDouble("SecondaryPrice"));
				}
				if (!data.isNull("EnergyCertification")) {
					setEnergyCertification(new DateValue(data.getString("EnergyCertification")));
				}
				
				
				if (!data.isNull("IsHighlighted")) {
					setHighlighted(data.getBoolean("IsHighlighted"));
				}

				/**
				 * Array of ids of businesses
				 */
				if (!data.isNull("BusinessIds")) {
					// Replaces the empty list from initFields. Each string id is looked up in the
					// local database, and the resulting Business is appended in array order.
					businessIds = new ArrayList();
					JSONArray businessIdsJson = data.getJSONArray("BusinessIds");
					for (int i = 0; i < businessIdsJson.length(); i++) {
						Business b = (Business) new Business()
								.withKey(DatabaseHelper.getInstance(null).getDatabase(), businessIdsJson.getString(i));
						businessIds.add(b);
					}
				}
				/**
				 * CasaSapo detail url
				 */
				if (!data.isNull("CasaSapoDetailUrl")) {
					casaSapoDetailUrl = data.getString("CasaSapoDetailUrl");
				}
				/**
				 * Property category
				 */
				if (!data.isNull("CategoryId")) {
					// Resolves the category id against the local database; the result of withKey
					// replaces the default PropertyType from initFields.
					category = (PropertyType) new PropertyType()
							.withKey(DatabaseHelper.getInstance(null).getDatabase(), data.getString("CategoryId"));
				}
				/**
				 * Property proptype
				 */
				if (!data.isNull("ProptypeId")) {
					proptype = (BedroomType) new BedroomType()
							.withKey(DatabaseHelper.getInstance(null).getDatabase(), data.getString("ProptypeId"));
				}
				/**
				 * Town id and name
				 */
				if ((!data.isNull("TownId") && !data.isNull("TownName"))) {
					// Requires both the id and the name. The town name has also been stored in
					// townName above.
					locations.setTown(new Town(data.getInt("TownId"), data.getString("TownName")));
				}
				/**
				 * Property step
				 */
				if (!data.isNull("StepId")) {
					step = (PropertyStep) new PropertyStep()
							.withKey(DatabaseHelper.getInstance(null).getDatabase(), data.getString("StepId"));
				}
				/**
				 * The property neighborhood
				 */
				if (!data.isNull("NeighborhoodId") && (!data.isNull("NeighborhoodName"))) {
					locations.setNeighborhood(new Neighborhood(data.getInt("NeighborhoodId"), data.getString("NeighborhoodName")));
				}
				/**
				 * Property zone
				 */
				if (!data.isNull("ZoneId") && (!data.isNull("ZoneName"))) {
					locations.setZone(new Zone(data.getInt("ZoneId"), data.getString("ZoneName")));
				}

				// Get the list of images
				if (!data.isNull("Images")) {
					// Each element must be a JSON object; each becomes a Photo appended to the
					// list created by initFields.
					JSONArray imgs = data.getJSONArray("Images");
					for (int i = 0; i < imgs.length(); i++) {
						images.add(new Photo(imgs.getJSONObject(i)));
					}
				}

			} catch (Exception e) {
				ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);

			}
		}
	}

	/**
	 * Gives every field except step, townName, favorite and highlighted a default. Strings start
	 * empty, numbers start at zero, and lists and lookups start as empty objects.
	 */
	private void initFields() {
		propertyId = 0;
		locations = new Location();
		guid = "";
		hasGpsInfo = false;
		businessIds = new ArrayList();
		category = new PropertyType();
		proptype = new BedroomType();
		price = 0;
		secondaryPrice = 0;
		mainImageUrl80x60 = "";
		mainImageUrl140x105 = "";
		auctionRealestate = false;
		auctionPriceDescription = "";
		casaSapoDetailUrl = "";
		discount = 0;
		images = new ArrayList();
		marketPrice = 0;
		energyCertification = new DateValue();

	}

	/**
	 * Picks the text by which prices are positive. With price 1000 and secondaryPrice 0, the
	 * result is the formatted 1000 alone. With 1000 and 500, it is both joined by " / ". With 0
	 * and 500, the given text gets " / " plus the formatted 500 appended. With neither positive,
	 * the text passed in is returned unchanged.
	 */
	public String formatPrice(Context context, String text) {
		// The symbol comes from the currencySymbol preference and defaults to the euro sign.
		String currencySymbol = PreferenceHelper.getPreference(context, "currencySymbol", "€");
		if (secondaryPrice <= 0 && price > 0) {
			text = AppFormatUtils.formatPrice(price, currencySymbol);
		} else if (secondaryPrice > 0 && price > 0) {
			text = AppFormatUtils.formatPrice(price, currencySymbol) + " / " + AppFormatUtils.formatPrice(secondaryPrice, currencySymbol);
		} else if (secondaryPrice > 0 && price <= 0) {
			text += " / " + AppFormatUtils.formatPrice(secondaryPrice, currencySymbol);
		}
		return text;
	}

	public String getPriceText(Context context, String text) {
		return formatPrice(context, text);
	}

	/**
	 * Null unless the JSON carried a StepId, since initFields gives step no default.
	 */
	public PropertyStep getStep() {
		return step;
	}

	public Boolean getHighlighted() {
		return highlighted;
	}

	public void setHighlighted(Boolean highlighted) {
		this.highlighted = highlighted;
	}
}
