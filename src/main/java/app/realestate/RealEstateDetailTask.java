/*
 * Loads one property's details in the background from its GUID and a language id derived from the
 * locale. It then hands the PropertyDetail to the listener on the main thread and passes that
 * detail's click counter URL to CounterVisitor. A failed call still produces a PropertyDetail,
 * built from an empty JSON object.
 */
package app.realestate;

import android.os.AsyncTask;

import com.norroro.auction.data.PropertyDetail;
import com.norroro.util.ApiProxy;
import com.norroro.util.AppFormatUtils;

import app.util.ErrorLogger;
import app.util.ErrorType;

import org.json.JSONObject;

class RealEstateDetailTask extends AsyncTask<String, Void, PropertyDetail>
  {
  final RealEstateDetailLoader loader;
  
  RealEstateDetailTask(RealEstateDetailLoader loader)
    {
    this.loader = loader;
    }
  
  @Override
  protected PropertyDetail doInBackground(String... params)
    {
    String guid = params[0];
    JSONObject request = new JSONObject();
    try
      {
      request.put("realEstateGuid", guid);
      request.put("language", AppFormatUtils.getLocaleId(loader.context));
      } catch (Exception e) {} 
    JSONObject response = requestApi("GetRealEstateDetailed", request);
    // An empty JSONObject reaches the PropertyDetail constructor whenever the call fails or the
    // status is not 1.
    return new PropertyDetail(response);
    }
    
  @Override
  protected void onPostExecute(PropertyDetail detail)
    {
    loader.listener.onDetailLoaded(detail);
    // The counter URL is read from the detail just delivered, after the listener has returned.
    new CounterVisitor().visit(detail.getClickCounterUrl());
    }

  /**
   * Calls the Detailed Realestate endpoint and returns a JSONObject
   */
  private JSONObject requestApi(String endpoint, JSONObject params)
    {
    // Fallback result, replaced only by the Response object of a reply whose ResponseStatus is 1.
    JSONObject detail = new JSONObject();

    try
      {
      String defaultValue = "";
      String company = "examplerealtyinternal";
      String response = ApiProxy.callProxy(company, endpoint, defaultValue, params, loader.context);
      JSONObject json = new JSONObject(response);
      
      if (!json.isNull("ResponseStatus"))
        {
        int request_status = json.getInt("ResponseStatus");

        if (request_status == 1)
          {
          detail = json.getJSONObject("Response");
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

    return detail;
    } 


  }
