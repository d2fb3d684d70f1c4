/*
 * Builds an auction's dates, prices and bid count from a JSON object and exposes them through
 * read-only getters. A key that is absent or JSON null leaves its field at the default: null for
 * dates, zero for numbers.
 */
package com.norroro.auction.data;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

import app.util.ErrorLogger;
import app.util.ErrorType;

public class Auction {
	private Calendar endDate;
	private Calendar startDate;
	private double baseBid;
	private double bid;
	private double buyNow;
	private int numberOfBids;
	private int auctionId;

	public Auction(JSONObject source){
		try {
			SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			// Dates sit in their own try so a bad date is logged as a date error and the numeric
			// keys below are still read; a failure on the end date also skips the start date.
			try {
				if(!source.isNull("AuctionDateEnd")){
					Calendar cal = Calendar.getInstance();
					// The T between date and time is replaced by a space so the text matches the
					// pattern above.
					cal.setTime(mDateFormat.parse(source.getString("AuctionDateEnd").replace("T", " ")));
					endDate = cal;
				}
				if(!source.isNull("AuctionDateStart")){
					Calendar cal = Calendar.getInstance();
					cal.setTime(mDateFormat.parse(source.getString("AuctionDateStart").replace("T", " ")));
					startDate = cal;
				}
			} catch (Exception e) {
				ErrorLogger.getInstance().logError(ErrorType.DATE_PARSING, e);
			}
			if(!source.isNull("AuctionId")){
				auctionId = source.getInt("AuctionId");
			}
			if(!source.isNull("BaseBid")){
				baseBid = source.getDouble("BaseBid");
			}
			if(!source.isNull("Bid")){
				bid = source.getDouble("Bid");
			}
			if(!source.isNull("BuyNow")){
				buyNow = source.getDouble("BuyNow");
			}
			if(!source.isNull("NumberOfBids")){
				numberOfBids = source.getInt("NumberOfBids");
			}
		} catch (Exception e) {
			// Reached when a numeric key holds a value of the wrong type; keys after it keep their
			// defaults.
			ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
		}
	}

	
	/**
	 * Leaves every field at its default: null dates and zero prices and counts.
	 */
	public Auction() {
		
	}


	public Calendar getEndDate() {
		return endDate;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public double getBasePrice() {
		return baseBid;
	}

	public double getNextBid() {
		return bid;
	}

	public double getBuyNowPrice() {
		return buyNow;
	}

	public int getBidCount() {
		return numberOfBids;
	}



}
