/*
 * Categories passed to ErrorLogger; each constant's name appears in the logged line.
 */
package app.util;

public enum ErrorType {

    DATE_PARSING, API_REQUEST, SQL, GPS_REQUEST, MISC, INTENT, DETACH, IO, BITMAP, JSON_PARSING
}
