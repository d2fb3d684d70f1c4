/*
 * Works out the device's country from its current position and saves a country code and currency
 * symbol as preferences. configureCountry creates a LocationTracker, which already registers for
 * updates when it is built. It then checks that a provider and a fix exist, reverse-geocodes the
 * fix to one address and picks the pair from that address's country code. stopUpdates at the end
 * removes the listeners the tracker registered, whether or not a lookup ran.
 */
package app.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.norroro.util.PreferenceHelper;

import java.util.HashMap;
import java.util.List;

public class CountryDetector {

    /**
     * Integer keys are paired by position with string codes through MapUtils.toMap, so 1046 maps
     * to "BR" and 0 maps to "UNDEFINED". Both arrays must keep the same length, or class
     * initialisation throws.
     */
    private static final HashMap languageCodes = MapUtils.toMap(
            new Integer[]{0, 2070, 1046, 2057, 3082, 1027, 10250},
            new String[]{"UNDEFINED", "PT", "BR", "EN", "ES", "CA", "PE"}
    );


    /**
     * Stores countryCode and currencySymbol from the current position; nothing is stored when no
     * provider is enabled, no position is known yet or the lookup throws.
     */
    public static void configureCountry(Context context) {
        LocationTracker locationTracker = new LocationTracker(context);
        Geocoder geocoder = new Geocoder(context);
        List<Address> addresses;

        // canGetLocation is true once any provider was enabled. refreshLocation runs a second time
        // here, after the constructor's call, and must return a non-null fix, so the lookup never
        // runs on the tracker's default 0.0 coordinates.
        if (locationTracker.canGetLocation() && locationTracker.refreshLocation() != null) {
            try {
                // At most one address is requested. A Geocoder I/O failure, or a null country code
                // reaching contains below, ends in the catch.
                addresses = geocoder.getFromLocation(locationTracker.getLatitude(), locationTracker.getLongitude(), 1);
                if (!addresses.isEmpty()) {
                    // Only the first address is checked, using contains on its code; any code not
                    // listed, such as "FR", falls through to the PT and € default.
                    if (addresses.get(0).getCountryCode().contains("AO")) {
                        PreferenceHelper.putPreference(context, "countryCode", "AO");
                        PreferenceHelper.putPreference(context, "currencySymbol", "Kz");

                    } else if (addresses.get(0).getCountryCode().contains("BR")) {
                        PreferenceHelper.putPreference(context, "countryCode", "BR");
                        PreferenceHelper.putPreference(context, "currencySymbol", "R$");

                    } else if (addresses.get(0).getCountryCode().contains("CV")) {
                        PreferenceHelper.putPreference(context, "countryCode", "CV");
                        PreferenceHelper.putPreference(context, "currencySymbol", "$");

                    } else if (addresses.get(0).getCountryCode().contains("ES")) {
                        PreferenceHelper.putPreference(context, "countryCode", "ES");
                        PreferenceHelper.putPreference(context, "currencySymbol", "€");

                    } else if (addresses.get(0).getCountryCode().contains("MZ")) {
                        PreferenceHelper.putPreference(context, "countryCode", "MZ");
                        PreferenceHelper.putPreference(context, "currencySymbol", "MT");

                    } else {
                        PreferenceHelper.putPreference(context, "countryCode", "PT");
                        PreferenceHelper.putPreference(context, "currencySymbol", "€");
                    }
                } else {
                    // An empty result stores the same PT and € pair as an unrecognised country.
                    PreferenceHelper.putPreference(context, "countryCode", "PT");
                    PreferenceHelper.putPreference(context, "currencySymbol", "€");
                }
            } catch (Exception e) {
                // Failures are logged under GPS_REQUEST and leave any earlier stored countryCode
                // and currencySymbol as they were.
                ErrorLogger.getInstance().logError(ErrorType.GPS_REQUEST, e);
            }
        }

        // Reached on every path, including after a caught exception, so the registered listeners
        // are always removed.
        locationTracker.stopUpdates();
    }

}
