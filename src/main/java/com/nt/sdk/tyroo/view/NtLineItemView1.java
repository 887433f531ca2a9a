/*
 * Builds a strip of recommended ads inside the publisher's LinearLayout and handles clicks on its
 * items. The constructor always starts a user-data fetch, either directly or through renderAds.
 * That callback stores the behaviour details and sends the ad request. The ads callback parses the
 * JSON into a PlaAdWallResponse, builds one of four layout and adapter pairs, and then posts the
 * stored user details. The static event, search string and ad list are shared across all instances
 * and decide which constructor branch runs.
 */
package com.nt.sdk.tyroo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.nt.sdk.R;
import com.nt.sdk.tyroo.controller.CreativeTypeContoller;
import com.nt.sdk.tyroo.controller.DataFetcherController;
import com.nt.sdk.tyroo.controller.SendUserDetailsController;
import com.nt.sdk.tyroo.entity.Advertise;
import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.entity.DataSender.SetData;
import com.nt.sdk.tyroo.entity.PlaAdWall;
import com.nt.sdk.tyroo.entity.PlaAdWallResponse;
import com.nt.sdk.tyroo.entity.UserBehaviourDetails;
import com.nt.sdk.tyroo.horizontalListView.widget.AdapterView;
import com.nt.sdk.tyroo.horizontalListView.widget.HListView;
import com.nt.sdk.tyroo.imageutil.ImageUtil;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * This is the class which creates logical views and adapters to add in UI and then
 * displays the recommended ad after fetching it from the ad server. 
 *
 */
public class NtLineItemView1 extends NtRecomendedView {

	/**
	 * Event type of the last fetch, shared by every instance; compared in the constructor to
	 * decide whether to refetch.
	 */
	private static Constants.EventType mStaticEvent;
	/**
	 * Search string read at the last fetch, shared by every instance and compared together with
	 * the event type.
	 */
	private static String mStaticSearchString;
	String recommendedAds, placementId;
	private String stringPosition;
	private View mView;
	/**
	 * Shared across instances and replaced by each parsed ads response, so an empty list here
	 * forces the constructor's fetch branch.
	 */
	private static List<PlaAdWall> mPlaAdWallList = new ArrayList<PlaAdWall>();
	private String mRecommendedAds;

	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;
	LinearLayout layoutForGridInCardView;

	/**
	 * Shared counter, reset to 0 by renderAds.
	 */
	private static int mAdCounter = 0;
	private static long adShownTime = 0;
	private final String CLASS_TAG = "NtLineItemView:";
	public int intPosition;

	private Context mContext;
	private LinearLayout mLinearLayout;
	private SetData mSetData;
	private int searchTextViewid;
	private Hashtable<String, Bitmap> imageCache;
	private List<String> requestArrayList;
	private PlaAdWallResponse mPlaAdWallResponse;
	/**
	 * Hides the base class field of the same name; setAdapters picks its layout branch from this
	 * copy.
	 */
	private Constants.Layout mLayout;
	/**
	 * Evaluated for each instance, from the screen held by Utils.getmContext() when the view is
	 * created.
	 */
	private String screenName = Utility.getScreenName(Utils.getmContext());
	private PagerAdapter mAdapterListView, mAdapterListViewBanner;
	private AdapterGrid_in_List mNativeAdapter;
	private AdapterBigGrid_in_List mNativeAdapterBig;
	private HListView hListView;
	private ViewPager mViewPager;
	private Handler mHandler;
	private UserBehaviourDetails mUserBehaviourDetails;
	/**
	 * An invalid url string.
	 */
	private final String invalidUrl = "$$";

	/**
	 * Constructor of the class.
	 * 
	 */
	public NtLineItemView1() {
		// Passes the base class's static publisherContext, so this instance gets whatever context
		// the last base constructor stored, or null if none has run.
		super(publisherContext);
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param publisherContext
	 *            reference of the application context.
	 * @param eventType
	 *            reference to event details.
	 * @param linearLayout
	 *            reference to the linear layout.
	 * @param setData
	 *            reference to the details to be set by publisher.
	 * @param searchTextViewid
	 *            is just an identifier.
	 * @param layout
	 *            layout type (horizontal/vertical).
	 * @param adViewId
	 *            unique placement id.
	 */
	public NtLineItemView1(Context publisherContext, Constants.EventType eventType, LinearLayout linearLayout, SetData setData, int searchTextViewid, Constants.Layout layout, String adViewId) {

		// The base constructor stores the context in the static publisherContext and in Utils,
		// which Utility.getScreenName and the later requests read.
		super(publisherContext);

		mContext = publisherContext;
		this.eventType = eventType;
		mLinearLayout = linearLayout;
		mSetData = setData;
		this.searchTextViewid = searchTextViewid;
		mLayout = layout;
		// A null or empty id becomes the literal "-1", which getAdvertiseList checks to fall back
		// to the ad wall smart key; for example, adViewId "" becomes "-1" and then AD_WALL.
		if(adViewId == null || adViewId.equalsIgnoreCase("")){
			placementId = "-1";
		}else{
			placementId = adViewId;
		}

		// On a new instance both fields start null, so the first branch creates them.
		if (imageCache == null) {
			imageCache = new Hashtable<String, Bitmap>();
		} else {
			imageCache.clear();
		}
		if (requestArrayList == null) {
			requestArrayList = new ArrayList<String>();
		} else {
			requestArrayList.clear();
		}

		// The image loader is initialised before any adapter can be built from the ad response.
		ImageUtil imageUtil = new ImageUtil(mContext);
		imageUtil.getImageLoaderInitiate();
		// Refetches when no ads are cached, the event type changed, or the search string differs.
		// The new values are stored first so the next instance compares against them.
		if (mPlaAdWallList.size() == 0 || mStaticEvent != this.eventType || mStaticSearchString != Utils.getSearchedString(mContext, searchTextViewid)) {
			
			mStaticEvent = this.eventType;
			mStaticSearchString = Utils.getSearchedString(mContext, searchTextViewid);
			DataFetcherController dataFetcherController = new DataFetcherController();
			dataFetcherController.getUserData(publisherContext, mSetData, searchTextViewid, sendUserDataCallBack());

		} else {

			// renderAds also calls getUserData with the same callback, so both branches end in a
			// fresh ad request.
			renderAds();
		}


	}


	/**
	 * Callback for sending customized user data.
	 * @return user data.
	 */
	private ICallback<UserBehaviourDetails> sendUserDataCallBack(){

		// Starts the request chain: user data, then getEventDetailAndInitiateRequest, then
		// sendAdRequest.
		ICallback<UserBehaviourDetails> iCallback =  new ICallback<UserBehaviourDetails>() {

			@Override
			public void getResponse(UserBehaviourDetails userBehaviourDetails) {
				getEventDetailAndInitiateRequest(userBehaviourDetails);
			}
		};

		return iCallback;
	}



	/**
	 * Sending user behavioral data to the app server.
	 */
	public void sendDataRequest(){
		// Posts the details stored by getEventDetailAndInitiateRequest. It is called from the ads
		// callback even when the banner list is empty.
		SendUserDetailsController sendUserDetailsController = new SendUserDetailsController(publisherContext);
		sendUserDetailsController.getRecommendedAds(mUserBehaviourDetails, getRecommendedDataCallBack());
	}

	/**
	 * Callback for receiving the response from the server of sending user data.
	 */
	private ICallback<String> getRecommendedDataCallBack(){
		ICallback<String> iCallback  = new ICallback<String>() {

			@Override
			public void getResponse(String response) {
				// The server's response body is ignored; it is only logged in debug mode.
				if (Utility.isNTDebug()) {
					Log.i("NTSDK", "DATA SENT SUCCESSFULLy");
					Log.i("NTSDK", "DATA SENT SUCCESSFULLy");

				}
			}
		};
		return iCallback;
	}

	/**
	 * Callback for receiving recommended ads.
	 * @return ads data.
	 */
	private ICallback<String> getRecommendedAdsCallBack(){

		ICallback<String> iCallback  = new ICallback<String>() {

			@Override
			public void getResponse(String response) {
				try {
					// Keeps the raw JSON so startingProductDetailActivity can pass the whole
					// response to the detail screen.
					mRecommendedAds = response;
					Gson gson = new Gson();
					// Gson returns null for a null response and throws on malformed JSON. Either
					// way the next lines fail into the catch block.
					mPlaAdWallResponse = gson.fromJson(response, PlaAdWallResponse.class);			
					// Replacing the shared list makes the next instance with the same event and
					// search string take the renderAds branch.
					mPlaAdWallList = mPlaAdWallResponse.getBannerList();
					// The publisher is notified before the size check, so it also hears about an
					// empty result.
					Utility.publisherCallbackAfterGettingResponse(mPlaAdWallResponse);
					// Layout and tracking run only when at least one ad came back. A null banner
					// list throws here and reaches the fail callback.
					if(mPlaAdWallResponse.getBannerList().size() > 0){
						setAdapters();	
						Utility.adUnitTracking(mPlaAdWallResponse, screenName);
					}
					sendDataRequest();
		
				} catch (Exception e) {
					if (Utility.isNTDebug()) {
						Log.i("NTSDK", "Data= " + response + "...Exception=" + e.toString());
					}
					Utility.passFailCallback();
				}
			}
		};
		return iCallback;
	}





	/**
	 * Setting adapters.
	 */
	public void setAdapters(){
		try {
			// The two list layouts use a ViewPager that is appended to the container without
			// clearing it. The grid layouts use the HListView and go through onClick, which
			// replaces the container's children.
			if(mLayout == Constants.Layout.LISTVIEW){
				mView = LayoutInflater.from(publisherContext).inflate(Utility.getResourceId(publisherContext.getPackageName(), "layout","view_pager_view"), null);
				mLinearLayout.addView(mView);
				mAdapterListView = new AdapterListView(publisherContext, mPlaAdWallResponse, mLayout);
				mViewPager = mView.findViewById(R.id.pager);
				mViewPager.setAdapter(mAdapterListView);	
			}else if(mLayout == Constants.Layout.GRIDVIEWBIG){

				mView = LayoutInflater.from(publisherContext).inflate(Utility.getResourceId(publisherContext.getPackageName(), "layout","horizontal_view"), null);
				mLinearLayout.addView(mView);
				mNativeAdapterBig = new AdapterBigGrid_in_List(publisherContext, mPlaAdWallResponse, mLayout);		
				hListView = mView.findViewById(R.id.hListView1);
				hListView.setAdapter(mNativeAdapterBig);
				onClick();
			}else if(mLayout == Constants.Layout.LISTVIEWBANNER){
				mView = LayoutInflater.from(publisherContext).inflate(Utility.getResourceId(publisherContext.getPackageName(), "layout","view_pager_view_banner"), null);
				mLinearLayout.addView(mView);
				mAdapterListViewBanner = new AdapterListViewBanner(publisherContext, mPlaAdWallResponse, mLayout);
				mViewPager = mView.findViewById(R.id.pager_banner);
				mViewPager.setAdapter(mAdapterListViewBanner);	
			}else{
				// Unlike the big grid branch, the view is not added here; onClick adds it.
				mView = LayoutInflater.from(publisherContext).inflate(Utility.getResourceId(publisherContext.getPackageName(), "layout","horizontal_view"), null);
				mNativeAdapter = new AdapterGrid_in_List(publisherContext, mPlaAdWallResponse, mLayout);		
				hListView = mView.findViewById(R.id.hListView1);
				hListView.setAdapter(mNativeAdapter);
				onClick();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}	

	/**
	 * Setting on OnItem Click Listener.
	 */
	public void onClick(){

		try {
			hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					Gson gson = new Gson();
					// The position indexes this view's own response list, matching the adapter's order.
					List<PlaAdWall> plaAdWallList = mPlaAdWallResponse.getBannerList();
					String plaAdWallString = gson.toJson(plaAdWallList.get(position));
					// Product items flagged as card view "1" get first-click tracking and open the
					// in-SDK detail screen; any other item opens its target URL.
					if(plaAdWallList.get(position).getOffertype().equalsIgnoreCase("product") && 
							plaAdWallList.get(position).getIsCardView().equalsIgnoreCase("1")){
						Utility.firstClickTracking(mPlaAdWallResponse, position, screenName);
						startingProductDetailActivity(plaAdWallString, position);
					}else{
						openTargetUrl(plaAdWallList.get(position));
					}

				}});
			// Clearing first leaves this ad view as the container's only child, even after the big
			// grid branch already added it.
			if(mLinearLayout.getChildCount()>0){
				mLinearLayout.removeAllViews();	
			}
			mLinearLayout.addView(mView);
			mLinearLayout.setClickable(true);


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Launching the activity the shows the product detail.
	 * @param plaAdWallString
	 * @param position
	 */
	protected void startingProductDetailActivity(String plaAdWallString,
			int position) {

		Intent intent = new Intent(mContext, ProductDetailActivity.class);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("plaAdWall", plaAdWallString);
		intent.putExtra("plaAdWallResponse", mRecommendedAds);
		mContext.startActivity(intent);
	}

	@Override
	public void sendAdRequest() {
		// The ad server's response goes to getRecommendedAdsCallBack, which builds the views.
		CreativeTypeContoller bannerContoller = new CreativeTypeContoller(publisherContext);
		bannerContoller.getCreativeTypes(getBannerParams(), getRecommendedAdsCallBack());
	}

	/**
	 * To get the meta data for sending to the server to fetch relevant ads.
	 * @return the params for the request.
	 */
	private CreativeTypeParams getBannerParams(){
		CreativeTypeParams creativeTypeParams = new CreativeTypeParams();
		creativeTypeParams.setDeviceLanguage(Utility.getDeviceLocale());
		creativeTypeParams.setLanguage(NTView.APP_LANGUAGE);

		// Index 0 is sent as the device X value and index 1 as the Y value.
		int deviceStats[] = Utility.getDeviceStats(publisherContext);
		creativeTypeParams.setDeviceX(String.valueOf(deviceStats[0]));
		creativeTypeParams.setDeviceY(String.valueOf(deviceStats[1]));
		creativeTypeParams.setPackageName(publisherContext.getPackageName());
		creativeTypeParams.setIsMobile("true");		
		creativeTypeParams.setRequestSource("SDK");
		creativeTypeParams.setApiVersion("3");	
		creativeTypeParams.setHashCode(Utility.getPublisherHash());
		creativeTypeParams.setAds(getAdvertiseList());
		creativeTypeParams.setDirectImageUrl("1");
		return creativeTypeParams;
	}


	/**
	 * 
	 * @return the ads list.
	 */
	private List<Advertise> getAdvertiseList(){
		List<Advertise> advertiseList = new ArrayList<Advertise>();
		String requiedListsString = new String();

		// The literal "-1" assigned in the constructor selects the ad wall key; any other id is
		// sent as given.
		if(placementId == "-1"){
			requiedListsString = Constants.CreativeType.AD_WALL.getSmartKeyString();
		}else{
			requiedListsString = placementId.toString();
		}

		List<String> advtList = new ArrayList<String>();
		advtList.add(requiedListsString);

		// The list always holds exactly one id, so exactly one Advertise is sent.
		for(String adViewId : advtList){

			Advertise advertise = new Advertise();
			advertise.setAdViewId(adViewId);
			advertise.setIsAdWall("false");
			advertise.setSendRepeat(false);
			// Each request asks for size "10" starting at index "0", without repeats.
			advertise.setSize(String.valueOf(10));
			advertise.setStartIndex("0");
			advertiseList.add(advertise);
		}

		return advertiseList;
	}

	/**
	 * After receiving the parameters from initiating the request.
	 * @param  userBehaviourDetails data.
	 */
	public void getEventDetailAndInitiateRequest(UserBehaviourDetails userBehaviourDetails){
		// Stored before the request so that sendDataRequest, run after the ads arrive, posts these
		// details.
		mUserBehaviourDetails = userBehaviourDetails;
		sendAdRequest();
	}


	@SuppressLint("NewApi")
	private void renderAds() {
		LayoutInflater.from(publisherContext);
		// The counter is reset before the fetch that every renderAds call starts.
		mAdCounter = 0;
		DataFetcherController dataFetcherController = new DataFetcherController();
		dataFetcherController.getUserData(publisherContext, mSetData, searchTextViewid, sendUserDataCallBack());
	}


	/**
	 * Opening the target activity which is corresponding to the target URL provided by app server.
	 * @param currentPlaAdWall 
	 */
	private void openTargetUrl(PlaAdWall currentPlaAdWall) {
		// A null target URL or a missing handler for the intent throws here and is caught, so the
		// click then does nothing.
		try{
			String targetUrl = currentPlaAdWall.getTargeturl().toString();
			// Inserts the required ids and the screen name right after "optionalParams=". For
			// example "a&optionalParams=x" becomes "a&optionalParams=" + ids + screen + "x". A URL
			// without that marker is used unchanged.
			String targetUrlString=targetUrl.replace("&optionalParams=", "&"+"optionalParams="+Utility.getrequiredIds()+screenName);
			if(Utility.isNTDebug()) {
				Log.i(Utility.getNTDebugTag(), CLASS_TAG + "onCLick(): ad clicked");
				Log.i(Utility.getNTDebugTag(),CLASS_TAG + "onClick() target url: " + targetUrlString);
			}
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrlString));
			publisherContext.startActivity(browserIntent);
		}catch(Exception exp){
			exp.printStackTrace();
		}
		
		
	}

}
