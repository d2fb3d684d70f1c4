/*
 * Callback fired when a metadata refresh pass has finished running.
 */
package app.realestate;

public interface MetadataListener
  {
  public void onMetadataLoaded();
  }
