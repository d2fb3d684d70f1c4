/*
 * Callback receiving one list of properties from a single-page search.
 */
package app.realestate;

import com.norroro.auction.data.Property;

import java.util.List;

public interface SearchListener
  {
  public void onResults(List<Property> results);
  }
