/*
 * Helpers for display and locale: a euro price string, a numeric locale id and a two-letter
 * language code taken from the device language, and a network check.
 */
package com.norroro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.NumberFormat;
import java.util.Currency;

public class AppFormatUtils {
	
	public static String formatPrice(double price, String suffix){
		
		// Takes the default locale's currency layout with the euro forced in, then turns commas
		// and spaces into dots and strips euro symbols. For example, a formatter output of
		// "€150,000" with the suffix "m" becomes "150.000 m".
		NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
		currencyFormatter.setCurrency(Currency.getInstance("EUR"));
		// With no fraction digits the cents are rounded away; under NumberFormat's default
		// half-even rounding, 1234.5 becomes 1234 and shows as "1.234".
		currencyFormatter.setMaximumFractionDigits(0);
		String valCompra = currencyFormatter.format(price);
		valCompra=valCompra.replace(",", ".");
		valCompra=valCompra.replace(" ", ".");
		valCompra = valCompra.replace("€", "");
		valCompra = valCompra.replace("¤", "");
		valCompra = valCompra.replace(Currency.getInstance("EUR").getSymbol(), "");
		valCompra = valCompra.trim();
		valCompra =valCompra.concat(" ").concat(suffix);
		
		return valCompra;
	}
	
	
	
	public static int getLocaleId (Context c){	
		int language=0;
		
		if(c!=null){
			
			// Language
			String lang = c.getResources().getConfiguration().locale.getLanguage();
			//'0x0409' (1033) -> English
		    //'0x0816' (2070) -> Portuguese
		    //'0x0809' (2057) -> British
		    //'0x0C0A' (3082) -> Spanish
			
			if(lang.equalsIgnoreCase("pt")){
				// Only pt and es get their own ids. Any other language, for example "fr", gets
				// 2057, and a null context gets 2070.
				language=2070;
			} else if (lang.equalsIgnoreCase("es")){
				language=3082;
			}else{
				language=2057;
			}
		}else{
			language=2070;
		}
		
		return language;
	}
	
	
	public static String getLanguageCode(Context c){
		// Uses the same mapping as getLocaleId but returns codes: pt gives "PT", es gives "ES",
		// any other language gives "EN", and a null context gives "PT".
		String language="PT";
		
		if(c==null){
			language="PT";
		}else{
			// Language
			String lang = c.getResources().getConfiguration().locale.getLanguage();
			
			if(lang.equalsIgnoreCase("pt")){
				language="PT";
			} else if (lang.equalsIgnoreCase("es")){
				language="ES";
			}else{
				language="EN";
			}
		}
	    		
		return language;
	}
	
	
	public static Boolean isNetworkAvailable(Context c){
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// This reports only that some active network is known, not that it is connected or can
		// reach the internet.
		return activeNetwork != null;
	}
	
}
