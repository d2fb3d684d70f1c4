/*
 * Callback for paged searches: one call per page, then completion.
 */
package app.realestate;

import com.norroro.auction.data.Property;

import java.util.List;

public interface SearchResultListener
  {
  public void onResults(List<Property> results);

  public void onSearchComplete();
  }
