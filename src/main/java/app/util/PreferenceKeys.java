package app.util;

public class PreferenceKeys {

    /**
     * The server's JSON key for the energy certificate's expiry date, read by PropertyDetail.
     */
    public static String ENERGY_CERTIFICATION_DATE_KEY = "EnergyCertificationExpirationDate";

}
