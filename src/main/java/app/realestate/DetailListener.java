/*
 * Callback receiving the PropertyDetail built when a detail request finishes.
 */
package app.realestate;

import com.norroro.auction.data.PropertyDetail;

public interface DetailListener
  {
  public void onDetailLoaded(PropertyDetail detail);
  }
