/*
 * Runs a single page of a property search in the background and returns it as Property objects.
 * requestRealestates also fills counterUrls and writes the total result count into the static
 * RealEstateSearcher.totalCount. onPostExecute then delivers the list to the listener and passes
 * the counter URLs to CounterVisitor.
 */
package app.realestate;

import android.os.AsyncTask;

import com.norroro.auction.data.Property;
import com.norroro.auction.data.SearchFilter;
import com.norroro.util.ApiProxy;

import app.util.ErrorLogger;
import app.util.ErrorType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RealEstateSearchTask extends AsyncTask<SearchFilter, Void, List<Property>>
  {
  final RealEstateSearcher owner;
  /**
   * Reassigned at the start of each request on the worker thread and read in onPostExecute, so it
   * is empty, not null, when the request fails.
   */
  List<String> counterUrls;

  RealEstateSearchTask(RealEstateSearcher searcher)
    {
    this.owner = searcher;
    }
  
  @Override
  protected List<Property> doInBackground(SearchFilter... params)
    {
    List<Property> results = new ArrayList<Property>();
    List<JSONObject> properties = requestRealestates("FindRealestates", params[0].toJson());
    
    for (JSONObject result : properties)
      {
      results.add(new Property(result));
      }
    // Empty when the request fails; the listener is still called with it.
    return results;
    }
    
  @Override
  protected void onPostExecute(List<Property> results)
    {
    owner.listener.onResults(results);
    new CounterVisitor().visit(counterUrls.toArray(new String[counterUrls.size()]));
    }

  /**
   * Calls the Realestates endpoint and returns the realestates as a list of JSON objects
   */
  private List<JSONObject> requestRealestates(String endpoint, JSONObject params)
    {
    List<JSONObject> properties = new ArrayList<JSONObject>();
    // Reset before the request, so a failed call leaves an empty list rather than URLs from an
    // earlier request.
    counterUrls = new ArrayList<String>();

    try
      {
      String defaultValue = "";
      String company = "examplerealtyinternal";

      String response = ApiProxy.callProxy(company, endpoint, defaultValue, params, owner.context);
      JSONObject json = new JSONObject(response);
      
      if (!json.isNull("ResponseStatus"))
        {
        int request_status = json.getInt("ResponseStatus");

        if (request_status == 1)
          {
          // Written only on status 1, so after a failed search the field still holds the count
          // from the last search that succeeded; the field is static and shared by all searchers.
          owner.totalCount = json.getJSONObject("Response").getInt("RealestatesCount");
          JSONArray jsonArray = json.getJSONObject("Response").getJSONArray("Realestates");
          JSONArray counters = json.getJSONObject("Response").getJSONArray("CountersUrl");

          for(int i = 0; i < counters.length(); ++i)
            {
            counterUrls.add(counters.getString(i));
            }

          for (int i = 0; i < jsonArray.length(); ++i)
            {
            properties.add(jsonArray.getJSONObject(i));
            }
          }
        else if (request_status == -1)
          {
          ErrorLogger.getInstance().logError(ErrorType.API_REQUEST, "GENERIC ERROR");
          }
        }
      }
    catch (Exception e)
      {
      ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
      }

    return properties;
    } 

  }
