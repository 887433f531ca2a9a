/*
 * Requests a grid of product ads for one placement and shows them in one of three ways, chosen by
 * adScaleType: a full-screen dialog, a grid inflated into a publisher-supplied LinearLayout, or a
 * separate full-screen activity. A constructor stores the context and placement, then
 * sendAdRequest passes request parameters and a response callback to CreativeTypeContoller. The
 * callback parses the JSON reply with Gson. The first non-empty reply is displayed through
 * applicableDataPopulation; later replies are appended to the held banner list and pushed to the
 * shared adapter. Each new instance overwrites the static fields context, placementId,
 * adapterGridView and adWallView.
 */
package com.nt.sdk.tyroo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.nt.sdk.tyroo.controller.CreativeTypeContoller;
import com.nt.sdk.tyroo.entity.Advertise;
import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.entity.PlaAdWall;
import com.nt.sdk.tyroo.entity.PlaAdWallResponse;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.Constants.AdScaleType;
import com.nt.sdk.tyroo.utils.ResourceParser;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NTGridView extends NTView {

	private View mView;
	private GridView gridView;
	private Dialog dialog;
	/**
	 * Set once display has begun; from then on, replies are appended to the grid instead of
	 * building a new view.
	 */
	private boolean viewPopulationDone = false;
	/**
	 * Blocks a second request while one is pending; the response callback clears it as its first
	 * step.
	 */
	private boolean requestSent = false;
	/**
	 * getAdvertiseList reads this response's banner count as the next start index, so an empty
	 * response is created in the constructor before any request.
	 */
	private PlaAdWallResponse mPlaAdWallResponse;
	private ImageView closeAd;

	private static Context context;

	private AdScaleType adScaleType;
	protected static String placementId;
	private String mPlacementId;
	/**
	 * Shared by all instances. setAdapters replaces it, and the ACTIVITY branch stores the
	 * response on it rather than in the Intent.
	 */
	public static AdapterGridView adapterGridView;
	static NTGridView adWallView;
	private static final String CLASS_TAG = "NTAdWallView:";

	/**
	 * Computed when each grid is created, from the Activity that Utils.getmContext() holds then;
	 * without an Activity only the screen key is used.
	 */
	protected String screenName = Utility.getScreenName(Utils.getmContext());
	protected static String[] uniqueIds;

	/**
	 * Registers this instance in adWallView, creates an empty adapter and response, and hands the
	 * context to Utils. It sends no request.
	 */
	public NTGridView(Context mContext) {
		super(mContext);
		adWallView = this;
		context = mContext;
		viewPopulationDone = false;
		adapterGridView = new AdapterGridView(context);
		mPlaAdWallResponse = new PlaAdWallResponse();
		Utils.setmContext(context);
	}

	public NTGridView(Context mContext, AdScaleType adScaleType,
			LinearLayout mlinearLayout, String advertiseViewId) {
		// this(mContext) runs first so the adapter and empty response exist before sendAdRequest
		// reads them.
		this(mContext);
		try {
			placementId = advertiseViewId;
			mPlacementId = advertiseViewId;
			mLinearLayout = mlinearLayout;
			this.adScaleType = adScaleType;
			// Any exception here is only logged in debug mode, so on failure the caller still gets
			// an object, but with no ad.
			sendAdRequest();
		} catch (Exception ex) {
			if (Utility.isNTDebug())
				Log.e(Utility.getNTDebugTag(), CLASS_TAG
						+ "constructor exception: " + ex.getMessage());
		}
	}

	public NTGridView(Context mContext, AdScaleType adScaleType,
			String advertiseViewId) {
		// Works like the layout constructor, but leaves mLinearLayout unchanged and builds a
		// ResourceParser from the context before requesting.
		this(mContext);
		try {
			placementId = advertiseViewId;
			mPlacementId = advertiseViewId;
			this.adScaleType = adScaleType;
			new ResourceParser(mContext);

			sendAdRequest();
		} catch (Exception ex) {
			if (Utility.isNTDebug())
				Log.e(Utility.getNTDebugTag(), CLASS_TAG
						+ "constructor exception: " + ex.getMessage());
		}
	}

	@Override
	public void sendAdRequest() {
		// A call made while a request is still pending does nothing.
		if (!requestSent) {
			requestSent = true;
			CreativeTypeContoller bannerContoller = new CreativeTypeContoller(
					context);
			bannerContoller.getCreativeTypes(getBannerParams(),
					getPlaResponseCallback());
		}
	}

  
	private CreativeTypeParams getBannerParams() {
		CreativeTypeParams mBannerParams = new CreativeTypeParams();
		mBannerParams.setDeviceLanguage(Utility.getDeviceLocale());
		mBannerParams.setLanguage(APP_LANGUAGE);
		// Index 0 of the device stats is sent as deviceX and index 1 as deviceY, both as strings.
		int arr[] = Utility.getDeviceStats(publisherContext);
		mBannerParams.setDeviceX("" + arr[0]);
		mBannerParams.setDeviceY("" + arr[1]);
		mBannerParams.setPackageName(publisherContext.getPackageName());
		mBannerParams.setIsMobile("true");
		mBannerParams.setRequestSource("SDK");
		mBannerParams.setApiVersion("3");
		mBannerParams.setHashCode(Utility.getPublisherHash());
		mBannerParams.setAds(getAdvertiseList());
		mBannerParams.setDirectImageUrl("1");
		return mBannerParams;
	}

	/**
	 * Builds a single Advertise. A placement of "-1" is replaced by the AD_WALL smart key. Pages
	 * are 10 items. The start index is the number of banners already held: after a first page of
	 * 10, the next request starts at 10, and after the merged second page it starts at 20.
	 */
	private List<Advertise> getAdvertiseList() {
		List<Advertise> mAdvertiseList = new ArrayList<Advertise>();
		String mAdViewId = new String();

			if ("-1".equals(mPlacementId))
				mAdViewId = Constants.CreativeType.AD_WALL.getSmartKeyString();
			else
				mAdViewId = mPlacementId.toString();
		    List<String> idList=new ArrayList<String>();
		    idList.add(mAdViewId);

		for (String adViewId : idList) {
			Advertise mAdvertise = new Advertise();
			mAdvertise.setAdViewId(adViewId);
			mAdvertise.setIsAdWall("false");
			mAdvertise.setSendRepeat(false);
			mAdvertise.setSize("" + 10);
			mAdvertise
			.setStartIndex("" + mPlaAdWallResponse.getBannerList().size());
			mAdvertiseList.add(mAdvertise);
		}
		return mAdvertiseList;
	}

	private ICallback<String> getPlaResponseCallback() {
		return new ICallback<String>() {
			@Override
			public void getResponse(String response) {
				// Cleared before parsing, so another page can still be requested after a failed
				// parse.
				requestSent = false;
				Gson mGson = new Gson();
				List<PlaAdWall> listPlaAdWall = new ArrayList<PlaAdWall>();
				// Copies the current banners before mPlaAdWallResponse is replaced, but only if
				// the previous response reported success.
				if (mPlaAdWallResponse.isSuccess()) {
					listPlaAdWall.addAll(mPlaAdWallResponse.getBannerList());
				}

					try {
						PlaAdWallResponse parsedResponse = mGson.fromJson(response,
								PlaAdWallResponse.class);
						// Gson returns null for a null or empty string, which is treated as a
						// failure.
						if (parsedResponse == null) {
							Utility.passFailCallback();
							return;
						}
						mPlaAdWallResponse = parsedResponse;
						// The publisher is notified with the newly parsed reply, before it is
						// merged with earlier pages.
						Utility.publisherCallbackAfterGettingResponse(mPlaAdWallResponse);
					} catch (Exception e) {
						if (Utility.isNTDebug()) {
							Log.d("NTSDK", "ERROR WITH THE RESPONSE");
						}
						Utility.passFailCallback();
						return;
					}

				// Once the grid exists, new banners go after the copied ones. For example, 10 held
				// plus 10 received gives 20, and the adapter redraws.
				if (viewPopulationDone) {
					for (int iCount = 0; iCount < mPlaAdWallResponse
							.getBannerList().size(); iCount++) {
						listPlaAdWall.add(mPlaAdWallResponse.getBannerList()
								.get(iCount));
					}
					mPlaAdWallResponse.setBannerList(listPlaAdWall);
					adapterGridView.setmPlaAdWallResponse(mPlaAdWallResponse);
					adapterGridView.notifyDataSetChanged();
				} else {
					// An empty first page leaves viewPopulationDone false, so a later reply can
					// still trigger the first display.
					if (mPlaAdWallResponse.getBannerList().size() > 0) {
						applicableDataPopulation();
						viewPopulationDone = true;
					}
				}
			}

		};
	}

	private void applicableDataPopulation() {
		try {
			// Set before any display work, so even if display throws, later replies append instead
			// of retrying display. A scale type outside the three branches shows nothing.
			viewPopulationDone = true;

			if (adScaleType == AdScaleType.DIALOG) {

				Utility.adUnitTracking(mPlaAdWallResponse, screenName);
				createDialogAd();

				if (Utility.isNTDebug())
					Log.i(Utility.getNTDebugTag(), CLASS_TAG
							+ "applicableDataPopulation() dialog");
			} else if (adScaleType == AdScaleType.VIEW_STUB) {
				Utility.adUnitTracking(mPlaAdWallResponse,screenName);
				populateViewStubData();
				if (Utility.isNTDebug())
					Log.i(Utility.getNTDebugTag(), CLASS_TAG
							+ "applicableDataPopulation() viewstub");
			} 
			else if (adScaleType == AdScaleType.ACTIVITY) {
				Utility.adUnitTracking(mPlaAdWallResponse,
						screenName);
			// Only this statement depends on isSuccess; the activity is started in either case.
			if(mPlaAdWallResponse.isSuccess())
				adapterGridView.setmPlaAdWallResponse(mPlaAdWallResponse);

				Intent callFullScreenActivity = new Intent(Intent.ACTION_VIEW);
				callFullScreenActivity.setClassName(publisherContext
						.getApplicationContext(),
						"com.nt.sdk.tyroo.view.NTFullScreenActivity");
				// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
				// context that is not an Activity.
				callFullScreenActivity
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				callFullScreenActivity.putExtra("fullScreenType",
						Constants.FullScreenDisplay.GRID_VIEW_ACTIVITY);
				publisherContext.startActivity(callFullScreenActivity);

				if (Utility.isNTDebug())
					Log.i(Utility.getNTDebugTag(), CLASS_TAG
							+ "applicableDataPopulation() activity");
			}
		} catch (Exception ex) {
			if (Utility.isNTDebug()) {
				Log.e(Utility.getNTDebugTag(), CLASS_TAG
						+ "applicableDataPopulation() exception: "
						+ ex.getMessage());
				ex.printStackTrace();
			}
		}

	}

	private void populateViewStubData() {
		try {
			// inflateView must run first because it sets gridView, which setAdapters uses. The
			// view stays invisible until the adapter is attached.
			inflateView();
			setAdapters();
			mView.setVisibility(View.VISIBLE);

			if (Utility.isNTDebug())
				Log.i(Utility.getNTDebugTag(), CLASS_TAG
						+ "populateViewStubData()");
		} catch (Exception ex) {
			if (Utility.isNTDebug()) {
				Log.e(Utility.getNTDebugTag(), CLASS_TAG
						+ "populateViewStubData() exception: "
						+ ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

	private void inflateView() {
		try {
			// Holds a pixel height, or the WRAP_CONTENT or MATCH_PARENT constant; only a pixel
			// height is checked against the display.
			int vireHeight = mLinearLayout.getLayoutParams().height;

			// developer defined height as a percentage of the display height
			int developerDefinedHeightForView = 0;

			if ((vireHeight != ViewGroup.LayoutParams.WRAP_CONTENT)
					&& (vireHeight != ViewGroup.LayoutParams.MATCH_PARENT)) {
				int displayHeight = Utility.getDeviceStats(publisherContext)[1];
				// Converts the height to a percentage of the display height. For example, 1500 px
				// on a 1920 px display gives 78, which is below 80 and throws nt_wrong_view_size,
				// so nothing is inflated. 1600 px gives 83 and passes.
				developerDefinedHeightForView = (vireHeight * 100) / displayHeight;
				if (developerDefinedHeightForView < 80)
					throw new Exception(
							publisherContext
									.getResources()
									.getString(
											Utility.getResourceId(
													publisherContext
															.getPackageName(),
													"string",
													"nt_wrong_view_size")));
			}

			// The layout and ids are looked up by name in the publisher's package, so these
			// resources must be present in the app.
			mView = LayoutInflater.from(publisherContext).inflate(
					Utility.getResourceId(publisherContext.getPackageName(),
							"layout", "nt_grid_view"), null);
			mLinearLayout.addView(mView);

			gridView = mView.findViewById(Utility.getResourceId(
					publisherContext.getPackageName(), "id", "nt_grid_view"));
			closeAd = mView.findViewById(Utility.getResourceId(
					publisherContext.getPackageName(), "id",
					"nt_close_ad_wall_completely"));

  		// Kept invisible here; populateViewStubData makes it visible after setAdapters.
  		mView.setVisibility(View.INVISIBLE);
			closeAd.setOnClickListener(clickListener);
		} catch (Exception ex) {
			if (Utility.isNTDebug()) {
				Log.e(Utility.getNTDebugTag(), CLASS_TAG
						+ " inflate() exception: " + ex.getMessage());
				ex.printStackTrace();
			}

		}

	}

	/**
	 * A new adapter is built only for a successful, non-empty response. It replaces the static
	 * adapterGridView, so pages appended later reach this grid. Item clicks are handled by the
	 * adapter itself.
	 */
	private void setAdapters() {
		try {
		if ((mPlaAdWallResponse.isSuccess())
				&& (mPlaAdWallResponse.getBannerList().size() > 0)) {
			adapterGridView = new AdapterGridView(context, mPlaAdWallResponse,
					adScaleType);
			gridView.setAdapter(adapterGridView);
			gridView.setOnItemClickListener(adapterGridView);
		
		} 
		else if(Utility.isNTDebug())
			Log.i(Utility.getNTDebugTag(),CLASS_TAG
					+ "setAdapters() not called --  If condition not statisfied");
		if (Utility.isNTDebug())
			Log.i(Utility.getNTDebugTag(), CLASS_TAG + "setAdapters()");
		} catch (Exception ex) {
			if (Utility.isNTDebug()) {
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "setAdapters() exception: " + ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

	private void createDialogAd() {
		try {
			if (Utility.isNTDebug())
				Log.i(Utility.getNTDebugTag(), CLASS_TAG + "createDialogAd()");
			// The dialog inflates its own view and never sets mView, so the close listener only
			// takes its dialog branch.
			dialog = new Dialog(publisherContext);

			View view = LayoutInflater.from(publisherContext).inflate(
					Utility.getResourceId(publisherContext.getPackageName(),
							"layout", "nt_grid_view"), null);
			gridView = view.findViewById(Utility.getResourceId(
					publisherContext.getPackageName(), "id", "nt_grid_view"));
			closeAd = view.findViewById(Utility.getResourceId(
					publisherContext.getPackageName(), "id",
					"nt_close_ad_wall_completely"));
			closeAd.setOnClickListener(clickListener);

			// Android requires requestWindowFeature to be called before setContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setAdapters();

			int[] resolutionArray = Utility.getDeviceStats(publisherContext);
			// The dialog window is sized to the full device dimensions from getDeviceStats.
			dialog.getWindow().setLayout(resolutionArray[0], resolutionArray[1]);

			dialog.setContentView(view);
			dialog.show();

		} catch (Exception ex) {
			if (Utility.isNTDebug()) {
				Log.e(Utility.getNTDebugTag(), CLASS_TAG + "createDialogAd() exception: " + ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

	/**
	 * One close listener serves both the view-stub layout and the dialog.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// mView is set only on the view-stub path, so the close hides the whole publisher
				// container.
				if (mView != null) {
					mLinearLayout.setVisibility(View.GONE);
					Utility.publisherCallbackAfterClosingAd();
				}

				if (Utility.isNTDebug())
					Log.i(Utility.getNTDebugTag(), CLASS_TAG
							+ "onClick(): close ad viewstub");

				if (dialog != null) {
					if (dialog.isShowing()) {
						// The publisher close callback fires only when a dialog was actually
						// showing.
						dialog.dismiss();
						dialog.cancel();
						// Snippet for closing ad button
						Utility.publisherCallbackAfterClosingAd();
						if (Utility.isNTDebug())
							Log.i(Utility.getNTDebugTag(), CLASS_TAG
									+ "onClick(): close ad dialog");
					}
				}

			} catch (Exception ex) {
				if (Utility.isNTDebug()) {
					Log.e(Utility.getNTDebugTag(), CLASS_TAG
							+ "onClick(): exception: " + ex.getMessage());
					ex.printStackTrace();
				}
			}
		}

	};
}
