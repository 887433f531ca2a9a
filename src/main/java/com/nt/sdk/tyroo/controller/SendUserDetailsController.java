/*
 * Submits user behaviour details through a background task, with a String callback, only when the
 * connectivity check passes. Every call reuses the context stored at construction. When offline or
 * on an exception, the callback never reaches a task.
 */
package com.nt.sdk.tyroo.controller;

import android.content.Context;
import android.util.Log;

import com.nt.sdk.tyroo.entity.UserBehaviourDetails;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.task.SendUserDetailsAsyncTask;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

public class SendUserDetailsController
{
	private Context	mContext;

	public SendUserDetailsController(Context context)
	{
		mContext = context;
	}

	public void getRecommendedAds(UserBehaviourDetails userBehaviourDetailsData,
			ICallback<String> mRecommendecdAdsCallBack)
	{
		if (Utils.checkInternetConnection(mContext))
		{
			try
			{
				SendUserDetailsAsyncTask creativeTypeAsycTask = new SendUserDetailsAsyncTask(mContext, mRecommendecdAdsCallBack);
				// The details object is the task's only argument, and a null value is passed on
				// unchecked.
				creativeTypeAsycTask.execute(userBehaviourDetailsData);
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
