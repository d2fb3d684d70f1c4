/*
 * Posts a DetailRequest's JSON through ApiProxy as InsertPVPI on a background thread, and hands a
 * boolean to loader.listener on the main thread. doInBackground reads only the first request and
 * turns the reply's ResponseStatus into the result, which onPostExecute then delivers.
 */
package app.realestate;

import android.os.AsyncTask;

import com.norroro.util.ApiProxy;

import app.util.DetailRequest;
import app.util.ErrorLogger;
import app.util.ErrorType;

import org.json.JSONObject;

/**
 * Sends one visit or information request and reports whether the server accepted it.
 */
class PviInsertTask extends AsyncTask<DetailRequest, Void, Boolean>
  {
  final PviInsertLoader loader;

  PviInsertTask(PviInsertLoader loader)
    {
    this.loader = loader;
    }

  @Override
  protected Boolean doInBackground(DetailRequest... params)
    {
    boolean inserted = false;
    try
      {
      String defaultValue = "";
      String company = "examplerealtyinternal";
      String response = ApiProxy.callProxy(company, "InsertPVPI", defaultValue, params[0].toJson(), loader.context);
      JSONObject json = new JSONObject(response);

      if (!json.isNull("ResponseStatus"))
        {
        int request_status = json.getInt("ResponseStatus");
        // Only status 1 counts as inserted. A missing status, any other value or any exception
        // gives false, and only -1 is logged as an API error.
        inserted = request_status == 1;
        if (request_status == -1)
          {
          ErrorLogger.getInstance().logError(ErrorType.API_REQUEST, "GENERIC ERROR");
          }
        }
      }
    catch (Exception e)
      {
      ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
      }
    return inserted;
    }

  @Override
  protected void onPostExecute(Boolean inserted)
    {
    loader.listener.onInsertResult(inserted);
    }
  }
