package app.store;

import java.util.List;

/**
 * Contract for reporting the outcome events of database requests
 */

public interface ResultListener {
    /**
     * Outcome of a save or delete. Listeners may be null in tasks.
     */
    void onResult(boolean result);

    /**
     * Called with a single loaded record, which may be null.
     */
    void onRecord(DbEntity record);

    /**
     * Called with a page of records, or null when nothing matched.
     */
    void onRecords(List records);
}
