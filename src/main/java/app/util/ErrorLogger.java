/*
 * Keeps one lazily created logger that writes errors to the Android log under an empty tag; the
 * exception overloads also print the stack trace.
 */
package app.util;

import android.util.Log;

public class ErrorLogger {

    private static ErrorLogger instance = null;
    private boolean loggingEnabled = true;

    public static ErrorLogger getInstance() {
        if (instance == null) {
            instance = new ErrorLogger();
        }
        return instance;
    }

    public void logError(ErrorType type, Exception e) {
        if (loggingEnabled) {
            Log.e("", "ERROR at " + type.toString());
        }
        // Only the Log.e line depends on loggingEnabled; the stack trace prints even when logging
        // is off.
        e.printStackTrace();
    }

    public void logException(ErrorType type, Exception e) {
        logError(type, e);
    }

    /**
     * Unlike the exception overload, this writes nothing at all when logging is disabled.
     */
    public void logError(ErrorType type, String message) {
        if (loggingEnabled) {
            Log.e("", "ERROR at " + type.toString() + "\n" + message);
        }
    }
}
