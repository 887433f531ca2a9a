/*
 * Requests an ad creative. It stamps the advertising ID onto the request parameters, sends them as
 * one JSON value through HTTPPoster.doGet, and returns the response text.
 */
package com.nt.sdk.tyroo.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nt.sdk.tyroo.connection.HTTPPoster;
import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.utils.Information;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreativeData {

	String response;
	String str;
	String newResponse;
	String errorStr;
	public static int idForStaticResponse = 0;

	/**
	 * Returns the empty string when offline or when the request throws, because doGet's result is
	 * only assigned on success. Otherwise it returns whatever doGet returns.
	 */
	public String getPostData(CreativeTypeParams creativeObject, Context context) {
		String apiDataResponse = null;
        Information info=new Information(context);
        // The ID is written both onto the request object and into Utils, so later Utils callers
        // see the same value.
        creativeObject.setgAId(info.getGAId());
        Utils.setGAID(info.getGAId());
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		apiDataResponse = new String();

		// The endpoint is the base URL followed directly by the API suffix, with no separator
		// added here.
		String urlBuilder = Utility.getBaseUrl().concat(Utility.getUrlAppendApi());

		// Check for Internet Connection
		if (Utils.checkInternetConnection(context)) {

			try {
				List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();

				// The whole parameter object becomes a single name-value pair: the key comes from
				// Utility and the value is the serialized JSON.
				mNameValuePairs.add(new BasicNameValuePair(Utility
						.getApiJsonKey(), gson.toJson(creativeObject)));

				// Proceed for Advertisement Delivery
				apiDataResponse = HTTPPoster.doGet(urlBuilder, mNameValuePairs, Utils
						.getUserAgent(context));

			} catch (Exception ex) {
				ex.printStackTrace();

				// Because the failed call never assigned its result, this logs the empty string.
				Log.d("Nt:-1.1.2", "response........=" + apiDataResponse);

			}
		} else {
			if (Utility.isNTDebug()) {

				Log.d("Nt:-1.1.2", "Internet is not working");
			}

		}
		return apiDataResponse;
	}

}
