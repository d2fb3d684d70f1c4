package app.util;

public class PreferenceKeys {

    /**
     * Holds the literal key string; changing it changes which stored entry is read.
     */
    public static String ENERGY_CERTIFICATION_DATE_KEY = "EnergyCertificationExpirationDate";

}
