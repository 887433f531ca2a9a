/*
 * Relays ad events from an adapter to the AlberenAdSDK instance as short status strings. On each
 * load or failure it also queues a tracking request on the TrackingPool executor, built from a
 * base URL plus the ad type and zone id. A failure hands control back to the given adapter with
 * the next index. For interstitials, the first load also saves capping and interval data through
 * SessionManager.
 */
package com.alberen.sdkadapter;

import android.view.View;
import android.view.ViewGroup;

import alberen.sdk.SessionManager;
import alberen.sdk.AlberenAdSDK;
import alberen.sdk.AlberenConstants;
import alberen.sdk.TrackingPool;
import alberen.sdk.TrackingProcessor;

public class AdapterCallback implements CallBackAdapter.AdCallbackListener{ 

	public boolean isInterstitial = false;
	/**
	 * Starts true and is cleared after the first interstitial load, so the session data is saved
	 * at most once per instance.
	 */
	private boolean updateSessionVarible = true;
	AlberenAdSDK alberenAdSDK ;

	public AdapterCallback(AlberenAdSDK adSdk,boolean isInterstitial) {
		this.isInterstitial = isInterstitial ;
		alberenAdSDK = adSdk ;
	}

	@Override
	public void onClick() {
		alberenAdSDK.OnVideoChecked("onAdClick");
	}



	@Override
	public void onAdLoad(String strAdType, String strZoneId) {
		alberenAdSDK.OnVideoChecked("vs");
		//trigger hit url 
		TrackingProcessor trackingProcessor = new TrackingProcessor(AlberenConstants.AjMediationHitUrl+"&en="+strAdType+"&zid="+strZoneId,
				"","");
		TrackingPool.getExecutorThread().execute(trackingProcessor);
		updateSessionVariblesOnView();
	}

	@Override
	public void onAdShow() {
	}

	@Override
	public void onAdFaild(String strAdType,ViewGroup rootView, String zoneId,AlberenSdkAdapter sdkAdapter, int index) {
		try{
			alberenAdSDK.OnVideoChecked("error");
			//trigger miss url
			TrackingProcessor trackingProcessor = new TrackingProcessor(AlberenConstants.AjMediationMisUrl+"&en="+strAdType+"&zid="+zoneId,
					"","");
			TrackingPool.getExecutorThread().execute(trackingProcessor);
			// The next position is passed on, so a failure at index 2 hands over index 3.
			int nextIndex = index+1;
			sdkAdapter.failAdapterAd(AlberenConstants.appContext, rootView, zoneId, alberenAdSDK, sdkAdapter,nextIndex,"2");
		}catch(Exception e){}
		
	}

	@Override
	public void onAdLoad(View bannerAdView, String strAdType,
			String strZoneId) {
		alberenAdSDK.OnVideoChecked("vs");
		//trigger hit url 
		TrackingProcessor trackingProcessor = new TrackingProcessor(AlberenConstants.AjMediationHitUrl+"&en="+strAdType+"&zid="+strZoneId,
				"","");
		TrackingPool.getExecutorThread().execute(trackingProcessor);
		updateSessionVariblesOnView();

	}
	
	@Override
	public void onAdClose() {
		alberenAdSDK.OnVideoChecked("adcl");
	}
	/**
	 * Both onAdLoad overloads call this, while non-interstitial instances skip the block.
	 */
	private void updateSessionVariblesOnView() {
		if(isInterstitial && updateSessionVarible) {
			updateSessionVarible = false ;
			//save user capping and session capping,store time interval to capp
			SessionManager.saveUserDayCapping();
			SessionManager.saveUserSessionCapping();
			SessionManager.saveTimeInterval();
		}
		
	}
}
