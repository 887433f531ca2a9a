package com.nt.sdk.tyroo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.nt.sdk.tyroo.entity.DataSender.SetData;
import com.nt.sdk.tyroo.entity.PlaAdWallResponse;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.ResourceParser;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

/**
 * Base view of the SDK which keeps the publisher context and creates the
 * line item view showing the recommended ads.
 * 
 *
 */
public class NtRecomendedView extends View {
	private static final String CLASS_TAG = "NtRecomendedView";
	public Boolean running;
	protected Constants.EventType eventType;
	protected SetData setData;
	protected int searchTextViewid;

	/**
	 * Static, so the most recently constructed view's context is used by all instances.
	 */
	public static Context publisherContext = null;

	protected Constants.Layout mLayout = Constants.Layout.LISTVIEW;
	public LinearLayout mLinearLayour;

	String adViewId = "-1";
	ViewStub viewStub;

	/**
	 * Constructor storing the publisher context.
	 * @param _context	Context Reference
	 */

	public NtRecomendedView(Context _context) {
		super(_context);
		publisherContext = _context;		
		Utils.setmContext(_context);
		// Built for its constructor's effect; the instance is not kept.
		@SuppressWarnings("unused")
		ResourceParser resourceParser = new ResourceParser(_context);
		Utils.setmContext(_context);
	}

	/**
	 * Initialize the view
	 */ 
	public void initializeViewObject(){
		Utility.setAdViewId(this.adViewId);
		// The new view is not kept; its work continues through its callbacks.
		new NtLineItemView1(publisherContext, eventType, mLinearLayour, setData, searchTextViewid, mLayout , adViewId);
	}

	/**
	 * Set the related params and initialize the view for non card view.
	 * @param _context		Context Reference
	 * @param _eventType	Event Type 
	 * @param _setData		data set by the app developer
	 * @param adViewId     adviewID
	 */
	public NtRecomendedView(Context _context, Constants.EventType _eventType, LinearLayout linearLayout, SetData _setData, int searchId, Constants.Layout layout, String adViewId, ICallback<String> callback) {

		// Must run first so the static context is set before initializeViewObject() uses it.
		this(_context);
		eventType = _eventType;
		mLinearLayour = linearLayout;
		setData = _setData;
		searchTextViewid = searchId;
		mLayout = layout;
		this.adViewId = adViewId;
		// Global: a later view's callback replaces this one.
		Utility.setmPublisherCallback(callback);
		initializeViewObject();
	}

	/**
	 * Set the related params and initialize the view.
	 * @param _context  			Context reference
	 * @param _eventType 			Event Type
	 * @param _setData				data set by the app developer
	 */
	public NtRecomendedView(Context _context, Constants.EventType _eventType, SetData _setData) {
		// Leaves the layout container, the LISTVIEW layout and adViewId "-1" at their defaults.
		this(_context);
		eventType = _eventType;
		setData = _setData;
		initializeViewObject();
	}

	/**
	 * Set the flag to allow/disallow sending the user data for the next time.
	 * @param context 	Context reference 
	 * @param allowed	state of flag
	 */
	public void setMobileDataStatus(Context context, Boolean allowed){
		SharedPreferences settings = context.getSharedPreferences(Utility.getNTSharedPrefFileName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(Utility.getNTPrefDataKey(), allowed);
		// commit() writes synchronously on the calling thread.
		editor.commit(); // commit changes	  
	}

	/**
	 * Get the status of flag for allowing the request to prevent sending the request in every call of view.
	 * @param context
	 * @return		state of flag
	 */
	public boolean getMobileDataStatus(Context context){

		SharedPreferences settings = context.getSharedPreferences(Utility.getNTSharedPrefFileName(), Context.MODE_PRIVATE);
		// Reads false until a flag has been stored.
		return settings.getBoolean(Utility.getNTPrefDataKey(), Boolean.FALSE);
	}


	public void onNetworkResponse(PlaAdWallResponse response, int responseCode) {

		if (Utility.isNTDebug()) {
			Log.i(Utility.getNTDebugTag(), CLASS_TAG + "onNetworkResponse()");
		} 	

		// Set to true for any response code.
		setMobileDataStatus(publisherContext,Boolean.TRUE);

	}

	protected void sendAdRequest() {}

	public void onImageResponse(String url, Bitmap bitmap) {}

	public void setConfig(Constants.Config _config) {
		// Global: affects every view, not only this one.
		Constants.config = _config;
	}
}
