/*
 * Reads a latitude or longitude and returns it as text. Each getter first builds a new GPSTracker1
 * from the stored context, then reads that class's static latitude or longitude field.
 */
package com.nt.sdk.tyroo.locationUtil;

import android.content.Context;
import android.location.Location;
import android.util.Log;

public class LocationUtil {

	GPSTracker1 tracker;
	private Location mLocation;
	private final String TAG = "Tag_IKN";
	private Context mContext;

	public LocationUtil(Context context) {
		 Log.e("this is for testing" , "........at......Locatiion.........constructor");
		mContext = context;
	}

	public String getLastKnownLatitude() {
		
		 Log.e("this is for testing...", "..00000.....at.......Location....latitude..");
		tracker=new GPSTracker1(mContext);
	        // Reads the static field, not the new instance, so the value is whatever GPSTracker1
	        // holds at this moment.
	        double latitude = GPSTracker1.latitude;
	        Log.e("this is for testing...", "...11111....at.......Location....latitude.."+latitude);
		// String.valueOf(double) gives text such as "28.61", or "0.0" when the field holds zero.
		return  String
				.valueOf(latitude);
	}

	public String getLastKnownLongitude() {
		
		 Log.e("this is for testing...", "...00000....at.......Location....longitude..");
		tracker=new GPSTracker1(mContext);
	        double longitude = GPSTracker1.longitude;
	       
	        Log.e("this is for testing...", "...11111....at.......Location....longitude.."+String
					.valueOf(longitude));
		return  String
				.valueOf(longitude);

	}

}
