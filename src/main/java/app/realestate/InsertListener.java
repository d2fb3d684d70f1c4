/*
 * Callback told whether an insert request succeeded, as one boolean.
 */
package app.realestate;

public interface InsertListener
  {
  public void onInsertResult(boolean resultStatus);
  }
