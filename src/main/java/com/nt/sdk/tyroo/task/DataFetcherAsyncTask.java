/*
 * Collects user-behaviour data in the background and hands it to a callback on the main thread.
 * doInBackground builds a DataCollector from the stored context and asks it for data.
 * onPostExecute then passes the result to the callback, or null when the device is offline or
 * collection threw.
 */
package com.nt.sdk.tyroo.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.nt.sdk.tyroo.entity.DataSender.SetData;
import com.nt.sdk.tyroo.entity.UserBehaviourDetails;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.utils.DataCollector;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

public class DataFetcherAsyncTask extends
		AsyncTask<Context, Void, UserBehaviourDetails> {

	private Context mContext;
	private SetData mSetData;
	private int mSearchTextViewId;
	private ICallback<UserBehaviourDetails> mCallBack;

	public DataFetcherAsyncTask(Context context, SetData setData,
			int searchTextViewId, ICallback<UserBehaviourDetails> callBack) {
		mContext = context;
		mSetData = setData;
		mSearchTextViewId = searchTextViewId;
		mCallBack = callBack;
	}

	/**
	 * The Context varargs are ignored; mContext from the constructor is used instead.
	 */
	@Override
	protected UserBehaviourDetails doInBackground(Context... params) {

		// Check for Data Connection

		if (Utils.checkInternetConnection(mContext)) {
			try {
				// Execute Data Collection
				DataCollector mDataCollector = new DataCollector(mContext);
				return mDataCollector.getCollectedData(mSetData,
						mSearchTextViewId);

			} catch (Exception e) {
				if (Utility.isNTDebug())
					e.printStackTrace();

			}
		} else {
			if (Utility.isNTDebug()) {
				Log.d("Nt:-1.1.2", "Internet is not working");
			}

		}
		// Reached only when offline or when collection threw, so the callback then receives null.
		return null;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(UserBehaviourDetails userData) {
		try {
			// Exceptions thrown by the callback are swallowed. In debug builds they log the same
			// "Internet is not working" message, whatever the cause.
			mCallBack.getResponse(userData);
		} catch (Exception e) {

			if (Utility.isNTDebug()) {
				Log.d("Nt:-1.1.2", "Internet is not working");
			}
		}

	}

}
