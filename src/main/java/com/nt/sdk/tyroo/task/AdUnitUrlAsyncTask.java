/*
 * Background task that sends a GET request to a fixed target URL and ignores the result.
 */
package com.nt.sdk.tyroo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.nt.sdk.tyroo.connection.HTTPPoster;
import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

public class AdUnitUrlAsyncTask extends AsyncTask<CreativeTypeParams, Void, String> {
	// context
	private Context mContext;
    String mTargetUrlString ;
	// constructor
	public AdUnitUrlAsyncTask(Context context ,String targetUrlString) {
		this.mContext = context;
        mTargetUrlString = targetUrlString ;
	}

	/**
	 * The params are unused; the URL and context come from the constructor. Errors are printed
	 * only in debug mode.
	 */
	@Override
	protected String doInBackground(final CreativeTypeParams... params) {
		// hitting the target url
		try{
		 HTTPPoster.doGet(mTargetUrlString  ,  Utils.getUserAgent(mContext) , mContext);
		}catch(Exception e){

            if(Utility.isNTDebug()){
			e.printStackTrace();
            }
		}

		// This always yields null, and onPostExecute does nothing with it.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {

	}

}
