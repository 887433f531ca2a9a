/*
 * Passes creative-type request parameters and a String callback to a new background task when the
 * connectivity check passes. If there is no connection or the task throws, the callback is never
 * handed to a task, and only a debug log is written.
 */
package com.nt.sdk.tyroo.controller;

import android.content.Context;
import android.util.Log;

import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.task.CreativeTypeAsycTask;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

public class CreativeTypeContoller
{
	private Context	mContext;

	public CreativeTypeContoller(Context context)
	{
		mContext = context;
	}

	public void getCreativeTypes(CreativeTypeParams creativeTypeParams,
			ICallback<String> mCreativeTypeCallBack)
	{
		if (Utils.checkInternetConnection(mContext))
		{
			try
			{
				CreativeTypeAsycTask creativeTypeAsycTask = new CreativeTypeAsycTask(mContext, mCreativeTypeCallBack);

				// The given params object is the task's single argument. It is passed on as is,
				// without a null check.
				creativeTypeAsycTask.execute(creativeTypeParams);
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
