/*
 * Background task that sends a GET request to the target URL given at construction and discards
 * the outcome.
 */
package com.nt.sdk.tyroo.task;

import android.content.Context;
import android.os.AsyncTask;

import com.nt.sdk.tyroo.connection.HTTPPoster;
import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

public class ProductFirstClickAsyncTask extends AsyncTask<CreativeTypeParams, Void, String> {
	// context
	private Context mContext;
    String mTargetUrlString ;
	// constructor
	public ProductFirstClickAsyncTask(Context context ,String targetUrlString) {
		this.mContext = context;
        mTargetUrlString = targetUrlString ;
	}

	/**
	 * The params are unused. Exceptions are printed only when debug mode is on.
	 */
	@Override
	protected String doInBackground(CreativeTypeParams... params) {
 	  
		// hitting the target url
		try{
		 HTTPPoster.doGet(mTargetUrlString  ,  Utils.getUserAgent(mContext),mContext);
		}catch(Exception e){

            if(Utility.isNTDebug()){
			e.printStackTrace();
            }
		}

		// This always yields null, and onPostExecute ignores it.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {

	}

}
