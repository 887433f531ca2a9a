/*
 * A full-screen, title-less Activity that shows one of four ad screens, picked by the
 * "fullScreenType" intent extra. The interstitial and expandable types show one large image. The
 * ad wall and grid types show a list or grid whose adapters are read from static fields of
 * NTAdWallView and NTGridView. onCreate reads the extras, then populateActivityContent inflates
 * the matching layout, with ids resolved by name at runtime, and wires one shared click listener.
 * Tapping the image opens the first banner's target URL, tapping close just finishes, and both
 * then call the publisher callback. The latest instance is kept statically so removeActivity can
 * close it from elsewhere.
 */
package com.nt.sdk.tyroo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nt.sdk.tyroo.entity.Banner;
import com.nt.sdk.tyroo.imageutil.ImageUtil;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.Utility;

public class NTFullScreenActivity extends Activity{
	private Context context;
	/**
	 * Static, so it always points at the image in the most recently inflated interstitial or
	 * expandable layout.
	 */
	protected static ImageView adView;
	private ImageView closeAd;
	private ListView listview;
	private GridView gridView;
	private String largeImageUrl;
	/**
	 * Set by getActivityDisplayType and read again by the click listener and
	 * setAdaptersAndListeners. It stays null if the extra is missing, and then no branch in
	 * populateActivityContent matches.
	 */
	private Constants.FullScreenDisplay type;
	private static final String CLASS_TAG = "NTFullScreenActivity:";
	/**
	 * Most recently created instance, which removeActivity finishes.
	 */
	protected static Activity ac;
	/**
	 * One listener serves the image and every close button; it tells them apart by comparing ids
	 * that are looked up by name on each click.
	 */
	private View.OnClickListener interstitialClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			try{
				Utility.getUniqueDeviceId()
							.concat(String.valueOf(System.currentTimeMillis()));
				// Matches both the interstitial close button and the close button shared by the ad
				// wall and grid layouts.
				if(viewId ==Utility
						.getResourceId(context.getApplicationContext()
						.getPackageName(),"id", "nt_closeInterstitialAd") || viewId == 
						Utility.getResourceId(context.getApplicationContext()
						.getPackageName(),"id", "nt_close_ad_wall_completely")){
					if(Utility.isNTDebug()){
						//close this ad from here
						Log.i(Utility.getNTDebugTag(),CLASS_TAG+"clickListener: close ad ");
					}
					finish();
					Utility.publisherCallbackAfterClosingAd();
				}else if (viewId == Utility.getResourceId(context
						.getApplicationContext().getPackageName(), "id",
						"nt_interstitialAd")) {
					Intent intent = null;
					String targetUrl;
					// handle clicks
					if (type == Constants.FullScreenDisplay.EXPANDABLE_ACTIVITY) {
						targetUrl = ((Banner) NTExpandableView.mBannerResponse
								.getBannerList()
								.get(0))
								.getTargeturl()
								.toString()
								.replace(
										"&optionalParams=",
										"&optionalParams="
												.concat(Utility
														.getrequiredIds()
														.concat(NTExpandableView.screenName)));
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(targetUrl));
					} else {
						targetUrl = ((Banner) NTInterstitailView.mBannerResponse
								.getBannerList()
								.get(0))
								.getTargeturl()
								.toString()
								.replace(
										"&optionalParams=",
										"&optionalParams="
												.concat(Utility
														.getrequiredIds()
														.concat(NTInterstitailView.screenName)));
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(targetUrl));
					}
					if (Utility.isNTDebug()) {
						Log.i(Utility.getNTDebugTag(), CLASS_TAG
								+ "onCLick(): ad clicked");
						Log.i(Utility.getNTDebugTag(), CLASS_TAG
								+ "onClick() target url: " + targetUrl);
					}

					// Any failure here or above, such as an empty banner list, a null URL or no
					// app to handle the intent, is caught below. In that case the screen stays
					// open and the publisher callback is not called.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					finish();
					Utility.publisherCallbackAfterClosingAd();
				}
			}catch(Exception e){
				if(Utility.isNTDebug()){
					Log.e(Utility.getNTDebugTag(),CLASS_TAG+"clickListener() exception: "+e.getMessage());
					e.printStackTrace();
				}
			}
			
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			largeImageUrl = getIntent().getStringExtra("largeImageUrl");
			context=this;
			ac=this;
			// Must run before populateActivityContent calls setContentView, since window features
			// cannot be requested once content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			populateActivityContent(getActivityDisplayType());
			if(Utility.isNTDebug())
			Log.i(Utility.getNTDebugTag(), CLASS_TAG+"onCreate()");	
		}catch(Exception e){
			if(Utility.isNTDebug()){
				Log.e(Utility.getNTDebugTag(),CLASS_TAG+"onCreate() exception: "+e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	private Constants.FullScreenDisplay getActivityDisplayType(){
		try{
			// If the intent has no extras, getExtras() returns null and the exception is
			// swallowed. type then keeps its previous value, which is null on a fresh instance.
			type=(Constants.FullScreenDisplay) getIntent().getExtras().get("fullScreenType");
			if(Utility.isNTDebug()){
				Log.i(Utility.getNTDebugTag(),CLASS_TAG+"getActivityDisplayType()");
			}
		}catch(Exception e){
			if(Utility.isNTDebug()){
				Log.e(Utility.getNTDebugTag(),CLASS_TAG+"getActivityDisplayType() exception: "+e.getMessage());
				
			}
		}
		return type;
	}
	
	/**
	 * The interstitial and expandable branches do the same work; the type only changes which
	 * banner response the click handler reads.
	 */
	private void populateActivityContent(Constants.FullScreenDisplay type){
		try{
			if(type==Constants.FullScreenDisplay.INTERSTITIAL_ACTIVITY){	
				inflateInterstitialContent();
				// The false flag tells the image loader not to measure the view's actual size when
				// sizing the decoded image.
				ImageAware productImageAware = new ImageViewAware(adView, false);
				ImageLoader.getInstance().displayImage(largeImageUrl, productImageAware,ImageUtil.getDisplayImageOptions());
				setInterstialClickListeners();
				if(Utility.isNTDebug()){
					Log.i(Utility.getNTDebugTag(),CLASS_TAG+"populateACtivityContent() ");
				}
				
			}else if(type==Constants.FullScreenDisplay.EXPANDABLE_ACTIVITY){
				inflateInterstitialContent();
				ImageAware productImageAware = new ImageViewAware(adView, false);
				ImageLoader.getInstance().displayImage(largeImageUrl, productImageAware,ImageUtil.getDisplayImageOptions());
				setInterstialClickListeners();
				if(Utility.isNTDebug()){
					Log.i(Utility.getNTDebugTag(),CLASS_TAG+"populateACtivityContent()");
				}
			}else if(type== Constants.FullScreenDisplay.AD_WALL_ACTIVITY){
				setAdWallContent();
				if(Utility.isNTDebug()){
					Log.i(Utility.getNTDebugTag(),CLASS_TAG+"populateACtivityContent()");
				}
			}else if(type== Constants.FullScreenDisplay.GRID_VIEW_ACTIVITY){
				setGridViewContent();
				if(Utility.isNTDebug()){
					Log.i(Utility.getNTDebugTag(),CLASS_TAG+"populateACtivityContent()");
				}
			}
		}catch(Exception e){
			if(Utility.isNTDebug()){
				Log.e(Utility.getNTDebugTag(),CLASS_TAG+"populateACtivityContent() exception: "+e.getMessage());
			}
		}
	}
	
	/**
	 * Views are looked up only after setContentView, because findViewById on an empty content view
	 * returns null.
	 */
	private void inflateInterstitialContent(){
		try{
			setContentView(Utility.getResourceId(context.getApplicationContext()
					.getPackageName(), "layout", "nt_interstitial"));
			adView = findViewById(Utility.getResourceId(context.
												getApplicationContext().getPackageName(),"id", "nt_interstitialAd"));
			closeAd=findViewById(Utility.getResourceId(context.
									getApplicationContext().getPackageName(),"id","nt_closeInterstitialAd"));
			if(Utility.isNTDebug()){
				Log.i(Utility.getNTDebugTag(),CLASS_TAG+"inflateInterstitialContent()");
			}
		}catch(Exception e){
			if(Utility.isNTDebug()){
				Log.e(Utility.getNTDebugTag(),CLASS_TAG+"inflateInterstitialContent() exception: "+e.getMessage());
			}
		}
	}
	
	/**
	 * The close button gets its listener directly here, because setInterstialClickListeners would
	 * also touch adView, which this layout does not use.
	 */
	private void setAdWallContent(){
		try{
			setContentView(Utility.getResourceId(context.getApplicationContext()
					.getPackageName(), "layout", "nt_ad_wall"));
			listview = findViewById(Utility.getResourceId(context
					.getApplicationContext().getPackageName(), "id",
					"nt_ad_wall_listview"));
			closeAd = findViewById(Utility.getResourceId(context
					.getApplicationContext().getPackageName(), "id",
					"nt_close_ad_wall_completely"));
			closeAd.setOnClickListener(interstitialClickListener);
			if(Utility.isNTDebug()){
				Log.i(Utility.getNTDebugTag(),CLASS_TAG+"setAdWallContent()");
			}
			setAdaptersAndListeners();
		}catch(Exception e){
			if(Utility.isNTDebug()){
				Log.e(Utility.getNTDebugTag(),CLASS_TAG+"setAdWallContent() exception: "+e.getMessage());
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Shares the close button id with the ad wall layout, so the same branch in the click listener
	 * closes it.
	 */
	private void setGridViewContent(){
		try{
			setContentView(Utility.getResourceId(context.getApplicationContext()
					.getPackageName(), "layout", "nt_grid_view"));
			gridView=findViewById(Utility.getResourceId(context
					.getApplicationContext().getPackageName(), "id",
					"nt_grid_view"));
			closeAd = findViewById(Utility.getResourceId(context
					.getApplicationContext().getPackageName(), "id",
					"nt_close_ad_wall_completely"));
			closeAd.setOnClickListener(interstitialClickListener);
			if(Utility.isNTDebug()){
				Log.i(Utility.getNTDebugTag(),CLASS_TAG+"setAdWallContent()");
			}
			setAdaptersAndListeners();
		}catch(Exception e){
			if(Utility.isNTDebug()){
				Log.e(Utility.getNTDebugTag(),CLASS_TAG+"setAdWallContent() exception: "+e.getMessage());
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * Relies on type already being set by getActivityDisplayType. Each adapter doubles as the item
	 * click listener, so item taps are handled by the adapter object owned by the other view
	 * class.
	 */
	private void setAdaptersAndListeners() {
		
		if (type == Constants.FullScreenDisplay.AD_WALL_ACTIVITY) {
			try {
				listview.setAdapter(NTAdWallView.adWallBaseAdapter);
				listview.setOnItemClickListener(NTAdWallView.adWallBaseAdapter);
				if (Utility.isNTDebug()) {
					Log.i(Utility.getNTDebugTag(), CLASS_TAG + "setAdapters()");
				}
			} catch (Exception e) {
				if (Utility.isNTDebug()) {
					Log.e(Utility.getNTDebugTag(), CLASS_TAG
							+ "setAdapters() exception : " + e.getMessage());
				}
			}
		}else if(type == Constants.FullScreenDisplay.GRID_VIEW_ACTIVITY){
			try {
				gridView.setAdapter(NTGridView.adapterGridView);
				gridView.setOnItemClickListener(NTGridView.adapterGridView);
				if (Utility.isNTDebug()) {
					Log.i(Utility.getNTDebugTag(), CLASS_TAG + "setAdapters()");
				}
			} catch (Exception e) {
				if (Utility.isNTDebug()) {
					Log.e(Utility.getNTDebugTag(), CLASS_TAG
							+ "setAdapters() exception : " + e.getMessage());
				}
			}
		}
		

	}
	
	/**
	 * Must follow inflateInterstitialContent; if either view was not found, the null dereference
	 * is caught and no listener is attached.
	 */
	private void setInterstialClickListeners() {
		try {
			adView.setOnClickListener(interstitialClickListener);
			closeAd.setOnClickListener(interstitialClickListener);
			if(Utility.isNTDebug()){
				Log.i(Utility.getNTDebugTag(),CLASS_TAG+"setInterstialClickListeners()");
			}
		} catch (Exception e) {
			if(Utility.isNTDebug()){
				Log.e(Utility.getNTDebugTag(),CLASS_TAG+"inflateInterstitialContent() exception: "+e.getMessage());
			}
		}
		
	}
	
	/**
	 * Acts on the last instance created. If no instance was ever created, ac is null and the
	 * resulting exception is only logged.
	 */
	public static void removeActivity(){
		try{
			ac.finish();
			if(Utility.isNTDebug()){
				Log.i(Utility.getNTDebugTag(),CLASS_TAG+"removeActivity(): activity closed ");
			}
		}catch(Exception e){
			if(Utility.isNTDebug()){
				Log.e(Utility.getNTDebugTag(),CLASS_TAG+"removeActivity(): exception :"+e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
}
