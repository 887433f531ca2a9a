/*
 * Fires an impression hit at a target URL when a connection is present, and discards any response.
 */
package com.nt.sdk.tyroo.model;

import android.content.Context;
import android.util.Log;

import com.nt.sdk.tyroo.connection.HTTPPoster;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

public class ImpressionData {

	public String sendImpressionData(Context context,String targetUrlString) {
		// Check for Internet Connection
		if (Utils.checkInternetConnection(context)) {
			try {

				// The result of doGet, if any, is not kept.
				HTTPPoster.doGet(targetUrlString, Utils.getUserAgent(context) , context);

			} catch (Exception ex) {
				ex.printStackTrace();

			}
		}

		else {
			if (Utility.isNTDebug()) {
				Log.d("Nt:-1.1.2", "Internet is not working");
			}

		}

		// Every path, whether sent, offline or failed, returns null.
		return null;
	}

}
