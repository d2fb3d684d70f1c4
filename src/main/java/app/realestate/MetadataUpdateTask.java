/*
 * Refreshes the locally stored lookup tables from the API in one background pass. It first
 * downloads a list of keys and versions and compares it with the versions DatabaseHelper has
 * stored. For each of ten tables whose server version is higher, it downloads that table's rows,
 * empties the local table, inserts the new rows and only then records the new version. Endpoint
 * names come from the owning MetadataLoader's map, and requestList turns each endpoint reply into
 * a list of JSON objects. When the pass ends, the owner's listener is called on the main thread
 * whatever happened.
 */
package app.realestate;

import android.os.AsyncTask;
import android.util.Log;

import app.store.DatabaseHelper;
import app.util.ErrorLogger;
import app.util.ErrorType;

import com.norroro.database.model.BedroomType;
import com.norroro.database.model.Business;
import com.norroro.database.model.Condition;
import com.norroro.database.model.Country;
import com.norroro.database.model.MasterBedroomType;
import com.norroro.database.model.MasterPropertyType;
import com.norroro.database.model.PropertyStep;
import com.norroro.database.model.PropertyType;
import com.norroro.database.model.RentType;
import com.norroro.database.model.SearchOrder;
import com.norroro.util.ApiProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes no input, and although its progress type is Integer it publishes no progress; its state
 * lives in the owner and in local variables.
 */
class MetadataUpdateTask extends AsyncTask<Void, Integer, Void>
  {
  /**
   * Supplies the endpoint map, the context used for DatabaseHelper and ApiProxy, and the listener.
   */
  final MetadataLoader owner;

  MetadataUpdateTask(MetadataLoader loader)
    {
    owner = loader;
    }

  /**
   * Runs on AsyncTask's worker thread, so every network and database call in this method stays off
   * the main thread.
   */
  @Override
  protected Void doInBackground(Void... params)
    {
    // 1. We request metadata versions
    List<JSONObject> list = requestList(owner.endpoints.get(MetadataType.METADATA_VERSION));

    // Maps each version key the server reports to its number; Value is read as a string and
    // parsed, so an entry with Key "Country" and Value "7" becomes Country -> 7.
    HashMap<String, Integer> serverVersions = new HashMap<String, Integer>();
    try
      {
      // An entry whose Value is not a whole number throws and ends the loop, so entries read
      // before it are kept and later ones are dropped.
      for (JSONObject obj : list)
        {
        serverVersions.put(obj.getString("Key"), Integer.parseInt(obj.getString("Value")));
        }
      } catch (Exception e) {}

    
    // One buffer is reused for every table; each block clears it afterwards so rows of one type
    // never reach the next insertAll.
    List<Serializable> elements = new ArrayList<Serializable>();
    
    // 2. We check if any metadata was updated:
    HashMap<String, Integer> storedVersions = DatabaseHelper.getInstance(owner.context).getMetadataVersions();
    
    // Nothing updates when either map is empty, e.g. when the version request failed. Each
    // comparison below unboxes both Integers, so a key that the server did not report, or
    // reported in a bad entry, is first given the stored version and counts as unchanged.
    if (!storedVersions.isEmpty() && !serverVersions.isEmpty())
      {
      for (String key : storedVersions.keySet())
        if (!serverVersions.containsKey(key))
          serverVersions.put(key, storedVersions.get(key));

      // Every block below uses the same order: download, empty the table only if rows came back,
      // insert, then store the version only when insertAll succeeds. For example, stored Country 3
      // and server Country 4 trigger a download, while server 3 skips it. If the insert fails
      // after the table was cleared, the old version stays stored, so the next pass still sees the
      // server as newer and downloads again.
      if (serverVersions.get("Country") > storedVersions.get("Country"))
        {
        // request endpoint and store it
        list = requestList(owner.endpoints.get(MetadataType.COUNTRIES));
        
        // Here the table is emptied after the download but before serverVersions. It is kept, and the
        // version is not stored, when the request returned no rows.
        if (!list.isEmpty())
          DatabaseHelper.getInstance(owner.context).clearTable("Country");
        
        for (JSONObject obj : list)
          {
          elements.add(new Country(obj));
          }
        // An empty download also goes to the else branch and is logged with the SQL error type.
        if (!list.isEmpty() && DatabaseHelper.getInstance(owner.context).insertAll(elements))
          {
          // Recording the server's number is what stops the next pass from downloading this table
          // again.
          DatabaseHelper.getInstance(owner.context).setMetadataVersion("Country", serverVersions.get("Country"));
          Log.v("METADATA UPDATER","country table updated");
          }
        else
          ErrorLogger.getInstance().logError(ErrorType.SQL, "Error trying to save new country version on database");
        elements.clear();
        }

      if (serverVersions.get("Business") > storedVersions.get("Business"))
        {
        // request endpoint and store it
        list = requestList(owner.endpoints.get(MetadataType.BUSINESSES));
        for (JSONObject obj : list)
          {
          elements.add(new Business(obj));
          }

        // Unlike the Country block, rows are built before the table is cleared; either order
        // leaves the table untouched when nothing was downloaded.
        if (!list.isEmpty())
          DatabaseHelper.getInstance(owner.context).clearTable("Business");
        
          if (!list.isEmpty() && DatabaseHelper.getInstance(owner.context).insertAll(elements))
            {
            DatabaseHelper.getInstance(owner.context).setMetadataVersion("Business", serverVersions.get("Business"));
            Log.v("METADATA UPDATER","business table updated");
            }
          else
            ErrorLogger.getInstance().logError(ErrorType.SQL, "Error trying to save new business version on database");
        elements.clear();
        }

      // The version key "Status" governs the Condition table and the CONDITIONS endpoint; in
      // several blocks below, the version key and the table name differ.
      if (serverVersions.get("Status") > storedVersions.get("Status"))
        {
        // request endpoint and store it
        list = requestList(owner.endpoints.get(MetadataType.CONDITIONS));
        for (JSONObject obj : list)
          {
          elements.add(new Condition(obj));
          }
        
        if (!list.isEmpty())
          DatabaseHelper.getInstance(owner.context).clearTable("Condition");
        
          if (!list.isEmpty() && DatabaseHelper.getInstance(owner.context).insertAll(elements))
            {
            DatabaseHelper.getInstance(owner.context).setMetadataVersion("Status", serverVersions.get("Status"));
            Log.v("METADATA UPDATER","condition table updated");
            }
          else
            ErrorLogger.getInstance().logError(ErrorType.SQL, "Error trying to save new condition version on database");
        elements.clear();
        }
      
      // "MasterCategory" versions the MasterPropertyType table.
      if (serverVersions.get("MasterCategory") > storedVersions.get("MasterCategory"))
        {
        // request endpoint and store it
        list = requestList(owner.endpoints.get(MetadataType.MASTERPROPERTYTYPES));
        for (JSONObject obj : list)
          {
          elements.add(new MasterPropertyType(obj));
          }
        
        if (!list.isEmpty())
          DatabaseHelper.getInstance(owner.context).clearTable("MasterPropertyType");
        
          if (!list.isEmpty() && DatabaseHelper.getInstance(owner.context).insertAll(elements))
            {
            DatabaseHelper.getInstance(owner.context).setMetadataVersion("MasterCategory", serverVersions.get("MasterCategory"));
            Log.v("METADATA UPDATER","masterpropertytype table updated");
            }
          else
            ErrorLogger.getInstance().logError(ErrorType.SQL, "Error trying to save new masterpropertytype version on database");
        elements.clear();
        }
      
      // "Category" versions the PropertyType table.
      if (serverVersions.get("Category") > storedVersions.get("Category"))
        {
        // request endpoint and store it
        list = requestList(owner.endpoints.get(MetadataType.PROPERTYTYPES));
        for (JSONObject obj : list)
          {
          elements.add(new PropertyType(obj));
          }

        if (!list.isEmpty())
          DatabaseHelper.getInstance(owner.context).clearTable("PropertyType");
        
          if (!list.isEmpty() && DatabaseHelper.getInstance(owner.context).insertAll(elements))
            {
            DatabaseHelper.getInstance(owner.context).setMetadataVersion("Category", serverVersions.get("Category"));
            Log.v("METADATA UPDATER","propertytype table updated");
            }
          else
            ErrorLogger.getInstance().logError(ErrorType.SQL, "Error trying to save new propertytype version on database");
        elements.clear();
        }
      
      // "MasterProptype" versions the MasterBedroomType table.
      if (serverVersions.get("MasterProptype") > storedVersions.get("MasterProptype"))
        {
        // request endpoint and store it
        list = requestList(owner.endpoints.get(MetadataType.MASTERBEDROOMTYPES));
        for (JSONObject obj : list)
          {
          elements.add(new MasterBedroomType(obj));
          }
      
        if (!list.isEmpty())
          DatabaseHelper.getInstance(owner.context).clearTable("MasterBedroomType");
        
          if (!list.isEmpty() && DatabaseHelper.getInstance(owner.context).insertAll(elements))
            {
            DatabaseHelper.getInstance(owner.context).setMetadataVersion("MasterProptype", serverVersions.get("MasterProptype"));
            Log.v("METADATA UPDATER","MasterBedroomType table updated");
            }
          else
            ErrorLogger.getInstance().logError(ErrorType.SQL, "Error trying to save new MasterBedroomType version on database");
        elements.clear();
        }
      
      // "Proptype" versions the BedroomType table.
      if (serverVersions.get("Proptype") > storedVersions.get("Proptype"))
        {
        // request endpoint and store it
        list = requestList(owner.endpoints.get(MetadataType.BEDROOMRTYPES));
        for (JSONObject obj : list)
          {
          elements.add(new BedroomType(obj));
          }
        
        if (!list.isEmpty())
          DatabaseHelper.getInstance(owner.context).clearTable("BedroomType");
        
          if (!list.isEmpty() && DatabaseHelper.getInstance(owner.context).insertAll(elements))
            {
            DatabaseHelper.getInstance(owner.context).setMetadataVersion("Proptype", serverVersions.get("Proptype"));
            Log.v("METADATA UPDATER","BedroomType table updated");
            }
          else
            ErrorLogger.getInstance().logError(ErrorType.SQL, "Error trying to save new BedroomType version on database");
        elements.clear();
        }
      
      if (serverVersions.get("RentType") > storedVersions.get("RentType"))
        {
        // request endpoint and store it
        list = requestList(owner.endpoints.get(MetadataType.RENTTYPES));
        for (JSONObject obj : list)
          {
          elements.add(new RentType(obj));
          }
        
        if (!list.isEmpty())
          DatabaseHelper.getInstance(owner.context).clearTable("RentType");
        
          if (!list.isEmpty() && DatabaseHelper.getInstance(owner.context).insertAll(elements))
            {
            DatabaseHelper.getInstance(owner.context).setMetadataVersion("RentType", serverVersions.get("RentType"));
            Log.v("METADATA UPDATER","RentType table updated");
            }
          else
            ErrorLogger.getInstance().logError(ErrorType.SQL, "Error trying to save new RentType version on database");
        elements.clear();
        }
      
      if (serverVersions.get("SearchOrder") > storedVersions.get("SearchOrder"))
        {
        // request endpoint and store it
        list = requestList(owner.endpoints.get(MetadataType.SEARCHORDERS));
        for (JSONObject obj : list)
          {
          elements.add(new SearchOrder(obj));
          }
        
        if (!list.isEmpty())
          DatabaseHelper.getInstance(owner.context).clearTable("SearchOrder");
        
          if (!list.isEmpty() && DatabaseHelper.getInstance(owner.context).insertAll(elements))
            {
            DatabaseHelper.getInstance(owner.context).setMetadataVersion("SearchOrder", serverVersions.get("SearchOrder"));
            Log.v("METADATA UPDATER","SearchOrder table updated");
            }
          else
            ErrorLogger.getInstance().logError(ErrorType.SQL, "Error trying to save new SearchOrder version on database");
        elements.clear();
        }
      
      // "RealestateStep" versions the PropertyStep table; this is the last of the ten blocks.
      if (serverVersions.get("RealestateStep") > storedVersions.get("RealestateStep"))
        {
        // request endpoint and store it
        list = requestList(owner.endpoints.get(MetadataType.PROPERTYSTEP));
        for (JSONObject obj : list)
          {
          elements.add(new PropertyStep(obj));
          }
        
        if (!list.isEmpty())
          DatabaseHelper.getInstance(owner.context).clearTable("PropertyStep");
        
          if (!list.isEmpty() && DatabaseHelper.getInstance(owner.context).insertAll(elements))
            {
            DatabaseHelper.getInstance(owner.context).setMetadataVersion("RealestateStep", serverVersions.get("RealestateStep"));
            Log.v("METADATA UPDATER","PropertyStep table updated");
            }
          else
            ErrorLogger.getInstance().logError(ErrorType.SQL, "Error trying to save new PropertyStep version on database");
        elements.clear();
        }

      // Drops the last downloaded rows; nothing reads list or elements after this point.
      list.clear();
      elements.clear();
      }
    // Null, because results are written to the database rather than passed to onPostExecute.
    return null;
    }

  /**
   * Runs on the main thread after doInBackground, even when the version request or every table
   * update failed, so the listener cannot tell success from failure.
   */
  @Override
  protected void onPostExecute(Void result)
    {
    owner.callback.onMetadataLoaded();
    }

  /**
   * Calls an endpoint and returns a JSON array response as a list of json objects
   */
  private List<JSONObject> requestList(String endpoint)
    {
    // This list is returned even on failure, so callers can iterate without a null check; it stays
    // empty unless ResponseStatus is 1.
    List<JSONObject> response_list = new ArrayList<JSONObject>();

    try
      {
      String defaultValue = "";
      String company = "examplerealtyinternal";

      // Every metadata endpoint is called with empty parameters; only the endpoint name changes
      // from call to call.
      String response = ApiProxy.callProxy(company, endpoint, defaultValue, "", owner.context);
      JSONObject json = new JSONObject(response);
      
      // A reply without ResponseStatus, or with a status other than 1 or -1, yields an empty list
      // and nothing is logged.
      if (!json.isNull("ResponseStatus"))
        {
        int request_status = json.getInt("ResponseStatus");
        if (request_status == 1)
          {
          // Each element of the Response array must be an object; a non-object element throws, and
          // the objects added before it are still returned.
          JSONArray jsonArray = json.getJSONArray("Response");
          for (int i = 0; i < jsonArray.length(); ++i)
            {
            response_list.add(jsonArray.getJSONObject(i));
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
      // Network, parse and type errors all end here and are logged under the JSON_PARSING type.
      ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
      }

    return response_list;
    }
  }
