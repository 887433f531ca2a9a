/*
 * Converts between Date and text in the pattern yyyy-MM-dd HH:mm:ss.SSSZ, always formatting in
 * UTC. It returns null for null input, and parsing also returns null for text that fails to parse.
 */
package com.nt.sdk.tyroo.imageutil;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateParser {
	
	public static final String dateFormat = "yyyy-MM-dd HH:mm:ss.SSSZ";
	public static final TimeZone utc = TimeZone.getTimeZone("UTC");
	
	public static String dateToString(Date date) {
		
		if (date == null){
			return null;
		} else {
			// A fresh SimpleDateFormat per call keeps concurrent callers from sharing an instance
			// of that non-thread-safe class. With UTC set, the Z part prints as +0000.
			DateFormat df = new SimpleDateFormat(dateFormat);
			df.setTimeZone(utc);
			return  df.format(date);
		}
	}
	
	
	public static Date stringToDate(String dateAsString){
		
		Date date = null;		
		try {
			DateFormat df = new SimpleDateFormat(dateFormat);
			df.setTimeZone(utc);
			date = df.parse(dateAsString);
		} catch (ParseException | NullPointerException e) {
			// unparseable or null input yields null
		}
		
		return date;
	}
	

}
