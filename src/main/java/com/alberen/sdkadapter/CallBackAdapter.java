/*
 * Declares the listener contracts between the ad SDK and its network adapters. AdCallbackListener
 * reports ad events back, AdapterCallbackListener starts a load, and InterstitialAdListenerOther
 * reports interstitial events.
 */
package com.alberen.sdkadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CallBackAdapter {
	
	public interface AdCallbackListener {
		void onClick();

		void onAdClose();

		void onAdShow();

		void onAdLoad(String mediationType, String sdk);

		void onAdLoad(View nativeAdView, String mediationType, String sdk);

		void onAdFaild(String mediationType, ViewGroup rootView, String zoneId,
				AlberenSdkAdapter adapter, int index);
	}
	
	
	
	public interface AdapterCallbackListener {

		/**
		 * Carries the same zone id, root view, adapter and index that AdCallbackListener.onAdFaild
		 * takes, so a failed load can be handed on.
		 */
		void onLoad(Context mContext, String strCommand, AdapterCallback callback, String zoneId, ViewGroup rootView, AlberenSdkAdapter sdkAdapter,int index);
		void onAdShow(); 

	}

	public interface InterstitialAdListenerOther {

		void onAdClose();

		void onClick();

		void onAdLoad();
		
		void onAdFaild(String mediationType,AlberenSdkAdapter alberenSdkAdapter,int index);
		
		void onAdShow();

		public void onAdLoad(View view);
	}
}
