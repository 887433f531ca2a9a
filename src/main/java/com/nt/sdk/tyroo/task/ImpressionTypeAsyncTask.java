/*
 * Background task that sends an impression hit to a target URL through ImpressionData.
 */
package com.nt.sdk.tyroo.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.nt.sdk.tyroo.entity.ImpressionDelivery;
import com.nt.sdk.tyroo.model.ImpressionData;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

public class ImpressionTypeAsyncTask extends
		AsyncTask<ImpressionDelivery, Void, String> {
	// context
	private Context mContext;
	private String mtargetUrlString;

	// constructor
	public ImpressionTypeAsyncTask(Context context, String targetUrlString) {
		this.mContext = context;
		this.mtargetUrlString = targetUrlString;
	}

	/**
	 * The connectivity check here repeats the one inside sendImpressionData, so going offline
	 * between the two simply skips the request.
	 */
	@Override
	protected String doInBackground(ImpressionDelivery... params) {
		if (Utils.checkInternetConnection(mContext)) {
			try {
				// hitting the impression url
				ImpressionData impressionResponse = new ImpressionData();
				// sendImpressionData returns null on every path, so this task's result is always
				// null.
				return impressionResponse.sendImpressionData(mContext,
						mtargetUrlString);

			} catch (Exception e) {
				if (Utility.isNTDebug()) {

					e.printStackTrace();
				}

			}

		} else {
			if (Utility.isNTDebug()) {
				Log.d("Nt:-1.1.2", "Internet is not working");
			}

		}
		return null;

	}

	/**
	 * The result is not used.
	 */
	@Override
	protected void onPostExecute(String result) {

	}

}
