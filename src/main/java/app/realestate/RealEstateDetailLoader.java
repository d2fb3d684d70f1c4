/*
 * Holds the context and listener that RealEstateDetailTask reads; each fetchDetail call runs a new
 * task for one property GUID.
 */
package app.realestate;

import android.content.Context;

public class RealEstateDetailLoader
  {
  private final String endpoint = "GetRealEstateDetailed";
  DetailListener listener;
  Context context;
      
  public RealEstateDetailLoader(Context context, DetailListener listener)
    {
    this.context = context;
    this.listener = listener;
    }
  
  public void fetchDetail(String property_guid)
    {
    new RealEstateDetailTask(this).execute(property_guid);
    }
  }
