/*
 * Builds a listing client's contact data from a JSON object: text fields, a numeric id and type,
 * and string lists of cellphones, phones and emails. The JSON constructor resets every field
 * through initFields before reading keys, so each present key only overwrites a default. Each list
 * is read in its own try, so a malformed array is logged and the later keys are still read.
 */
package com.norroro.auction.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ErrorLogger;
import app.util.ErrorType;

/**
 * The client (agency or owner) of a listing. Lists are never null after JSON construction; the
 * no-arg constructor leaves the lists null and the texts empty.
 */
public class Client {
	private int id;
	private String name;
	private String address;
	private String homePage;
	private int type;
	private List<String> emails;
	private List<String> cellphones;
	private List<String> phones;
	private String logoPath;

	/**
	 * initFields runs first, so missing keys give "" for text, -1 for id and type, and empty
	 * lists.
	 */
	public Client(JSONObject source){
		initFields();
		try {
			if(!source.isNull("Address")){
				address = source.getString("Address");
			}
			if(!source.isNull("ClientHomePage")){
				homePage = source.getString("ClientHomePage");
			}
			if(!source.isNull("ClientType")){
				type = source.getInt("ClientType");
			}
			if(!source.isNull("Id")){
				id = source.getInt("Id");
			}
			if(!source.isNull("LogoPath")){
				logoPath = source.getString("LogoPath");
			}
			if(!source.isNull("Name")){
				name = source.getString("Name");
			}
			// If this value is not an array, the error is logged here; any entries already added
			// stay in the list.
			if(!source.isNull("CelularsList")){
				try {
					JSONArray ar = source.getJSONArray("CelularsList");
					for(int i=0;i<ar.length();i++) {
						String s = ar.getString(i);
						cellphones.add(s);
					}
				} catch (Exception e) {
					ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
				}

			}
			if(!source.isNull("PhonesList")){
				try {
					JSONArray ar = source.getJSONArray("PhonesList");
					for(int i=0;i<ar.length();i++) {
						String s = ar.getString(i);
						phones.add(s);
					}
				} catch (Exception e) {
					ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
				}
			}
			if(!source.isNull("EmailsList")){
				try {
					JSONArray ar = source.getJSONArray("EmailsList");
					for(int i=0;i<ar.length();i++) {
						String s = ar.getString(i);
						emails.add(s);
					}
				} catch (Exception e) {
					ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
				}
			}
		} catch (Exception e){
			// Reached when a scalar key has the wrong type, such as a non-numeric ClientType; keys
			// after it keep their initFields defaults.
			ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
		} 
	}

	private void initFields(){
		address = "";
		homePage = "";
		cellphones = new ArrayList<String>();
		type = -1;
		emails = new ArrayList<String>();
		id = -1;
		logoPath = "";
		name = "";
		phones = new ArrayList<String>();		
	}

	/**
	 * initFields is not called, so the lists are null and the texts empty.
	 */
	public Client() {
		address = homePage = logoPath = "";
	}



	public String getAddress() {
		return address;
	}

	/**
	 * Returns the field itself, so changes made by the caller show in this object; it is null
	 * after the no-arg constructor.
	 */
	public List<String> getCellPhones() {
		return cellphones;
	}

	public String getWebsite() {
		return homePage;
	}

	public int getType() {
		return type;
	}


	public List<String> getEmails() {
		return emails;
	}


	public String getLogoUrl() {
		return logoPath;
	}

	public String getName() {
		// The no-arg constructor leaves name null, so it is replaced with an empty string here and
		// callers never get null.
		if(name==null){
			name = "";
		}
		return name;
	}

	
	public List<String> getPhones() {
		return phones;
	}

	

	
}
