/*
 * Posts user-behaviour details as JSON to a fixed data endpoint and returns the server's reply.
 */
package com.nt.sdk.tyroo.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.nt.sdk.tyroo.connection.HTTPPoster;
import com.nt.sdk.tyroo.entity.UserBehaviourDetails;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendUserData {

	public String sendUserData(UserBehaviourDetails userDetails, Context context) {

		if (Utils.checkInternetConnection(context)) {

			try {
				Gson gson = new Gson();
				// The URL is the constant base followed by the data-post path from Utility.
				String url = Constants.PLA_BASE_URL.concat(Utility
						.getUrlDataPostString());
				List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
				// The details object is serialized to JSON and sent under a single request key.
				mNameValuePairs.add(new BasicNameValuePair(Utility
						.getDataSenderRequestJsonKey(), gson.toJson(userDetails)));

				// On success this returns whatever doPost returns, which may itself be null.
				return HTTPPoster.doPost(url,mNameValuePairs,Utils.getUserAgent(context));

			} catch (Exception ex) {

				ex.printStackTrace();

			}
		} else {
			if (Utility.isNTDebug()) {
				Log.d("Nt:-1.1.2", "Internet is not working");
			}

		}

		// Reached only when offline or after an exception, so callers get null in both cases.
		return null;
	}

}
