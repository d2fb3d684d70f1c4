/*
 * Reads a photo's description and its image URLs at several sizes from a JSON object; a key that
 * is absent or JSON null leaves its field null. Only the description and the 640x480 and 512x384
 * URLs have getters.
 */
package com.norroro.auction.data;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.ErrorLogger;
import app.util.ErrorType;

public class Photo implements Serializable {
	private String url512x384;
	private String url640x480;
	private String url140x105;
	private String description;
	private String urlOriginal;
	private String url80x60;
	
    public Photo(JSONObject source){
        try {
			if(!source.isNull("Description")){
				description = source.getString("Description");
			}
			if(!source.isNull("Url_640x480")){
				url640x480 = source.getString("Url_640x480");
			}
			if(!source.isNull("Url_512x384")){
				url512x384 = source.getString("Url_512x384");
			}
			if(!source.isNull("Url_Original")){
				urlOriginal = source.getString("Url_Original");
			}
			if(!source.isNull("Url_80x60")){
				url80x60 = source.getString("Url_80x60");
			}
			if(!source.isNull("Url_140x105")){
				url140x105 = source.getString("Url_140x105");
			}
		} catch (Exception e) {
			// Any exception stops reading, so keys after the failing one stay null.
			ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
		}
    }

	

	public String getUrl640x480() {
		return url640x480;
	}

	public String getUrl512x384() {
		return url512x384;
	}

	public String getDescription() {
		return description;
	}

	
}
