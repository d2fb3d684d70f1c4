/*
 * Extends the listing model with detail-only data read from the same JSON object. The base
 * constructor parses the shared keys first; this constructor then sets detail defaults and reads
 * areas, auction, client, description, status and rent ranges. Status is resolved from the local
 * database through withKey, as the base class does for its lookups. A parse failure is logged and
 * stops reading at the failing key, so later fields keep their defaults.
 */
package com.norroro.auction.data;

import app.store.DatabaseHelper;
import app.util.ErrorLogger;
import app.util.ErrorType;
import app.util.PreferenceKeys;

import com.norroro.database.model.Condition;
import com.norroro.database.model.PriceRange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PropertyDetail extends Property {

	private String clickCounterUrl;
	private int constructionYear;
	private String description;
	private Auction auctionDetail;
	private Client client;
	private Condition status;
	private List<PriceRange> rentPrices;
	private String reference;
	/**
	 * Holds gross, land and useful areas. The constructor always creates it through
	 * initDetailFields, so the area setters below can be called directly.
	 */
	private Counters area;

	public Condition getStatus() {
		return status;
	}

	public List<PriceRange> getRentPrices() {
		return rentPrices;
	}

	public String getReference() {
		return reference;
	}

	public String getDescription() {
		return description;
	}

	public int getConstructionYear() {
		return constructionYear;
	}

	public Client getClient() {
		return client;
	}

	public String getClickCounterUrl() {
		return clickCounterUrl;
	}

	public Auction getAuctionDetail() {
		return auctionDetail;
	}

	public Counters getArea() {
		return area;
	}

	public PropertyDetail(JSONObject data) {
		super(data);
		// Must run after super(data) and before parsing, so every detail field has a default;
		// constructionYear stays -1 when the JSON has no year.
		initDetailFields();
		try {


			if (!data.isNull("AreaBruta")) {
				area.setGrossArea(data.getInt("AreaBruta"));
			}
			if (!data.isNull("AreaTerreno")) {
				area.setLandArea(data.getInt("AreaTerreno"));
			}
			if (!data.isNull("AreaUtil")) {
				area.setUsefulArea(data.getInt("AreaUtil"));
			}
			if (!data.isNull("AuctionDetail")) {
				auctionDetail = new Auction(data.getJSONObject("AuctionDetail"));
			}
			if (!data.isNull("ClickCounterUrl")) {
				clickCounterUrl = data.getString("ClickCounterUrl");
			}
			if (!data.isNull("Client")) {
				client = new Client(data.getJSONObject("Client"));
			}
			if (!data.isNull("ConstructionYear")) {
				constructionYear = data.getInt("ConstructionYear");
			}
			if (!data.isNull("Description")) {
				description = data.getString("Description");
			}
			if (!data.isNull("Reference")) {
				reference = data.getString("Reference");
			}

			// Sets the date on the DateValue that the base constructor created or parsed from
			// EnergyCertification, instead of replacing that object.
			if (!data.isNull(PreferenceKeys.ENERGY_CERTIFICATION_DATE_KEY)) {
				getEnergyCertificate().setDate(data.getString(PreferenceKeys.ENERGY_CERTIFICATION_DATE_KEY));
			}
			/**
			 * Condição do Imovel
			 */
			if (!data.isNull("StatusId")) {
				status = (Condition) new Condition()
						.withKey(DatabaseHelper.getInstance(null).getDatabase(), data.getString("StatusId"));
			}

			// Each element becomes one PriceRange appended to the list created in
			// initDetailFields.
			if (!data.isNull("RentPrices")) {
				JSONArray rentasArray = data.getJSONArray("RentPrices");
				for (int i = 0; i < rentasArray.length(); i++) {
					rentPrices.add(new PriceRange(rentasArray.getJSONObject(i)));
				}
			}


		} catch (Exception e) {
			ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
		}

	}

	private void initDetailFields() {
		area = new Counters();
		clickCounterUrl = "";
		client = new Client();
		constructionYear = -1;
		description = "";
		reference = "";
		rentPrices = new ArrayList();
		status = new Condition();
	}
}
