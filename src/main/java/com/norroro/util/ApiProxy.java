/*
 * Sends one JSON request to a configured proxy endpoint and returns the response body as a string.
 * Each call wraps service, method, params and post with the package name, version name, platform
 * and a per-installation random id kept in default shared preferences. It then posts this envelope
 * synchronously on the calling thread. Any failure is printed and yields null, including an unset
 * proxyUrl, a missing package entry or a reply status of 300 or above.
 */
package com.norroro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ApiProxy {
	/**
	 * Empty until a caller sets it, and callProxy throws into its own catch while it is still
	 * empty.
	 */
	public static String proxyUrl = "";
	
	// Diagnostics
	private static Boolean logCalls = true;
	/**
	 * When set, each request and response is written in full to logcat under the APPPROXY.CALL and
	 * APPPROXY.RESULT tags.
	 */
	private static Boolean logResults = true;

	public static String callProxy(String service, String method, String params, Object post, Context c) {
		
		String result = null;
		try {
		
			if(proxyUrl.equals("")){
				throw new Exception("Proxy URL not defined in /assets/config.xml/proxyurl, or AppSettings.LoadSettingsForLib not called.");
			}
			
			// Instalation UID
			String installationUid = null;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);		
			if (prefs != null) {
				// A random UUID is created on the first call and stored, then reused, so every
				// request from this installation carries the same value until the app data is
				// cleared.
				installationUid = prefs.getString("InstalationUid", "");
				if (installationUid.equals("")){
					installationUid = UUID.randomUUID().toString();
					SharedPreferences.Editor e = prefs.edit();
					if (e != null) {
						e.putString("InstalationUid", installationUid);
						e.commit();
					}
				}
			}
			if ((installationUid != null) && (installationUid.equals(""))) {
				installationUid = UUID.randomUUID().toString();
			}
				
			// Bundle ID
			String pkg = c.getPackageName();
				
			// App Version
			PackageManager manager = c.getPackageManager();
		    PackageInfo info = manager.getPackageInfo(pkg, 0);
		    String version = info.versionName;
		    
		    // Post do JSON Object
		    if ((post == null) || (post == "")) {
		    	// A null post is sent as an empty JSON object, {}.
		    	post = new JSONObject();
		    }
		    JSONObject jsonOut = new JSONObject();
			jsonOut.put("service", service);
			jsonOut.put("bundle", pkg);
			jsonOut.put("platform", "ANDROID");
			jsonOut.put("version", version);
			jsonOut.put("method", method);
			// A null params is sent as "", so the key is always present in the envelope.
			jsonOut.put("params", (params == null) ? "" : params);
			// post is nested into the envelope as whatever value it is, such as a JSONObject, and
			// is not turned into a string.
			jsonOut.put("post", post);
			jsonOut.put("installationuid", installationUid);

			
			// Executa Proxy
			if(logCalls){
				Log.i("APPPROXY.CALL", jsonOut.toString());
			}
			
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost request = new HttpPost(proxyUrl);
			
			request.setEntity(new ByteArrayEntity(jsonOut.toString().getBytes("UTF8")));
            request.addHeader("Content-Type", "application/json");
            
            request.setHeader("Accept", "application/json");
            request.setHeader("User-Agent", "android");

            HttpResponse response = httpClient.execute(request);
            if (response != null) {            	
            	// BasicResponseHandler returns the body for a status below 300 and throws
            	// otherwise; the catch then leaves the result null.
            	result = new BasicResponseHandler().handleResponse(response);
            	if(logResults){
            		Log.i("APPPROXY.RESULT", result);
            	}
            }
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
