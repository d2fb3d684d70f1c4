package app.store;

import java.util.List;

/**
 * Default do nothing response to listening for database results
 */

public class DefaultResultListener implements ResultListener {

   /**
    * Every callback is intentionally empty. Subclasses override only what they need.
    */
   @Override public void onResult(boolean result) {
   }

   @Override public void onRecord(DbEntity record) {

   }

   @Override public void onRecords(List records) {

   }
}
