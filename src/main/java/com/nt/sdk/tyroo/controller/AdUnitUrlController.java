/*
 * Starts a background task for a stored target URL, but only when Utils.checkInternetConnection
 * passes. The constructor stores the context and URL. Each adUnitUrl call builds a new task, and
 * nothing is returned to the caller.
 */
package com.nt.sdk.tyroo.controller;

import android.content.Context;
import android.util.Log;

import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.task.AdUnitUrlAsyncTask;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

public class AdUnitUrlController
{
	private Context	mContext;

	private String	mTargetUrlString;

	public AdUnitUrlController(Context context, String trackBackTargetUrlString)
	{
		mContext = context;
		mTargetUrlString = trackBackTargetUrlString;
	}

	public void adUnitUrl()
	{
		if (Utils.checkInternetConnection(mContext))
		{
			try
			{
				AdUnitUrlAsyncTask adUnitUrlAsyncTask = new AdUnitUrlAsyncTask(
						mContext, mTargetUrlString);

				// The task gets an empty parameter array, so the context and URL reach it only
				// through its constructor.
				adUnitUrlAsyncTask.execute(new CreativeTypeParams[0]);

			} catch (Exception e)
			{
				// An exception while building or starting the task is swallowed, and it is printed
				// only in debug mode.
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
