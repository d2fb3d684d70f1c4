/*
 * Stores and reads string values by key in a private preferences file named "casasapo", which is
 * separate from the default preferences that ApiProxy uses.
 */
package com.norroro.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
	
	public static void putPreference(Context context, String k, String v) {
		SharedPreferences sp = context.getSharedPreferences("casasapo", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(k, v);
		// commit writes synchronously, so the value is saved to disk before this method returns.
		ed.commit();
	}
	
	public static String getPreference(Context context, String k, String def) {
		SharedPreferences sp = context.getSharedPreferences("casasapo", Context.MODE_PRIVATE);
		return sp.getString(k, def);
	}
}
