/*
 * Requests an expandable banner ad, shows its small image inside the publisher's LinearLayout, and
 * on a tap either opens the ad's target URL or shows the large image full screen or in a dialog.
 * The constructor sends the request, and the callback parses the JSON into a BannerResponse and
 * extracts both image URLs. It then calls populateSmallImage, which must run before anything uses
 * smallAdImageView. One shared click listener serves the small image, the expanded image and the
 * close button. Several fields are static, so the most recent instance's placement id, response
 * and screen name replace those of earlier ones.
 */
package com.nt.sdk.tyroo.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nt.sdk.tyroo.controller.CreativeTypeContoller;
import com.nt.sdk.tyroo.entity.Advertise;
import com.nt.sdk.tyroo.entity.Banner;
import com.nt.sdk.tyroo.entity.BannerResponse;
import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.entity.ImageAttribute;
import com.nt.sdk.tyroo.entity.PlaAdWallResponse;
import com.nt.sdk.tyroo.imageutil.ImageUtil;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.model.CreativeData;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

class NTExpandableView extends NTView {

	private static final String CLASS_TAG = "NTEpandableView:";

	private static final int FULL_SCREEN = 1010;

	/**
	 * Static and reset to null by each constructor, and this class never assigns it anything else;
	 * the click handler reads its size to choose between opening the target URL and expanding.
	 */
	protected static Bitmap LARGE_IMAGE_BITMAP = null;

	/**
	 * Set by each constructor from publisherContext, so it names the screen of the most recent
	 * expandable view; without an Activity only the screen key is used.
	 */
	public static String screenName;
	private static long lastTimestamp;
	private static String imageTrackingUrl;
	/**
	 * Set when the small image is tapped; a tap on the expanded image opens the target URL only
	 * once this is true.
	 */
	private boolean isExpandedDisplayed = Boolean.FALSE;
	private static boolean isSmallDisplayed = Boolean.FALSE;
	/**
	 * Static, so a later instance's id replaces it for every instance; "-1" switches the request
	 * to the smart key.
	 */
	private static String placementId;

	/**
	 * Package-visible static copy of the last parsed response, while bannerResponse below keeps
	 * this instance's own response.
	 */
	static BannerResponse mBannerResponse;
	private BannerResponse bannerResponse;
	private Bitmap smallImageBitmap;
	private String smallImageUrl;
	private String largeImageUrl;
	private PlaAdWallResponse mPlaAdWallResponse;
	private View mView;
	private Constants.AdScaleType adScaleType;
	private ImageView smallAdImageView;
	private ImageView expandedImage;
	private ImageView extendiAdCloseAd;
	private AlertDialog expandedAlertDialog;

	private NTExpandableView(Context context) {
		super(context);
	}

	/**
	 * This constructor is used when developer determines where to place the ad view on
	 * his screen. He will provide us a LinearLayout where ad should be placed.
	 * 
	 * @param activityContext
	 * @param adSize
	 * @param mLinearLayout
	 * @param placementID
	 */

	NTExpandableView(Context activityContext, Constants.AdScaleType adSize, LinearLayout mLinearLayout, String placementID) {
		this(publisherContext);
		screenName = Utility.getScreenName(publisherContext);
		LARGE_IMAGE_BITMAP = null;
		try {
			this.mLinearLayout = mLinearLayout;
			placementId = placementID;
			adScaleType = adSize;
			mPlaAdWallResponse = new PlaAdWallResponse();
			// The image loader is set up before the request so that ImageLoader.getInstance() is
			// ready when the small image is displayed.
			ImageUtil mImageUtil = new ImageUtil(publisherContext);
			mImageUtil.getImageLoaderInitiate();

			if (Utility.isNTDebug()) {
				Log.i(Utility.getNTDebugTag(), CLASS_TAG + "constructor ad View id" + placementID);
			}

			// The ad arrives later through the callback; an exception here or during setup is only
			// logged, and only in debug mode.
			sendAdRequest();
		}
		catch (Exception ex) {
			if (Utility.isNTDebug()) {
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "constructor exception: " + ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void sendAdRequest() {
		CreativeData.idForStaticResponse = 3;

		Utils.setmContext(publisherContext);
		CreativeTypeContoller mCreativeTypeContoller = new CreativeTypeContoller(publisherContext);
		mCreativeTypeContoller.getCreativeTypes(getBannerParams(), getBannerResponseCallback());
	}

	/**
	 * Success needs a non-empty banner list whose first banner has exactly two images; a first
	 * banner with three images, or any parse exception, leads to the fail callback instead.
	 */
	private ICallback<String> getBannerResponseCallback() {
		return new ICallback<String>() {
			@Override
			public void getResponse(String response) {
				try {
					Gson gson = new Gson();
					mBannerResponse = gson.fromJson(response, BannerResponse.class);
					bannerResponse = mBannerResponse;
					// first banner carries the small image at index 0 and the large image at index 1
					if (mBannerResponse.getBannerList().size() > 0
							&& mBannerResponse.getBannerList().get(0).getImageList().size() == 2) {
						smallImageUrl = mBannerResponse.getBannerList().get(0).getImageList()
								.get(0).getDirectImageUrl();
						largeImageUrl = mBannerResponse.getBannerList().get(0).getImageList()
								.get(1).getDirectImageUrl();
						// The publisher is notified first, then the small image is shown, which
						// also records an impression, and ad-unit tracking comes last.
						Utility.publisherCallbackAfterGettingResponse(mBannerResponse);
						populateSmallImage();
						Utility.adUnitTracking(mBannerResponse, screenName);
					}
					else {
						Utility.passFailCallback();
					}
				}
				catch (Exception e) {
					Utility.passFailCallback();
				}
			}
		};
	}

	protected void populateSmallImage() {
		// Inflated with a null root and then added to the layout, so each call adds one more
		// banner view to mLinearLayout.
		mView = LayoutInflater.from(publisherContext).inflate(Utility.getResourceId(publisherContext.getPackageName(), "layout", "nt_banner1"), null);
		mLinearLayout.addView(mView);
		smallAdImageView = mView.findViewById(Utility.getResourceId(publisherContext.getPackageName(), "id", "nt_bannerAd"));

		ImageAware productImageAware = new ImageViewAware(smallAdImageView, false);
		// Loads asynchronously into the view, and the listener is attached straight away.
		ImageLoader.getInstance().displayImage(smallImageUrl, productImageAware, ImageUtil.getDisplayImageOptions());
		smallAdImageView.setOnClickListener(clickListener);
		isSmallDisplayed = Boolean.TRUE;
		Utility.impresionTracking(bannerResponse, screenName);
	}
	/**
	 * Depends on populateSmallImage having set smallAdImageView; if it has not, the resulting
	 * exception is caught and logged in debug mode.
	 */
	private void setClickListeners() {
		try {
			smallAdImageView.setOnClickListener(clickListener);

			if (Utility.isNTDebug()) {
				Log.i(Utility.getNTDebugTag(), CLASS_TAG + "setClickListeners()");
			}
		}
		catch (Exception e) {
			if (Utility.isNTDebug()) {
				Log.i(Utility.getNTDebugTag(), CLASS_TAG + "setClickListeners() exception:" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dispatches by view id, resolving each resource id by name at click time, so one listener
	 * serves all three views.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();

			try {
				if (id == Utility.getResourceId(publisherContext.getPackageName(), "id", "nt_bannerAd")) {
					if (Utility.isNTDebug()) {
						Log.i(Utility.getNTDebugTag(), CLASS_TAG + "onClick() : Expand Ad");
					}
					isExpandedDisplayed = Boolean.TRUE;
					// The target URL opens only when a large bitmap exists and its height or width
					// is at most 1: a 1x500 bitmap navigates, while a null or 300x250 bitmap
					// expands.
					if (LARGE_IMAGE_BITMAP != null && (LARGE_IMAGE_BITMAP == null || LARGE_IMAGE_BITMAP.getHeight() <= 1 || LARGE_IMAGE_BITMAP.getWidth() <= 1)) {
						triggerTargetUrl();
					}
					else {
						populateAppropriateExpandedView();
					}
				}
				else if (id == Utility.getResourceId(publisherContext.getPackageName(), "id", "nt_interstitialAd")) {
					if (isExpandedDisplayed) {
						triggerTargetUrl();
					}
				}
				else if (id == Utility.getResourceId(publisherContext.getPackageName(), "id", "nt_closeInterstitialAd")) {
					// If no dialog was ever built this throws, and the exception is caught and
					// logged, so the publisher callback is skipped.
					expandedAlertDialog.dismiss();
					expandedAlertDialog.cancel();
					Utility.publisherCallbackAfterClosingAd();
				}
			}
			catch (Exception ex) {
				if (Utility.isNTDebug()) {
					Log.e(Utility.getNTDebugTag(), CLASS_TAG + "onClick() exception: " + ex.getMessage());
					ex.printStackTrace();
				}
			}
		}
	};

	private CreativeTypeParams getBannerParams() {
		CreativeTypeParams creativeTypeParams = new CreativeTypeParams();

		creativeTypeParams.setDeviceLanguage(Utility.getDeviceLocale());
		creativeTypeParams.setLanguage(APP_LANGUAGE);
		// Index 0 is sent as the device X and index 1 as the device Y.
		int[] deviceDimensions = Utility.getDeviceStats(publisherContext);
		creativeTypeParams.setDeviceX(String.valueOf(deviceDimensions[0]));
		creativeTypeParams.setDeviceY(String.valueOf(deviceDimensions[1]));
		creativeTypeParams.setPackageName(publisherContext.getPackageName());
		creativeTypeParams.setIsMobile(String.valueOf(true));
		creativeTypeParams.setRequestSource("SDK");
		creativeTypeParams.setApiVersion("3");
		creativeTypeParams.setHashCode(Utility.getPublisherHash());
		creativeTypeParams.setAds(getAdvertiseList());
		creativeTypeParams.setDirectImageUrl("1");
		return creativeTypeParams;
	}

	/**
	 * Always returns a single Advertise, asking for 10 items and starting at the current size of
	 * mPlaAdWallResponse's banner list.
	 */
	private List<Advertise> getAdvertiseList() {
		List<Advertise> adList = new ArrayList<Advertise>();
		String placementKey = new String();
		// "-1" means no placement id was given, so the smart key is used instead
		if ("-1".equals(placementId)) {
			placementKey = Constants.CreativeType.EXPANDABLE.getSmartKeyString();
		}
		else {
			// A null placementId gets past the "-1" check and throws here; the exception reaches
			// the constructor's catch, so no request is sent.
			placementKey = placementId.toString();
		}
		List<String> strAddList = new ArrayList<String>();
		strAddList.add(placementKey);
		strAddList.forEach((addViewId) -> {
			Advertise ad = new Advertise();
			ad.setAdViewId(addViewId);
			ad.setIsAdWall(String.valueOf(false));
			ad.setSendRepeat(false);
			ad.setSize(String.valueOf(10));
			ad.setStartIndex(String.valueOf(mPlaAdWallResponse.getBannerList().size()));
			adList.add(ad);
		});
		return adList;
	}


	/**
	 * Opens the first banner's target URL after putting the required ids and the screen name right
	 * after "&optionalParams="; for "a&optionalParams=&b" the result is "a&optionalParams=" + ids
	 * + screenName + "&b". A URL without that marker is opened unchanged.
	 */
	private void triggerTargetUrl() {
		String redirectUrl = bannerResponse.getBannerList().get(0).getTargeturl().toString();
		redirectUrl = redirectUrl.replace("&optionalParams=", "&optionalParams=".concat(Utility.getrequiredIds().concat(screenName)));
		if (Utility.isNTDebug()) {
			Log.i(Utility.getNTDebugTag(), CLASS_TAG + "triggerTargetUrl()");
			Log.i(Utility.getNTDebugTag(), CLASS_TAG + "target url: " + redirectUrl);
		}
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(redirectUrl));
		// NEW_TASK lets startActivity run from a context that may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		publisherContext.startActivity(intent);
	}

	// This method is used to populate the appropriate expanded view based on the adScaleType
	private void populateAppropriateExpandedView() {
		try {
			// Only ACTIVITY opens the full-screen activity; every other scale type shows the
			// dialog.
			if (adScaleType == Constants.AdScaleType.ACTIVITY) {
				startInterstitialActivity();
			}
			else {
				expandDialogAd();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Starting fullScreen Activity to display the expanded ad
	private void startInterstitialActivity() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The activity is addressed by class name and receives the display type and the large
			// image URL as extras.
			intent.setClassName(publisherContext.getApplicationContext(), "com.nt.sdk.tyroo.view.NTFullScreenActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("fullScreenType", Constants.FullScreenDisplay.EXPANDABLE_ACTIVITY);
			intent.putExtra("largeImageUrl", largeImageUrl);
			// The impression is recorded before launch, even if the launch below then fails.
			Utility.impresionTracking(bannerResponse, screenName);
			// the full-screen screen opens the target of the static response
			mBannerResponse = bannerResponse;
			((Activity) publisherContext).startActivityForResult(intent, FULL_SCREEN);
			if (Utility.isNTDebug()) {
				Log.i(Utility.getNTDebugTag(), CLASS_TAG + "startInterstitialActivity()");
			}
		}
		catch (Exception e) {
			if (Utility.isNTDebug()) {
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "startInterstitialActivity(): exception: " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	// Expanding ad in a dialog when the adScaleType is not ACTIVITY
	private void expandDialogAd() {
		LayoutInflater factory;
		try {
			if (Utility.isNTDebug()) {
				Log.i(Utility.getNTDebugTag(), CLASS_TAG + "expandAd()");
			}
			factory = LayoutInflater.from(publisherContext);
			ViewGroup parentView = null;
			// Inflated with no parent, because the view becomes the dialog's content rather than
			// part of the publisher's layout.
			View view = factory.inflate(Utility.getResourceId(publisherContext.getPackageName(), "layout", "nt_interstitial_dialog"), parentView);

			expandedImage = view.findViewById(Utility.getResourceId(publisherContext.getPackageName(), "id", "nt_interstitialAd"));
			extendiAdCloseAd = view.findViewById(Utility.getResourceId(publisherContext.getPackageName(), "id", "nt_closeInterstitialAd"));
			
			ImageAware productImageAware = new ImageViewAware(expandedImage, false);
			ImageLoader.getInstance().displayImage(largeImageUrl, productImageAware, ImageUtil.getDisplayImageOptions());
			Utility.impresionTracking(bannerResponse, screenName);
			// Reattaches the listener to the small image before the two dialog views get theirs.
			setClickListeners();

			extendiAdCloseAd.setOnClickListener(clickListener);
			expandedImage.setOnClickListener(clickListener);
			
			expandedAlertDialog = new AlertDialog.Builder(publisherContext).create();
			expandedAlertDialog.show();
			// The content view is set after show(), so the dialog displays the inflated ad layout.
			expandedAlertDialog.setContentView(view);
		}
		catch (Exception e) {
			if (Utility.isNTDebug()) {
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "expandAd() exception:" + e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
