/*
 * Sends impressions for a URL string through a background task, gated on the connectivity check.
 * The controller keeps no fields, so the context and URL come with every call.
 */
package com.nt.sdk.tyroo.controller;

import android.content.Context;
import android.util.Log;

import com.nt.sdk.tyroo.entity.ImpressionDelivery;
import com.nt.sdk.tyroo.task.ImpressionTypeAsyncTask;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

public class ImpressionController
{
	public void sendImpressions(Context context,
			String targetUrlStringImpression)
	{
		if (Utils.checkInternetConnection(context))
		{
			try
			{
				ImpressionTypeAsyncTask impressionTypeAsyncTask = new ImpressionTypeAsyncTask(
						context, targetUrlStringImpression);

				// An empty ImpressionDelivery array is passed, so this call supplies no delivery
				// object to the task.
				impressionTypeAsyncTask.execute(new ImpressionDelivery[0]);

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
