/*
 * Fetches every page of a property search in the background and hands each page to the listener as
 * soon as it arrives. The first request reads the total count, that page's properties and a list
 * of counter URLs. Later pages are fetched by raising the page number on the caller's SearchFilter
 * and calling requestRealestates. After the last page, or after cancellation, each counter URL
 * from the first reply gets a plain GET whose body is discarded, and onSearchComplete follows when
 * the task was not cancelled.
 */
package app.realestate;

import android.os.AsyncTask;
import android.util.Log;

import com.norroro.auction.data.Property;
import com.norroro.auction.data.SearchFilter;
import com.norroro.util.ApiProxy;

import app.util.ErrorLogger;
import app.util.ErrorType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

class PagedSearchTask extends AsyncTask<SearchFilter, List<Property>, Void>
  {
  final PagedSearchLoader owner;

  PagedSearchTask(PagedSearchLoader loader)
    {
    this.owner = loader;
    }
  
  @Override
  protected Void doInBackground(SearchFilter... params)
    {
    // Stays 0 when the first request fails before the count is read; then one empty page is
    // published and the loop ends.
    int totalPages = 0;
    List<String> counterUrls = new  ArrayList<String>();
    List<JSONObject> properties = new ArrayList<JSONObject>();
    try
      {
      String defaultValue = "";
      String company = "examplerealtyinternal";

      String response = ApiProxy.callProxy(company, "FindRealestates", defaultValue, params[0].toJson(), owner.context);
      JSONObject json = new JSONObject(response);
      
      if (!json.isNull("ResponseStatus"))
        {
        int request_status = json.getInt("ResponseStatus");

        if (request_status == 1)
          {
          JSONObject response_json = json.getJSONObject("Response");
          int total_count = response_json.getInt("RealestatesCount");
          
          // Pages of 30 rows: 45 gives 2 pages, 60 gives 2, and 0 gives 0.
          totalPages = (total_count + 29) / 30;

          JSONArray jsonArray = response_json.getJSONArray("Realestates");
          JSONArray counters  = response_json.getJSONArray("CountersUrl");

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
          ErrorLogger.getInstance().logError(ErrorType.API_REQUEST, "GENERIC ERROR");
        }
      }
    catch (Exception e)
      {
      ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
      }

    
    // Counts the pages fetched so far; the first one came from the request above.
    int pageCount = 1;
    
    // Trace for 45 results: page 1 is published, 1 < 2 so page 2 is requested and published, then
    // 2 >= 2 breaks, for two callbacks in all.
    do
      {    
      List<Property> propertyList = new ArrayList<Property>();
      for (JSONObject prop : properties)
        {
        propertyList.add(new Property(prop));
        }
      
      publishProgress(propertyList);

      if (pageCount >= totalPages)
        {
        break;
        }
      else
        {
        ++pageCount;
        // This changes the SearchFilter passed to execute, so the caller's object is left on the
        // last page number fetched.
        params[0].setPageNumber(pageCount);
        // A failed page comes back as an empty list, which the next pass still publishes as an
        // empty page.
        properties = requestRealestates("FindRealestates", params[0].toJson());
        }
      
      } while (pageCount <= totalPages && !isCancelled());
  
    
    // Runs even when the task was cancelled; only counter URLs from the first reply are visited,
    // since requestRealestates does not read CountersUrl.
    DefaultHttpClient httpClient = new DefaultHttpClient();
    for(String url : counterUrls)
      {
      HttpGet httpGet = new HttpGet(url);
      try
        {
        HttpResponse httpResponse = httpClient.execute(httpGet);
        HttpEntity httpEntity = httpResponse.getEntity();
        // Consuming the entity releases the connection so the same client can make the next
        // request.
        httpEntity.consumeContent();
        Log.v("URL VISITER", "visited ---" + url);
        }
      catch (IOException e) { e.printStackTrace(); }
      }
    httpClient.getConnectionManager().shutdown();
    
    return null;
    }
    
  
  /**
   * AsyncTask calls this on the main thread with the single list passed to each publishProgress.
   */
  @Override
  protected void onProgressUpdate(List<Property>... progress)
    {
    owner.listener.onResults(progress[0]);
    }
  
  /**
   * After cancel, AsyncTask calls onCancelled instead of this method, so a superseded search never
   * reports completion.
   */
  @Override
  protected void onPostExecute(Void result)
    {
    owner.listener.onSearchComplete();
    }

  /**
   * Calls the Realestates endpoint and returns the realestates as a list of JSON objects
   */
  private List<JSONObject> requestRealestates(String endpoint, JSONObject params)
    {
    // Never null; empty when the status is not 1 or the call fails before any object is read.
    List<JSONObject> properties = new ArrayList<JSONObject>();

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
          JSONObject response_json = json.getJSONObject("Response");

          JSONArray jsonArray = response_json.getJSONArray("Realestates");

          for (int i = 0; i < jsonArray.length(); ++i)
            {
            properties.add(jsonArray.getJSONObject(i));
            }
          }
        else if (request_status == -1)
          ErrorLogger.getInstance().logError(ErrorType.API_REQUEST, "GENERIC ERROR");
        }
      }
    catch (Exception e)
      {
      ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
      }

    return properties;
    } 
  
  
  }
