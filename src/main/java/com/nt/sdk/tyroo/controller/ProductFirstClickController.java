/*
 * Stores a context and URL at construction. Each sendProductFirstClick call then starts a new
 * background task for that URL if the connection check passes. When offline, or if starting the
 * task fails, the call returns quietly and logs only in debug mode.
 */
package com.nt.sdk.tyroo.controller;

import android.content.Context;
import android.util.Log;

import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.task.ProductFirstClickAsyncTask;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

public class ProductFirstClickController
{
	private Context	mContext;

	private String	mTargetUrlString;

	public ProductFirstClickController(Context context,
			String trackBackTargetUrlString)
	{
		mContext = context;
		mTargetUrlString = trackBackTargetUrlString;
	}

	public void sendProductFirstClick()
	{
		if (Utils.checkInternetConnection(mContext))
		{
			try
			{
				ProductFirstClickAsyncTask productFirstClickAsyncTask = new ProductFirstClickAsyncTask(
						mContext, mTargetUrlString);

				// The task gets an empty CreativeTypeParams array, so its only inputs from here
				// are the context and URL.
				productFirstClickAsyncTask.execute(new CreativeTypeParams[0]);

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
