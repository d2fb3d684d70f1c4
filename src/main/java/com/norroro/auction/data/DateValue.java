/*
 * Pairs a display text with a Calendar that setDate parses separately; toString returns the text,
 * and the date stays null until setDate is called.
 */
package com.norroro.auction.data;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.util.ErrorLogger;
import app.util.ErrorType;

public class DateValue {
	private String text;
	private Calendar date;

	public DateValue(String text){
		this.text = text;
	}
	
	@Override
	public String toString() {
		return text;
	}

	public Calendar getDate() {
		return date;
	}

	public void setDate(String dateString) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// The Calendar is created before parsing, so a failed or null input leaves date at the
			// current time rather than null.
			date = Calendar.getInstance();
			date.setTime(formatter.parse(dateString.replace("T", " ")));
		} catch (Exception e) {
			ErrorLogger.getInstance().logError(ErrorType.DATE_PARSING, e);
		}

	}
	public DateValue() {
		
	}
}
