/*
 * Holds process-wide SDK state in static fields and supplies device, URL-building and tracking
 * helpers for ad requests. getInstance builds the single instance once. Its constructor stores the
 * application context and loads the app id, publisher hash, debug flag and refresh interval from
 * the "ntPreferences" shared preferences, along with the device's ANDROID_ID and locale language.
 * Most other methods are static and read these fields, so getInstance (or setApplicationContext
 * and the setters) must run before any helper that needs the context or the loaded values.
 * Tracking methods append the common query string from getrequiredIds and a screen fragment to a
 * URL taken from an ad response, then pass it to a controller that sends it. Callback methods
 * report PASS, FAIL or CLOSE to the callback registered through setmPublisherCallback.
 */
package com.nt.sdk.tyroo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.nt.sdk.tyroo.controller.AdUnitUrlController;
import com.nt.sdk.tyroo.controller.ImpressionController;
import com.nt.sdk.tyroo.controller.ProductFirstClickController;
import com.nt.sdk.tyroo.entity.Banner;
import com.nt.sdk.tyroo.entity.BannerResponse;
import com.nt.sdk.tyroo.entity.ImageAttribute;
import com.nt.sdk.tyroo.entity.PlaAdWall;
import com.nt.sdk.tyroo.entity.PlaAdWallResponse;
import com.nt.sdk.tyroo.interfaces.ICallback;

import java.util.Locale;

/**
 * Utility class which captures different device parameters required for sending
 * ad request to the ad server.
 * 
 */
public class Utility {

	private boolean isCallPersmissionEnabled;
	private static String publisherHash = null;
	private static String packageName;
	private static Integer appId;
	private static boolean ntDebug;
	/**
	 * -1 marks the interval as not yet loaded. setAppIdentity reads the stored value only while it
	 * is still -1, so a value set earlier through setRefreshInterval is kept.
	 */
	private static int refreshInterval = -1;
	/**
	 * A single array shared by every caller. getDeviceStats overwrites it in place and returns it,
	 * and getResolution returns the same array, so a caller that keeps the reference sees later
	 * updates. It holds {0, 0} until the first successful getDeviceStats.
	 */
	private static int[] resolution = new int[2];
	/**
	 * Created by the first getInstance call and then reused for the rest of the process.
	 */
	private static Utility utility;
	private static String installAppsPackage;
	/**
	 * Only ever set to true in this class, by setAppIdentity, and never reset.
	 */
	private static boolean sendRepeat;
	private static String deviceLocale;
	private static String adViewId;

	private static Context applicationContext;
	private final static String CLASS_TAG = "Utility:";
	private static String uniqueAndroidId;
	private static String test_code_base_url;
	private static ICallback<String> mPublisherCallback;


	public static String getAdViewId() {
		return adViewId;
	}


	public static void setAdViewId(String adViewId) {
		Utility.adViewId = adViewId;
	}


	/**
	 * Private, so getInstance is the only way in. The application context is stored before
	 * setAppIdentity runs, so static helpers can use it as soon as construction finishes.
	 */
	private Utility(Context publisherContext) {
		Utility.setApplicationContext(publisherContext
				.getApplicationContext());
		setAppIdentity(publisherContext);

		if (isNTDebug())
			Log.i(Utility.getNTDebugTag(), "Utility:constructor App Id: "
					+ Utility.appId);

	}

	/**
	 * Method which initializes this singleton object once.
	 * 
	 * @param publisherContext
	 * @return
	 */
	public static Utility getInstance(Context publisherContext) {
		// Only the first call's context is used. Later calls return the existing instance and
		// ignore their argument.
		if (utility == null) {
			utility = new Utility(publisherContext);
		}
		return utility;
	}

	/**
	 * 
	 Method which sets app identification details which includes
	 * publisher hash code and app id read from the shared preferences file.
	 * 
	 * @param publisherContext
	 */
	private void setAppIdentity(Context publisherContext) {
		try {
			// Getting package name
			Utility.packageName = publisherContext.getPackageName();

			// The same preferences file is read by getPlaAdWallId and getAffId.
			SharedPreferences settings = publisherContext
					.getApplicationContext().getSharedPreferences(
							"ntPreferences", Context.MODE_PRIVATE);

			ntDebug = settings.getBoolean(
					Constants.NtAppComponent.NT_DEBUG.getName(), false);
			// Logged whether or not the flag is set, so the flag's state always appears in the
			// log.
			Log.i(Utility.getNTDebugTag(), "NT Debug Enabled: "
					+ Utility.ntDebug);

			// SharedPrefs
			if (Utility.appId == null || Utility.appId <= 0) {
				// Keeps an appId that is already positive. Otherwise it reads the stored value,
				// which falls back to 0 when the key is absent, so getAppIdString then yields "0".
				Utility.appId = settings.getInt(
						Constants.NtAppComponent.MOBILE_APP_ID.getName(), 0);
			}

			// A non-empty hash already in memory is kept. If nothing is stored, the hash stays
			// null.
			if (Utility.publisherHash == null || publisherHash.length() <= 0) {
				Utility.publisherHash = settings.getString(
						Constants.NtAppComponent.PUBLISHER_HASHCODE.getName(),
						null);
			}

			// Reads the interval only while the field still holds the -1 sentinel. A missing key
			// gives 0.
			if (Utility.refreshInterval == -1) {
				Utility.setRefreshInterval(settings.getInt(
						Constants.NtAppComponent.REFRESH_INTERVAL.getName(), 0));
			}

			// Get uniqueAndroidId which will be one of the important
			// parameters.
			if (Utility.uniqueAndroidId == null
					|| Utility.uniqueAndroidId.length() <= 0) {
				// Read once per process and then cached. Later instances or calls do not query the
				// content resolver again.
				Utility.uniqueAndroidId = Settings.Secure.getString(
						publisherContext.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			// Compares milliseconds against 20. A stored interval of 0 gives 0 ms, which sets
			// sendRepeat. An interval of 30 gives 30000 ms, which leaves sendRepeat as it was.
			if (getRefreshIntervalInMilliSeconds() <= 20) {
				Utility.sendRepeat = true;
			}

			// Stores only the language code of the default locale, for example "en". A locale set
			// earlier through setDeviceLocale is kept.
			if (Utility.deviceLocale == null
					|| Utility.deviceLocale.length() <= 0)
				Utility.deviceLocale = Locale.getDefault().getLanguage();

			if (ntDebug) {
				Log.i(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "setAppIdentity() App Id: "
								+ Utility.appId);
				Log.i(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "setAppIdentity() Identification Hash: "
								+ Utility.publisherHash);
				Log.i(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "setAppIdentity () Package Name: "
								+ Utility.packageName);
			}

		} catch (Exception exception) {

			// An exception skips every remaining step. Fields assigned before the failure keep
			// their new values, and the others keep their previous ones.
			Log.e(Utility.getNTDebugTag(), "Utility:setAppIdentity exception: "
					+ exception.getMessage());
			exception.getMessage();
		}

	}

	/**
	 * Returns the PLA ad wall id stored in the shared prefs file.
	 * 
	 * @return
	 */
	public static String getPlaAdWallId() {
		// Requires the application context to be set already. Returns null when no ad wall id has
		// been stored.
		SharedPreferences sharedPrefs = getApplicationContext()
				.getSharedPreferences("ntPreferences", Context.MODE_PRIVATE);

		String adWallId = sharedPrefs.getString(
				Constants.NtAppComponent.PLA_AD_WALL.getName(), null);

		return adWallId;

	}

	/**
	 * Reads the AFF_ID entry from the same preferences file and returns null when it is absent.
	 */
	public static String getAffId() {
		SharedPreferences sharedPrefs = getApplicationContext()
				.getSharedPreferences("ntPreferences", Context.MODE_PRIVATE);

		String affId = sharedPrefs.getString(
				Constants.NtAppComponent.AFF_ID.getName(), null);

		return affId;

	}
 

	/**
	 * 
	 * 
	 * Method which return the current device height and width in pixels.
	 * 
	 * @param currentContext
	 * @return int [] which contain width and hight
	 */
	public static int[] getDeviceStats(Context currentContext) {
		try {
			WindowManager wm = (WindowManager) currentContext
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);

			// Values come from the default display's metrics, in pixels.
			resolution[0] = metrics.widthPixels;
			resolution[1] = metrics.heightPixels;

			if (isNTDebug())
				Log.i(Utility.getNTDebugTag(),
						CLASS_TAG + "getDeviceStats():");

		} catch (Exception e) {

			if (isNTDebug())
				Log.i(Utility.getNTDebugTag(),
						CLASS_TAG + "getDeviceStats(): "
								+ e.getMessage());
		}
		// On failure the shared array keeps its previous contents, which is {0, 0} if no call has
		// succeeded.
		return resolution;
	}

	/**
	 * Method which return the String resource id.
	 * 
	 * @param packageName
	 * @param typeEnum
	 * @param name
	 * @return
	 */
	public static int getResourceId(String packageName,
			Constants.ResourceType typeEnum, String name) {

		// Stays 0 when the R class, the nested type or the field cannot be found, since every
		// caught exception only logs.
		int id = 0;
		Class<?> desireClass = null;
		Class[] classes = null;
		try {
			// Loads the app's generated R class by name and lists its nested classes, such as the
			// drawable or layout holders.
			classes = Class.forName(packageName + ".R").getClasses();
			for (int i = 0; i < classes.length; i++) {
				// Nested class names take the form "pkg.R$drawable", so splitting on '$' and
				// taking index 1 yields "drawable" for comparison with the enum's string value.
				if (classes[i].getName().split("\\$")[1]
						.equals(typeEnum.getStringValue())) {
					desireClass = classes[i];
					break;
				}
			}
			// Resource ids are static fields, so the argument passed to getInt is ignored. If no
			// nested class matched, the id stays 0.
			if (desireClass != null)
				id = desireClass.getField(name).getInt(desireClass);
		} catch (ClassNotFoundException e) {
			if (isNTDebug()) {
				Log.e(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "getResourceId() ClassNotFoundException +exception: "
								+ e.getMessage());
				e.printStackTrace();
			}
		} catch (IllegalArgumentException e) {
			if (isNTDebug()) {
				Log.e(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "getResourceId() IllegalArgumentException + exception: "
								+ e.getMessage());
				e.printStackTrace();
			}

		} catch (SecurityException e) {
			if (ntDebug) {
				Log.e(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "getResourceId() SecurityException + exception: "
								+ e.getMessage());
				e.printStackTrace();
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			if (ntDebug) {
				Log.e(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "getResourceId() IllegalAccessExceptio + exception: "
								+ e.getMessage());
				e.printStackTrace();
			}

		} catch (NoSuchFieldException e) {
			if (ntDebug) {
				Log.e(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "getResourceId() NoSuchFieldException + exception: "
								+ e.getMessage());
				e.printStackTrace();
			}
		}

		return id;
	}

	/**
	 * Same lookup as the overload above, but the type is given directly as the nested class's
	 * simple name, for example "layout".
	 */
	public static int getResourceId(String packageName, String type, String name) {
		int id = 0;
		Class<?> desireClass = null;
		Class[] classes = null;
		try {
			classes = Class.forName(packageName + ".R").getClasses();
			for (int i = 0; i < classes.length; i++) {
				if (classes[i].getName().split("\\$")[1].equals(type)) {
					desireClass = classes[i];
					break;
				}
			}
			if (desireClass != null)
				id = desireClass.getField(name).getInt(desireClass);
		} catch (ClassNotFoundException e) {
			if (isNTDebug()) {
				Log.e(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "getResourceId() ClassNotFoundException + exception: "
								+ e.getMessage());
				e.printStackTrace();
			}
		} catch (IllegalArgumentException e) {
			if (isNTDebug()) {
				Log.e(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "getResourceId() IllegalArgumentException + exception: "
								+ e.getMessage());
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			if (isNTDebug()) {
				Log.e(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "getResourceId() SecurityException + exception: "
								+ e.getMessage());
				e.printStackTrace();
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			if (isNTDebug()) {
				Log.e(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "getResourceId() IllegalAccessExceptio + exception: "
								+ e.getMessage());
				e.printStackTrace();
			}
		} catch (NoSuchFieldException e) {
			if (isNTDebug()) {
				Log.e(Utility.getNTDebugTag(),
						CLASS_TAG
								+ "getResourceId() NoSuchFieldException + exception: "
								+ e.getMessage());
				e.printStackTrace();
			}
		}

		return id;
	}

	/**
	 * Returns hash key for app request.
	 * 
	 * @return String
	 */
	public static String getPublisherHash() {
		return publisherHash;
	}

	/**
	 * Returns app id
	 */
	public static String getAppIdString() {
		// String.valueOf on a null Integer yields the text "null", so before setAppIdentity has
		// run this returns "null" rather than a number.
		return String.valueOf(appId);
	}

	/**
	 * Returns package name
	 */
	public static String getPackageName() {
		return packageName;
	}

	public boolean getIsCallPermissionEnabled() {
		return isCallPersmissionEnabled;
	}

	public static boolean isNTDebug() {
		return ntDebug;
	}

	public static int[] getResolution() {
		return resolution;
	}

	public static String getInstallAppsPackage() {
		return installAppsPackage;
	}

	public static String getTestCodeBaseUrl() {
		return test_code_base_url;
	}

	/**
	 * URI paths string
	 * 
	 * @return String
	 */
	public static String getUrlAppendApi() {
		return "/www/api/v3/API.php";
	}

	public static String getUrlAppendLog() {
		return "/log_device_details_mobile.php";
	}

	public static String getUrlAppendAvw() {
		return "/www/delivery/avw_mobile.php";
	}

	public static String getUrlPlaPostString() {
		return "/product/retrieveall/";
	}

	public static String getUrlDataPostString() {
		return "/mobile/";
	}

	public static String getBaseUrl() {
		// DEVELOPMENT selects the staging URL and PREPRODUCTION the preproduction URL. Any other
		// configuration falls through to the production BASE_URL.
		return Constants.config == Constants.Config.DEVELOPMENT ? Constants.STAGING_BASE_URL
				: Constants.config == Constants.Config.PREPRODUCTION ? Constants.PREPRODUCTION_BASE_URL
						: Constants.BASE_URL;
	}

	public static String getNTDebugTag() {
		// With API version "3", every log tag in this class is "NT:-3".
		return "NT:-".concat(getNTApiVersion());
	}

	public static String getNTSharedPrefFileName() {
		return "nt_shared_pref";
	}

	public static String getNTPrefDataKey() {
		return "nt_data_send";
	}

	public static String getNTApiVersion() {
		return "3";
	}

	public static String getNTRequestSource() {
		return "SDK";
	}

	public static String getCurrentScreenKey() {
		return "&screen_name=";
	}

	/**
	 * The screen key followed by the local class name of the given context when it is an
	 * Activity; any other context adds no name.
	 */
	public static String getScreenName(Context context) {
		return getCurrentScreenKey().concat(context instanceof Activity ? ((Activity) context).getLocalClassName() : "");
	}

	public static String getAdwallKey() {
		// Produces the same parameter name as getAdViewIdKey.
		return "&ad_group_id=";
	}

	public static String getIsMobileAppKey() {
		return "&ismobileapp=";
	}

	public static String getCurrentAppKey() {
		return "&app_id=";

	}

	public static String getTrackBackIdKey() {
		return "&track_back_id=";
	}

	public static String getGAIdKey() {
		return "&gaId=";
	}

	public static String getRandomImageReplacerKey() {
		return "INSERT_RANDOM_NUMBER_HERE";
	}

	public static long getRefreshIntervalInMilliSeconds() {
		// The product is computed in int before widening to long, so it is exact only up to
		// 2,147,483 seconds. The -1 sentinel gives -1000.
		return Utility.refreshInterval * 1000;
	}

	public static void setRefreshInterval(int refreshInterval) {
		Utility.refreshInterval = refreshInterval;
	}

	/**
	 * Method to convert the given height into dp.
	 * 
	 * @param currentContext
	 * 
	 * @return device Height in dp
	 */

	public static int getHeightInDP(Context currentContext, int height) {
		int pixels = 0;
		try {
			DisplayMetrics displayMetrics;
			displayMetrics = currentContext.getResources().getDisplayMetrics();
			// Divides by the horizontal dpi scaled to a 160 baseline. For example, xdpi 320 and
			// height 200 give 200 / 2.0 = 100.
			pixels = Math.round(height / (displayMetrics.xdpi / 160f));

			if (isNTDebug())
				Log.i(Utility.getNTDebugTag(),
						CLASS_TAG + "getHeightInDP():");

		} catch (Exception e) {
			if (isNTDebug()) {
				Log.e(Utility.getNTDebugTag(),
						CLASS_TAG + "getHeightInDP() exception: "
								+ e.getMessage());
				e.printStackTrace();
			}

		}
		// Returns 0 if reading the display metrics fails.
		return pixels;

	}

	/**
	 * Returns a Context for the entire application.
	 * 
	 * @return Context
	 */
	public static Context getApplicationContext() {
		return applicationContext;
	}

	/**
	 * Sets Context for the entire application.
	 * 
	 * @param applicationContext
	 */
	public static void setApplicationContext(Context applicationContext) {
		// Usually the application context taken from the publisher's context in the constructor.
		// Callers may replace it here.
		Utility.applicationContext = applicationContext;
	}

	/**
	 * Returns unique android identifier for the current device.
	 * 
	 * @return String
	 */
	public static String getUniqueDeviceId() {
		return Utility.uniqueAndroidId;
	}

	/**
	 * Returns if data request identifier should be repeated after each access.
	 * 
	 * @return boolean
	 */
	public static boolean isSendRepeat() {
		return sendRepeat;
	}

	public static String getDeviceLocale() {
		return Utility.deviceLocale;
	}

	public static void setDeviceLocale(String deviceLocale) {
		Utility.deviceLocale = deviceLocale;
	}

	public static String getApiJsonKey() {
		return "requestParams";
	}

	public static String getAdViewIdKey() {
		return "&ad_group_id=";
	}

	public static String getDeviceDataJsonKey() {
		return "mobileDeviceData";
	}

	public static String getDeliveryJsonKey() {
		return "mobileDeliveryData";
	}

	public static String getCacheUpdateJsonKey() {
		return "cacheUpdateAds";
	}

	public static String getDataSenderRequestJsonKey() {
		return "requestData";
	}





	public static ICallback<String> getmPublisherCallback() {
		return mPublisherCallback;
	}


	public static void setmPublisherCallback(
			ICallback<String> mPublisherCallback) {
		Utility.mPublisherCallback = mPublisherCallback;
	}
  
	
	public static float dPToPx(float dp) {
		// Uses the stored application context, so getInstance or setApplicationContext must have
		// run first.
		Resources resources = getApplicationContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales by densityDpi over 160. At 480 dpi, 10 dp gives 10 * 3.0 = 30 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}
	
	public static float pxToDp(float px) {
		Resources resources = getApplicationContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Inverse of dPToPx. At 480 dpi, 30 px gives 10 dp.
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}
	
	public static String getrequiredIds()
	{
		// Builds the query string appended to every tracking URL, in a fixed order. With app id 7
		// and ad view id "a1", it reads
		// "&app_id=7&ismobileapp=1&track_back_id=…&gaId=…&ad_group_id=a1".
		String appId= Utility.getCurrentAppKey().concat(Utility
				.getAppIdString());
		String isMobileAppUrlSubString= Utility.getIsMobileAppKey().concat("1");
		
		// The GA id and track-back id come from Utils. String.concat rejects null, so both must
		// return non-null strings.
		String mGAID= Utility.getGAIdKey()
				.concat(Utils.getGAID());
		String trackBackIdUrlSubString = Utility.getTrackBackIdKey().concat(
				Utils.getUniqueTrackBackId());
		
		// setAdViewId must have been called with a non-null value, because concat(null) throws
		// NullPointerException.
		String adViewId=Utility.getAdViewIdKey().concat(Utility.getAdViewId());
		
		return appId.concat(isMobileAppUrlSubString).concat(trackBackIdUrlSubString).concat(mGAID).concat(adViewId);
	
	}
	
	public static void adUnitTracking(PlaAdWallResponse mPlaAdWallResponse,String screenName)
	{
		 // The screen name is appended exactly as given, so it must carry its own key, as the
		 // result of getScreenName does.
		 String adUnitUrl =
		 mPlaAdWallResponse.getAdUnitUrl().concat(getrequiredIds()).concat(screenName);
		 AdUnitUrlController adUnitController = new
		 AdUnitUrlController(Utils.getmContext(), adUnitUrl);
		 adUnitController.adUnitUrl();
		
	}
	
    public static void adUnitTracking(BannerResponse mBannerResponse,String screenName)
    {
    	String adUnitUrl =
        		mBannerResponse.getAdUnitUrl().concat(getrequiredIds()).concat(screenName);
   		 AdUnitUrlController adUnitController = new
   		 AdUnitUrlController(Utils.getmContext(), adUnitUrl);
   		 adUnitController.adUnitUrl();
    }
	
	public static void firstClickTracking(PlaAdWallResponse mPlaAdWallResponse,int position,String screenName)
	{
		// Picks the card at the given list position and casts it to PlaAdWall. The position must
		// be within the response's banner list.
		String clickTagForCardViewUrl = ((PlaAdWall) mPlaAdWallResponse.getBannerList()
				.get(position)).getClickTagForCardView();
		String targetUrlString = clickTagForCardViewUrl.concat(getrequiredIds()).concat(screenName);
		 ProductFirstClickController productfirstClickController = new
		 ProductFirstClickController(Utils.getmContext(),
		 targetUrlString);
		 productfirstClickController.sendProductFirstClick();
	}
	
	
	public static void firstClickTracking(PlaAdWall mCurrentPlaAdWall,String screenName)
	{
		String clickTagForCardViewUrl = mCurrentPlaAdWall.getClickTagForCardView();
		String targetUrlString = clickTagForCardViewUrl.concat(getrequiredIds()).concat(screenName);
		 ProductFirstClickController productfirstClickController = new
		 ProductFirstClickController(Utils.getmContext(),
		 targetUrlString);
		 productfirstClickController.sendProductFirstClick();
	}
	 
	public static void impresionTracking(PlaAdWall mPlAdWall,String screenName)
    {
    		        
	        // The wall's image attributes must be present, and their impression URL must be
	        // non-null, for the concat below to succeed.
	        String imageTrackingUrl = mPlAdWall.getImageAttributes()
					.getImpressionTrackingUrl();
	        String targetUrlString = imageTrackingUrl.concat(getrequiredIds()).concat(screenName);
            ImpressionController  impressionController=new ImpressionController();
            impressionController.sendImpressions(Utils.getmContext(),targetUrlString);
    	
    }
	
	public static void impresionTracking(BannerResponse mBannerResponse,String screenName)
    {
            // Always tracks the first image of the first banner, so both lists must be non-empty.
            String imageTrackingUrl = ((ImageAttribute) ((Banner) mBannerResponse
					.getBannerList().get(0)).getImageList().get(0))
					.getImpressionTrackingUrl();
            String targetUrlString = imageTrackingUrl.concat(getrequiredIds()).concat(screenName);
            ImpressionController  impressionController=new ImpressionController();
            impressionController.sendImpressions(Utils.getmContext(),targetUrlString);
    	
    }
	
	public static void publisherCallbackAfterGettingResponse(BannerResponse mBannerResponse)
	{
		// Reports PASS for a non-empty banner list and FAIL for an empty one. A callback must have
		// been registered first.
		if (mBannerResponse.getBannerList().size() > 0) {
			mPublisherCallback.getResponse("PASS");
		}
		else
		{
			mPublisherCallback.getResponse("FAIL");
			
		}
	}
	
public static void publisherCallbackAfterGettingResponse(PlaAdWallResponse mPlaAdWallResponse)
	{
		// Same PASS/FAIL rule as the banner overload, applied to the ad wall's list.
		if (mPlaAdWallResponse.getBannerList().size() > 0) {
			mPublisherCallback.getResponse("PASS");
		}
		else
		{
			mPublisherCallback.getResponse("FAIL");
		}
	}

    public static void passFailCallback()
    {
    	// Reports FAIL without inspecting any response. Used where no result is available.
    	mPublisherCallback.getResponse("FAIL");	
    }

	public static void publisherCallbackAfterClosingAd() {
		// Sends CLOSE through the same registered callback used for the PASS and FAIL results.
		mPublisherCallback.getResponse("CLOSE");
		
	}



}
