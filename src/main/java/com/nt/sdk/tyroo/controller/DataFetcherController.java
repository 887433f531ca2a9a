/*
 * Holds no state, so getUserData takes the context on every call. When the connection check
 * passes, it starts a task with the SetData, the view id and the callback. Otherwise, or if an
 * exception is thrown, the callback never reaches a task.
 */
package com.nt.sdk.tyroo.controller;

import android.content.Context;
import android.util.Log;

import com.nt.sdk.tyroo.entity.DataSender.SetData;
import com.nt.sdk.tyroo.entity.UserBehaviourDetails;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.task.DataFetcherAsyncTask;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

public class DataFetcherController
{

	public void getUserData(Context context, SetData setData,
			int searchTextViewID, ICallback<UserBehaviourDetails> mCallBack)
	{
		if (Utils.checkInternetConnection(context))
		{
			try
			{
				DataFetcherAsyncTask dataFetcherAsyncTask = new DataFetcherAsyncTask(
						context, setData, searchTextViewID, mCallBack);

				// execute gets no arguments, so every input reaches the task through its
				// constructor.
				dataFetcherAsyncTask.execute();
			} catch (Exception e)
			{
				if (Utility.isNTDebug())
				{
					e.printStackTrace();
				}
			}
		} else
		{
			if (Utility.isNTDebug())
			{
				Log.d("Nt:-1.1.2", "Internet is not working");
			}
		}

	}
}
