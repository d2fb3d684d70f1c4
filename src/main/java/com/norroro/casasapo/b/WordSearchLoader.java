/*
 * Loads, in the background, the locations whose names match a word, for the country stored in
 * preferences. loadInBackground runs search, which builds a JSON request and sends it through
 * callApi. It turns the neighborhoods, towns and zones arrays of the reply into Location objects,
 * in that order. deliverResult and onCanceled route into setResults and handleCanceled. results
 * keeps the last delivered list so that onStartLoading can redeliver it without a new request.
 */
package com.norroro.casasapo.b;

import android.content.AsyncTaskLoader;
import android.content.Context;

import app.store.DatabaseHelper;
import app.store.RecordSaveTask;
import app.util.ErrorLogger;
import app.util.ErrorType;

import com.norroro.auction.data.Location;
import com.norroro.database.model.Country;
import com.norroro.util.ApiProxy;
import com.norroro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordSearchLoader extends AsyncTaskLoader {
    /**
     * Holds the last list passed to setResults; it is null before the first delivery and after
     * onReset.
     */
    private List results;
    private String word;

    @Override
    public void deliverResult(Object data) {
        setResults((List) data);
    }

    @Override
    public Object loadInBackground() {
        return search();
    }

    @Override
    public void onCanceled(Object data) {
        handleCanceled((List) data);
    }

    public String getWord() {
        return word;
    }

    public WordSearchLoader(Context pContext, String pWord) {
        super(pContext);
        word = pWord;
    }

    /**
     * Any exception, whether from JSON, the database lookup or the API call, is logged, and the
     * list gathered so far is returned. Callers therefore get an empty or partial list rather than
     * an error.
     */
    public List search() {
        final List resultLocs = new ArrayList();
        JSONObject jData = new JSONObject();

        try {
            jData.put("word", word);

            // The country key comes from the "countryCode" preference, with "PT" passed as the
            // default, and is looked up in the database.
            Country country = (Country) new Country().withKey(DatabaseHelper.getInstance(getContext()).getDatabase(),
                    PreferenceHelper.getPreference(getContext(), "countryCode", "PT"));

            jData.put("countryId", country.getId());
            jData.put("returnZones", true);

            final JSONObject resObj = callApi("FindWordInLocalizationsOptionalZone", jData);
            JSONArray dobjs;

            // isNull is true for a missing key as well as for a JSON null, so the empty object
            // callApi returns on failure skips all three loops.
            if (!resObj.isNull("neighborhoods")) {
                dobjs = resObj.getJSONArray("neighborhoods");

                for (int i = 0; i < dobjs.length(); i++) {
                    Location loc = new Location(dobjs.getJSONObject(i));

                    resultLocs.add(loc);

                    // Each entry's town is handed to its own RecordSaveTask, so a town shared by
                    // several entries is passed several times.
                    new RecordSaveTask(null).execute(loc.getTown());
                }
            }

            if (!resObj.isNull("towns")) {
                dobjs = resObj.getJSONArray("towns");

                for (int i = 0; i < dobjs.length(); i++) {
                    Location loc = new Location(dobjs.getJSONObject(i));

                    resultLocs.add(loc);

                    new RecordSaveTask(null).execute(loc.getTown());
                }
            }

            if (!resObj.isNull("zones")) {
                dobjs = resObj.getJSONArray("zones");

                for (int i = 0; i < dobjs.length(); i++) {
                    Location loc = new Location(dobjs.getJSONObject(i));

                    resultLocs.add(loc);

                    new RecordSaveTask(null).execute(loc.getTown());
                }
            }
        } catch (Exception jex) {
            ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, jex);
        }

        return resultLocs;
    }

    /**
     * Returns the "Response" object only when ResponseStatus is 1. For -1, any other status, a
     * missing status or an exception, it returns an empty object; only -1 and exceptions are
     * logged.
     */
    private JSONObject callApi(String pMethodName, JSONObject pData) {
        JSONObject resObj = new JSONObject();

        try {
            String resStr = ApiProxy.callProxy("YOUR_INTERNAL_APP_ID", pMethodName, "", pData, this.getContext());
            JSONObject jObj = new JSONObject(resStr);

            if (!jObj.isNull("ResponseStatus")) {
                int resultMsg = jObj.getInt("ResponseStatus");

                // 1 = sucesso; -1 = erro
                if (resultMsg == 1) {
                    resObj =  jObj.getJSONObject("Response");
                } else if (resultMsg == -1) {
                    ErrorLogger.getInstance().logError(ErrorType.API_REQUEST, "GENERIC ERROR");
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
        }

        return resObj;
    }

    /**
     * After a reset, the list is discarded rather than kept. Otherwise it replaces results and is
     * passed to the base class only while the loader is started. The previous list is discarded
     * unless it is the same object, which it is when onStartLoading redelivers the cached list.
     */
    public void setResults(List pResults) {
        if (isReset()) {
            // O loader foi parado; não faz sentido entregar o resultado
            discardResults(pResults);
        } else {
            List oldResults = results;
            results = pResults;

            if (isStarted()) {
                super.deliverResult(pResults);
            }

            // Precisa libertar o conjunto de dados anterior?
            if ((oldResults != null) && (oldResults != pResults)) {
                discardResults(oldResults);
            }
        }
    }

    @Override
    protected void onStartLoading () {
        // Redelivers a cached list at once, then starts a load only if the content changed or
        // nothing is cached yet.
        if (results != null) {
            setResults(results);
        }

        if (takeContentChanged() || (results == null)) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset () {
        // Cancels any running load before the cached list is cleared.
        onStopLoading();

        if (results != null) {
            discardResults(results);
            results = null;
        }
    }

    public void handleCanceled (List result) {
        super.onCanceled(result);
        discardResults(result);
    }

    private void discardResults (List result) {

    }
}
