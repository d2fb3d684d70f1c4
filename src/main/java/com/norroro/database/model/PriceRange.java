/*
 * Holds a minimum and maximum price parsed from server JSON, together with the rent period, and
 * formats the pair for display. It is not stored itself; the rent type is looked up in the local
 * RentType table while parsing.
 */
package com.norroro.database.model;

import android.content.Context;

import org.json.JSONObject;

import app.store.DatabaseHelper;
import app.util.ErrorLogger;
import app.util.ErrorType;
import com.norroro.util.AppFormatUtils;
import com.norroro.util.PreferenceHelper;

public class PriceRange {

    private double maxPrice;
    private double minPrice;
    private RentType rentType;

    public PriceRange(JSONObject json){
        try {
            if(!json.isNull("MaxPrice")) {
                maxPrice = json.getDouble("MaxPrice");
            }
            if(!json.isNull("MinPrice")) {
                minPrice = json.getDouble("MinPrice");
            }
            if(!json.isNull("RentTypeId")) {
                // Loads the rent type by id from the shared database; when no row matches, withKey
                // returns null and getPeriod then yields null.
                rentType = (RentType) new RentType().withKey(DatabaseHelper.getInstance(null).getDatabase(), json.getString("RentTypeId"));
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, ex);
        }
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public RentType getPeriod() { return rentType; }

    public String formatRange(Context context) {
        // Uses the saved currency symbol, or "€" when none is saved; for a minimum of 500 and a
        // maximum of 900 the result is both formatted prices joined by " - ".
        String currency = PreferenceHelper.getPreference(context, "currencySymbol", "€");
        return AppFormatUtils.formatPrice(minPrice, currency) + " - " + AppFormatUtils.formatPrice(maxPrice, currency);
    }
}
