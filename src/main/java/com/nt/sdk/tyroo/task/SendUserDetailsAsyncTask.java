/*
 * Sends user-behaviour details in the background through SendUserData and delivers the server
 * reply to a callback on the main thread.
 */
package com.nt.sdk.tyroo.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.nt.sdk.tyroo.entity.UserBehaviourDetails;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.model.SendUserData;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

public class SendUserDetailsAsyncTask extends
		AsyncTask<UserBehaviourDetails, Void, String> {

	private Context mContext;
	private ICallback<String> mCallback;

	public SendUserDetailsAsyncTask(Context context,
			ICallback<String> callback) {
		mContext = context;
		mCallback = callback;
	}

	@Override
	protected String doInBackground(UserBehaviourDetails... params) {

		if (Utils.checkInternetConnection(mContext)) {
			try {

				SendUserData mSendUserData = new SendUserData();
				// Only the first argument is sent. Calling execute with no arguments throws an
				// index exception, which the catch below handles, so the task falls through to the
				// empty string.
				return mSendUserData.sendUserData(params[0], mContext);

			} catch (Exception e) {

				if (Utility.isNTDebug())
					e.printStackTrace();
			}

		} else {
			if (Utility.isNTDebug()) {
				Log.d("Nt:-1.1.2", "Internet is not working");
			}

		}
		// Offline or failed sends yield the empty string. A null returned by sendUserData passes
		// straight through, so the callback may see either "" or null.
		return new String();
	}

	@Override
	protected void onPostExecute(String result) {

		try {
			// Exceptions from the callback are caught, and in debug builds they are logged with
			// the connectivity message.
			mCallback.getResponse(result);
		} catch (Exception e) {
			if (Utility.isNTDebug()) {
				Log.d("Nt:-1.1.2", "Internet is not working");
			}

		}
	}

}
