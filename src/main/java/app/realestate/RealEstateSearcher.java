/*
 * Starts single-page property searches; each search() call runs a new, independent
 * RealEstateSearchTask whose results go to the stored listener.
 */
package app.realestate;

import android.content.Context;

import com.norroro.auction.data.SearchFilter;

public class RealEstateSearcher
  {
  private final String searchEndpoint = "FindRealestates";
  SearchListener listener;
  Context context;
  
  /**
   * Static, so every searcher shares it and each successful search overwrites it.
   */
  public static int totalCount = 0;
    
  public RealEstateSearcher(Context context, SearchListener listener)
    {
    this.context = context;
    this.listener = listener;
    }
  
  public void search(SearchFilter filter)
    {
    new RealEstateSearchTask(this).execute(filter);
    }
  
  }
