/*
 * Shows banner, interstitial, video, MRAID, native and audio ads, either as this Activity's own
 * content or inside a host ViewGroup given to customView or displayNativeAds. A
 * Database.getBannerDetail lookup fills the BannerDetail singleton, getBannerInfo or
 * fetchAllBanner copy its values into fields, and displayBanner or fetchAllBanner dispatch on the
 * banner type. createView, createViewRelative and NativeUi must build relLayout and its controls
 * first, because the display methods only attach them. Progress is polled once a second into
 * sendVastTracking, trackers go out through sendTracking, and exits go through launchNextActivity.
 * Most state lives in instance fields and the static AlberenConstants, so call order matters.
 */
package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import com.alberen.sdkadapter.AlberenSdkAdapter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;

import alberen.sdk.mraid.CustomView;
import android.provider.Settings;
import android.os.Looper;
import android.util.DisplayMetrics;
import com.alberen.AlberenShakeService;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import java.io.File;
import android.view.MotionEvent;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.os.Environment;
import android.provider.MediaStore;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Random;
import android.content.ComponentName;
import android.os.StrictMode;
import android.util.TypedValue;
import android.widget.LinearLayout;
import java.net.URL;
import android.provider.Telephony;
import android.text.TextUtils;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.res.Resources;
import android.gesture.GestureOverlayView;
import android.graphics.Point;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.os.AsyncTask;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.TimerTask;

/**
 * DisplayAds activity shows interstitial and banner ad content (html, images
 * and web views).
 * <p>Full-screen activity that lays out the ad with close controls and logo overlays for each
 * orientation, and listens for audio focus changes.
 * <p><h1>Show Ad Layout- This Class is main class of advertisement and includes Images,Video,audio,lotame etc.. </h1>
 * The DisplayAds class is used to control all Advertisements stuff and fetch from server and showing on device and send trackings to server.
 * <p>Shows a video ad in one of two ways. It either becomes this activity's full-screen content, or,
 * for native ads, it is placed inside the host-supplied customLayout.
 * <p>Full-screen ad activity. customView also uses it to put banner and native ads into a host
 * ViewGroup.
 * <p>Activity that shows banner, native and audio ads.
 */

@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener {
	public static String strBannerTypeStart;
	public static String strBannerTypeEnd;
	/**
	 * Campaign paths, content types and name, copied from BannerDetail by getBannerInfo. They are
	 * static, so they outlive one instance, and initCBanner clears them together after completion,
	 * close or exit.
	 */
	public static String campinlocalpath50 = "";
	public static String campinlocalpath250 = "";
	public static String contenttype50 = "";
	public static String contenttype250 = "";
	public static String campainName = "";
	/**
	 * Hash tag of the current banner, copied from BannerDetail in getBannerInfo.
	 */
	public static String hashTag = "";;
	/**
	 * Chooses the close control style. It is false when the launch-splash skip text is "x" in any
	 * case, which selects the image cross pair, and true otherwise, which selects the text Button
	 * pair. initializelocalVariables sets it and every layout method reads it.
	 */
	static boolean isSkipButton = false;
	/**
	 * Static copy of the log URL of the banner being shown, refreshed from strSLogURL before log
	 * tracking is sent.
	 */
	public static String strLogURL = "";
	/**
	 * Static copy of strlocation taken in onStart. Most tracking uses it as the location, and
	 * launchNextActivity uses it to pick the exit path for pre, mid or post.
	 */
	public static String strLocBanner = "";
	static boolean exception_report = true;
	/**
	 * onBackPressed sets it and onDestroy clears it. While it is true, onResume does not restart
	 * the video.
	 */
	public static boolean onBackPress = false;
	/**
	 * Reset to false each time displayBanner starts.
	 */
	public static boolean isExpanded = false;
	/**
	 * displayMraid parses it as an integer and picks small view tracking below 200, large view
	 * tracking otherwise. An empty or non-numeric value makes the parse throw, and that MRAID view
	 * tracking is skipped.
	 */
	public static String strSingleTBannerHieght = "";
	String[] strBTStart;
	String[] strBTEnd;
	long StartTime, EndTime;
	/**
	 * Context used to build views. onCreate sets it to AlberenConstants.appContext, and
	 * customView, displayNativeAds and playAudioAd replace it with the caller's context.
	 */
	Context mContext;
	ImageView logoThridPartyBL, logoThridPartyBC, logoThridPartyBR, logoBR;
	TextView timeremainingBottom, timeremainingBottomLandscape, timeremainingTop, timeremainingTopL, logoThirdTextBL,
			logoThirdTextBC, logoThirdTextBR, logoTextBR;
	RelativeLayout timeRemainingRelativeLayout;
	RelativeLayout.LayoutParams lpLogoThridPartyBL, lpLogoThridPartyBC, lpLogoThridPartyBR, lpLogoBottomR;
	Button btnLLand, btnCPort;
	ImageView imgCland, imgCPort, unmTopPort, unmTopLand, unmBottom, unmBottomLand;
	/**
	 * adView is the current ad view. Its runtime type (VideoView, WebView or TextView) decides
	 * what onPause, onStart, onCloseClick and the video monitor do. closeNative is the native
	 * close control built by NativeUi.
	 */
	View adView, closeNative;
	/**
	 * launchNextActivity clears isNxtActivityLanch so onPause does not launch a second time. click
	 * is set once a click is handled and blocks further clicks in onVideoTouch until it is reset.
	 */
	boolean isNxtActivityLanch = true, click = false;
	/**
	 * Type and id of the current banner. strBFound drives the dispatch in displayBanner. strBId
	 * fills tracking macros and is added to the exclusion list on retries.
	 */
	String strBFound = "", strBId = "";
	/**
	 * Playback position saved in onPause and restored with seekTo in onStart.
	 */
	int videoCurrentPostion = 0;
	String strBPath = "";
	String strPackage;
	/**
	 * Millisecond counters for TimerKeepingSplashVisible. iTimeOut grows by 100 per tick until it
	 * reaches iKeepingSplashVisibleTimeOut. iDisplaySkipButtonOnVideoAfterPeriod is also the delay
	 * before the close controls appear.
	 */
	int iTimeOut = 0, iSetTimeOut = 0, iKeepingSplashVisibleTimeOut = 0, iDisplaySkipButtonOnVideoAfterPeriod = 0;

	/**
	 * Share of the video or audio played, rounded to two decimals. onBackPressed uses it to report
	 * the quartile reached.
	 */
	public double VideoViewedPercentage = 0;

	/**
	 * Playback position in milliseconds after which the progress loops mark the ad as visible.
	 */
	double dAdDisplayDelay = 1000;
	String strBannerType = "";
	String strBannerWidth = "";
	int iTimeStart;
	/**
	 * The five quartile flags make each progress event fire once per playback, and showVideo and
	 * playAudioAd reset them. boolRunning keeps the video progress loop alive and boolRunningAudio
	 * the audio one.
	 */
	boolean boolPrepared = false,
			boolKeepLoading = true,
			boolSkipButtonClicked = false,
			boolVideoRunCompleted = false,
			boolOrientationLandscape = false,
			boolAddedOrientation = false,
			boolLookingForSplash = false,
			boolMediaErrorHandledForSplashStart = false,
			boolMediaErrorHandledForSplashEnd = false,
			boolRunning = true,
			boolRunningAudio = true,
			boolMovedToNextActivity = false,
			boolLaunchSplashNotClickable = true,
			boolExitSplashNotClickable = false,
			boolRuntimeParamsSet = false,
			boolStartQuartileStatusSend = false,
			boolSecondQuartileStatusSend = false,
			boolthirdQuartileStatusSend = false,
			boolFourthQuartileStatusSend = false,
			boolFifthQuartileStatusSend = false,
			creativePresent = true,
			isVideoPlaying = false;;
	/**
	 * Clicks count only while this is true. Delay_tvSkip, onVideoPrepared and loadBannerView set
	 * it after clickDelayTime plus 2000 ms, and it is cleared when a click is taken.
	 */
	boolean isClickDelay = false;
	/**
	 * Sleep between polls in waitingThread, in milliseconds.
	 */
	int startideoWaitingTime = 1000;
	VideoView m_movieView = null;
	/**
	 * True means sound on. setMuteFromServer sets it from AlberenConstants.strmute, and the mute
	 * icons toggle it.
	 */
	boolean flagmute = true;
	AlberenAdSDK alberenAdSDK;
	/**
	 * MediaPlayer handed over in onVideoPrepared. The monitor, the mute toggles, the seekto action
	 * and annotation scaling all work on it from that point on.
	 */
	MediaPlayer mpevent;
	/**
	 * Turns true once the close delay has passed. onConfigurationChanged shows a close control
	 * only while it is set, and onResume clears it.
	 */
	boolean Skipvalue = false;
	/**
	 * Tracking URL fields. Each may hold several URLs separated by |, which the send methods
	 * split.
	 */
	String strDownloadUrl = "", strVdTURL = "", mtpleVdUrl = "", strVdSTURL = "", strVdFTURL = "", strVdSdTURL = "",
			strVdMTURL = "", strVdCTURL = "";
	String strImageContentType = "";
	String eCardBanner = "";
	String vastClickUrl = "", vastClosekUrl = "", vastMuteUrl = "", vastUnMuteUrl = "";
	String strSLogURL, logo79 = "", logoThirdPartyUrl = "", logoThirdPartyPosition = "";
	String localPathlogo79 = "", localPathThirdParty = "", videoAnnotation = "";
	/**
	 * Host container for banner and native ads. It is null in full-screen use, where the
	 * native-only branches then throw and the exception is caught.
	 */
	public ViewGroup customLayout;
	/**
	 * Divisors of width that set the logo size: 5 and 20 by default, 7 and 25 when small icons are
	 * enabled. With width 1920 a logo is 384 by 96 px, or 274 by 76 px when small.
	 */
	int ldW = 5, ldH = 20;
	String strButtonSkipText = "", strLogoText = "", strButtonSkipSplashEndText = "";
	String strVideoPath = "";
	String twentyfive, fifty, seventyfive, hundred;
	RelativeLayout parentRelativeLayout, relLayout;
	RelativeLayout videoFrame = null, fRLTopPort, fRLBottom, fRLTopLand, fRLBottomLand, headerRelativeLayout,
			footerRelativeLayout, relLayoutBanner;
	/**
	 * strZId is the zone id of the current banner. The strCurrent values are the click URLs
	 * captured when a click is handled.
	 */
	String strClickURL, strCTrackURL, strCurrentVideoTrackURL, strCurrentClickTrackURL, strCurrentClickURL, strZId;
	public String strlocation;
	/**
	 * handlerJavaScipt holds the script timeout runnable armed in fetchBanner, so clearing its
	 * callbacks cancels that timeout. mRefreshHandler holds the banner auto-refresh.
	 */
	Handler handlerJavaScipt, mHandler, mRefreshHandler;
	ProgressDialog m_progressBar;
	/**
	 * Single-thread executor that posts one monitor message per second while a video plays.
	 * sutdownRemaining and onDestroy shut it down.
	 */
	ScheduledExecutorService myScheduledExecutorService;
	Thread threadSendVideoTraking, threadSendAudioTraking;

	int orientation = Configuration.ORIENTATION_PORTRAIT;
	long startTimeInner, endTimeInner;
	/**
	 * Tap detection for web views. The positions are stored on down and on up, and the movement
	 * must stay under MOVE_THRESHOLD_DP, which is 20 dp in pixels.
	 */
	float MOVE_THRESHOLD_DP, mDownPosX, mDownPosY, mUpPosX, mUpPosY;
	Thread mediationThread;
	boolean customViewCalls = false, backPress = false;
	Runnable mrefresh;
	Display mDisplay;
	/**
	 * width comes from heightPixels in portrait and from widthPixels otherwise, and most controls
	 * scale from it. videowidth and videoheight hold the host container size for native ads.
	 */
	int width, videowidth, videoheight, hight = 0, widthStore, videoHight;
	RelativeLayout.LayoutParams adViewLayout, layoutParams, mlayout, xBtnLand, xBtnPart;
	Handler handlerAfterFetchXml;
	boolean playFromPrePost = false;
	/**
	 * Passed as the unique value in MRAID close tracking.
	 */
	private String uniqueNumber = "1";
	WebView intertisitialWebview, bannerWebView;
	/**
	 * Timer that runs TimerKeepingSplashVisible every 100 ms. Every start checks for null first,
	 * so only one timer is created.
	 */
	Timer timerKeepingSplashVisible;
	String bannerType = "";
	InputStream inps = null;
	boolean loadUiCheck = true;

	int videoframewidth, videoframeheight;
	CustomView mraidView;
	boolean viewState = false;
	private int screenW = 0, screenH = 0;

	final String TAG = "Display Ads";
	/**
	 * Retry arguments saved on the first fetch, so the script-check callbacks can repeat the same
	 * request.
	 */
	int adCursorRetry;
	String bannerAdFrom;
	int indexSdkAdaptera;
	ImageView muteUnMute;
	String preFetch_B;
	AlberenSdkAdapter alberenSdkAdaptera;
	long time3;
	long timeExceed;
	/**
	 * Banner copies of the tracking fields. fetchAllBanner fills them so a host banner does not
	 * overwrite the values of an interstitial in the same instance.
	 */
	String strSLogURL_B = "", strBPath_B = "", strDownloadUrl_B = "", strVdTURL_B = "", strVdSTURL_B = "",
			strVdFTURL_B = "", strVdSdTURL_B = "", strVdMTURL_B = "", strVdCTURL_B = "";
	String strBId_B = "", strZId_B = "", strBFound_B = "";
	String campinlocalpath50_B = "", campinlocalpath250_B = "", contenttype50_B = "", contenttype250_B = "";
	String campainName_B = "", clickDelayTime_B = "", html_B = "";
	String oldBannerName = "";
	/**
	 * arrayList collects the ids of annotation views. arrayListView holds one map per annotation
	 * with the view and its start and end times, in the order the views were added.
	 */
	ArrayList arrayList = new ArrayList<>();
	ArrayList arrayListView = new ArrayList<>();
	String CampainNameMedition = "";
	String adFrom = "1";
	/**
	 * Quoted, comma-separated banner ids that Database.getBannerDetail skips, such as '12','15'
	 * after two retries.
	 */
	String BannerIDToExculde = "";
	/**
	 * Number of fetch attempts, compared with AlberenConstants.ScriptCheckRetryCount.
	 */
	int CounterExceed = 0;
	String zoneIdRetry = "", eCardBannerJsonRetry = "", adFromRetry = "", bannerLocationRetry = "";
	boolean isNativeAdRetry = false, programticRetry = false, isNative = false;
	/**
	 * E-card JSON saved when the script check is injected, so backgroundCall can pass it on later.
	 */
	String endcard = "";
	boolean loadUiRetry = false;

	// Runs the media player monitor on the UI thread
	Handler monitorHandler = new Handler() {
		// The executor started in showVideo posts one empty message per second, and each message
		// runs one monitor tick.
		@Override
		public void handleMessage(Message msg) {
			try {
				DisplayAds.this.mediaPlayerMonitor();
			} catch (Exception e) {
				DebugTrack.SendExceptionReport(e.toString(), "handleMessage()", "", "", "", "", "DisplayAds", 0);
			}
		}
	};

	// Shows an interstitial from the data passed in the message
	private final Handler nativeHandler = new Handler() {
		// Reads the keys that nativeCall puts in the bundle. Any exception is dropped without a
		// report.
		@Override
		public void handleMessage(Message msg) {
			try {
				String html_B = msg.getData().getString("html_B");
				boolean isAdFRomURL = msg.getData().getBoolean("isAdFRomURL");
				boolean loadUi = msg.getData().getBoolean("loadUi");
				String ecardBanner = msg.getData().getString("ecardBanner");
				DisplayAds.this.interstitialMethod(isAdFRomURL, html_B, loadUi, ecardBanner);
			} catch (Exception e) {
			}
		}
	};

	// Shows a banner interstitial from the data passed in the message
	private final Handler handler = new Handler() {
		// Reads the keys that bannerhanderSendMsg puts in the bundle. Exceptions are dropped.
		@Override
		public void handleMessage(Message msg) {
			try {
				String html_B = msg.getData().getString("html_B");
				boolean isAdFRomURL = msg.getData().getBoolean("isAdFRomURL");
				boolean loadUi = msg.getData().getBoolean("loadUi");
				String zoneId = msg.getData().getString("zoneId");
				DisplayAds.this.interstitialMethodBanner(isAdFRomURL, html_B, loadUi, zoneId);
			} catch (Exception e) {
			}
		}
	};

	public DisplayAds() {
	}

	/**
	 * Shows a centered spinner first, then reads the intent extras that drive the rest: adLocation
	 * (default mid), zoneId (default empty), index, adfrom (default 1) and the quartile extras.
	 * The ad itself is fetched in onStart.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The second assignment wins, so mContext is the application context here and not this
			// activity.
			mContext = DisplayAds.this;
			mContext = AlberenConstants.appContext;
			orientation = getResources().getConfiguration().orientation;
			// Remove title bar
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			RelativeLayout layout = new RelativeLayout(this);
			ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
			progressBar.setIndeterminate(true);
			progressBar.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(progressBar, params);
			setContentView(layout);

			handlerJavaScipt = new Handler();
			// adShow decides in onStart whether a banner that was found may be shown.
			AlberenConstants.adShow = SessionManager.checktoAdShow();
			SessionManager.saveUserDayCapping();
			SessionManager.saveUserSessionCapping();
		} catch (Exception e) {

		}

		try {
			BannerIDToExculde = "";
			EndTime = 0;
			StartTime = System.currentTimeMillis();

			// CounterExceed ends at 1, which lets getBannerInfo build the layout on the first
			// attempt only.
			CounterExceed = 0;
			CounterExceed++;
			alberenAdSDK = new AlberenAdSDK();
			this.viewState = true;
			String loc = null;
			String zId = null;
			try {
				loc = getIntent().getExtras().getString("adLocation");
			} catch (Exception e) {
			}
			try {
				zId = getIntent().getExtras().getString("zoneId");
			} catch (Exception e) {
			}

			try {
				indexSdkAdaptera = getIntent().getExtras().getInt("index");
			} catch (Exception e) {
			}

			try {
				adFrom = getIntent().getExtras().getString("adfrom");
			} catch (Exception e) {
			}
			try {
				if (adFrom == null) {
					adFrom = "1";
				}
				if (loc != null) {
					strlocation = loc;
				} else {
					strlocation = "mid";
				}
				if (zId != null) {
					AlberenConstants.strDisplayVideoZoineId = zId;
				} else {
					AlberenConstants.strDisplayVideoZoineId = "";
				}
			} catch (Exception e1) {
			}

			AlberenConstants.strBannerlocation = strlocation;

			// Portrait keeps the status bar and landscape hides it. onConfigurationChanged
			// switches the same flags later.
			if (orientation == Configuration.ORIENTATION_PORTRAIT)
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			else
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Each quartile extra holds a package|class pair naming a component to launch when
			// that quartile is reported. sendVastTracking hands it to newNextActivity.
			Bundle extra = getIntent().getExtras();
			if (extra != null) {
				twentyfive = extra.getString("25");
				fifty = extra.getString("50");
				seventyfive = extra.getString("75");
				hundred = extra.getString("100");
			}
			// onDestroy and the error and timer end paths clear this flag again.
			AlberenConstants.isCacheTimerRunning = true;
			AlberenConstants.appContext = getApplicationContext();
			APC.getInstance().initializingRuntimeVariables();
			CustomView.isDisplayBanners = 0;
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "onCreate()", "", "", "", "", "DisplayAds", 0);
		}
	}

	/**
	 * Initializes the ad positions using the given context: stores device
	 * details and runtime settings and enables the start and end interstitials
	 * of active zones.
	 */
	public void initAdPosition(Context con) {

		// Prepares a fresh ad cycle for a given context. It clears the start and end interstitial
		// flags, records OS version, brand and model, pushes local settings into the constants and
		// reads them back. Finally it enables the start or end interstitial for each zone whose
		// active flag is "1".
		try {
			AlberenConstants.isPostCalled = true;
			AlberenConstants.isStartInterstitial = false;
			AlberenConstants.isEndInterstitial = false;

			AlberenConstants.appContext = con;

			try {
				AlberenConstants.OS_version = Build.VERSION.RELEASE;
				AlberenConstants.brand = Build.MANUFACTURER;
				AlberenConstants.model = Build.MODEL;
			} catch (Exception e) {
				DebugTrack.SendExceptionReport(e.toString(), "customView()", "", "", "", "", "DisplayAds", 0);
			}

			// initConstants runs first, so non-empty local texts overwrite the constants before
			// initializelocalVariables reads them back.
			initConstants();
			AlberenConstants.iCounterForSplashHit = iSetTimeOut;

			APC.getInstance().initializingRuntimeVariables();

			initializelocalVariables();

			if (AlberenConstants.strIsStartZoneActive.equalsIgnoreCase("1")) {
				AlberenConstants.isStartInterstitial = true;
			}
			if (AlberenConstants.strIsEndZoneActive.equalsIgnoreCase("1")) {
				AlberenConstants.isEndInterstitial = true;
			}

		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "initAdPosition()", "", "", "", "", "DisplayAds", 0);
		}

	}

	/*
	 * Copies the local display settings into AlberenConstants.
	 */
	public void initConstants() {

		// Booleans travel as "true"/"false" strings so initializelocalVariables can parse them
		// back. Empty texts are not copied, so the constants keep their earlier values.
		try {
			AlberenConstants.strVideoLandMode = "" + boolOrientationLandscape;
			if (strLogoText.length() > 0)
				AlberenConstants.strAdText = strLogoText;

			if (strButtonSkipText.length() > 0)
				AlberenConstants.strSkipTextLaunchSplash = strButtonSkipText;

			if (strButtonSkipSplashEndText.length() > 0)
				AlberenConstants.strSkipTextExitSplash = strButtonSkipSplashEndText;

			AlberenConstants.strLaunchSplashNotClick = "" + boolLaunchSplashNotClickable;
			AlberenConstants.strExitSplashNotClick = "" + boolExitSplashNotClickable;
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "initConstants()", "", "", "", "", "DisplayAds", 0);
		}

	}

	/**
	 * Reads the display settings back from AlberenConstants. Boolean.parseBoolean gives true only
	 * for "true" in any case, so a missing or odd string counts as false.
	 */
	void initializelocalVariables() {
		try {
			boolOrientationLandscape = Boolean.parseBoolean(AlberenConstants.strVideoLandMode);
			strLogoText = AlberenConstants.strAdText;
			strButtonSkipText = AlberenConstants.strSkipTextLaunchSplash;
			strButtonSkipSplashEndText = AlberenConstants.strSkipTextExitSplash;
			boolLaunchSplashNotClickable = Boolean.parseBoolean(AlberenConstants.strLaunchSplashNotClick);
			boolExitSplashNotClickable = Boolean.parseBoolean(AlberenConstants.strExitSplashNotClick);
			try {

				// A null skip text makes equalsIgnoreCase throw. The catch reports it and
				// isSkipButton keeps its previous value.
				if (strButtonSkipText.equalsIgnoreCase("x")) {
					isSkipButton = false;
				} else {
					isSkipButton = true;
				}
			} catch (Exception e) {
				DebugTrack.SendExceptionReport(e.toString(), "initializelocalVariables()", "", "", "", "", "DisplayAds",
						0);
			}
			getLocalProfileDetails();
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "initializelocalVariables()", "", "", "", "", "DisplayAds", 0);
		}
	}

	/**
	 * Loads the user profile keys from the default SharedPreferences, each defaulting to an empty
	 * string.
	 */
	private static void getLocalProfileDetails() {
		try {
			SharedPreferences preferenceManager =
					PreferenceManager.getDefaultSharedPreferences(AlberenConstants.appContext);
			AlberenConstants.age = preferenceManager.getString("age", "");
			AlberenConstants.dob = preferenceManager.getString("dob", "");
			AlberenConstants.language = preferenceManager.getString("language", "");
			AlberenConstants.gender = preferenceManager.getString("gender", "");
			AlberenConstants.email = preferenceManager.getString("email", "");
			AlberenConstants.complilationId = preferenceManager.getString("complilationId", "");
			AlberenConstants.contentLanguage = preferenceManager.getString("contentLanguage", "");

			// userinfo turns true when any profile value is present. Nothing here sets it back to
			// false.
			if (AlberenConstants.age.length() > 0 || AlberenConstants.dob.length() > 0
					|| AlberenConstants.language.length() > 0 || AlberenConstants.gender.length() > 0
					|| AlberenConstants.email.length() > 0 || AlberenConstants.complilationId.length() > 0
					|| AlberenConstants.contentLanguage.length() > 0) {
				AlberenConstants.userinfo = true;
			}

		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "getLocalProfileDetails()", "", "", "", "", "DisplayAds", 0);
		}

	}

	/**
	 * Sizes the close controls and the ad area for full-screen ads. The text button is 100 by 70
	 * px. The image cross is a width/15 square, 128 px when width is 1920. adViewLayout is a
	 * centered square of width by width. relLayout must already exist, or the last step throws and
	 * the catch drops it.
	 */
	private void addPostionRule(boolean isNativeAd) {
		try {
			if (AlberenConstants.isSmallIconShow) {
				ldW = 7;
				ldH = 25;
			}
			if (isSkipButton) {
				this.crossButtonView(100, 70, width / 18, width / 34, false, isNativeAd);
			} else {
				this.crossButtonView(width / 15, width / 15, width / 18, width / 34, true, isNativeAd);
			}
			mlayout = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			mlayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adViewLayout = new RelativeLayout.LayoutParams(width, width);
			adViewLayout.setMargins(0, 0, 0, 0);
			adViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
			relLayout.setBackgroundColor(Color.TRANSPARENT);
		} catch (Exception e) {

		}
	}


	/**
	 * Places the logo views at the bottom of relLayout and hides the close style not in use. When
	 * strAdText is "logo", each logo gets a fixed width/ldW by width/ldH box; otherwise it wraps
	 * its content. logoDrawable must run first, because a null logo or button throws and the catch
	 * skips every rule after it.
	 */
	private void setLogoPostion() {
		try {
			 
			if(AlberenConstants.isSmallIconShow){
				ldW = 7; ldH =25;
			}

				if(AlberenConstants.strAdText.equalsIgnoreCase("logo")){
					lpLogoBottomR = new RelativeLayout.LayoutParams(width/ldW,width/ldH);
				}else{
					lpLogoBottomR = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				}
				
				if(AlberenConstants.strAdText.equalsIgnoreCase("logo")){
					lpLogoThridPartyBR = new RelativeLayout.LayoutParams(width/ldW,width/ldH);
				}else{
					lpLogoThridPartyBR = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				}
				
				if(AlberenConstants.strAdText.equalsIgnoreCase("logo")){
					lpLogoThridPartyBL = new RelativeLayout.LayoutParams(width/ldW,width/ldH);
				}else{
					lpLogoThridPartyBL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				}
				
				if(AlberenConstants.strAdText.equalsIgnoreCase("logo")){
					lpLogoThridPartyBC = new RelativeLayout.LayoutParams(width/ldW,width/ldH);
				}else{
					lpLogoThridPartyBC = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				}
						
			    // The numeric rules are RelativeLayout constants: 12 is ALIGN_PARENT_BOTTOM, 11 is
			    // ALIGN_PARENT_RIGHT, 14 is CENTER_HORIZONTAL and 9 is ALIGN_PARENT_LEFT.
			    lpLogoBottomR.addRule(12);
				lpLogoBottomR.addRule(11);
				logoBR.setLayoutParams(lpLogoBottomR);
			
				lpLogoThridPartyBR.addRule(12);
				lpLogoThridPartyBR.addRule(11);
				// The third-party right logo sits 30 px above the bottom, so it stacks over logoBR
				// in the same corner.
				lpLogoThridPartyBR.setMargins(0, 0, 0, 30);
				lpLogoThridPartyBR.addRule(RelativeLayout.ABOVE, logoBR.getId());
				logoThridPartyBR.setLayoutParams(lpLogoThridPartyBR);
				
				lpLogoThridPartyBC.addRule(12);
				lpLogoThridPartyBC.addRule(14);
				logoThridPartyBC.setLayoutParams(lpLogoThridPartyBC);
				
				lpLogoThridPartyBL.addRule(12);
				lpLogoThridPartyBL.addRule(9);
				logoThridPartyBL.setLayoutParams(lpLogoThridPartyBL);

			// Only one close pair stays in play: the text buttons when isSkipButton is set, the
			// image crosses otherwise.
			if(isSkipButton == true){
				btnLLand.setVisibility(View.GONE);
				btnCPort.setVisibility(View.GONE);
			}else{
				imgCPort.setVisibility(View.GONE);
				imgCland.setVisibility(View.GONE);
			}
						
		} catch (Exception e) {
			 
		}
	}

	/**
	 * Builds the portrait and landscape layout params for the close controls and wires their
	 * clicks to onCloseClick, with isNativeAd captured. The fixed xw by xh size applies to the
	 * image cross, while the text button wraps its content. XTop puts the control at the top right
	 * for full-screen ads. Native ads and every other setting put it at the bottom right.
	 */
	private void crossButtonView(int xw, int xh,int w, int h, boolean isCross,final boolean isNativeAd) {
		try{
			if(isSkipButton == false){
			xBtnPart = new  RelativeLayout.LayoutParams(xw,xh);
			}else{
			xBtnPart = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			}
			
			if(AlberenConstants.strCrossPlace.equalsIgnoreCase("XTop") && isNativeAd == false){
				xBtnPart.addRule(11);
			}else{
				xBtnPart.addRule(11);
			    xBtnPart.addRule(12);
			}
			
			xBtnPart.setMargins(0, 0, 0, 20);
			
			if(isSkipButton == false){
			xBtnLand = new  RelativeLayout.LayoutParams(xw,xh);
			}else{
			xBtnLand = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			}
			
			if(AlberenConstants.strCrossPlace.equalsIgnoreCase("XTop") && isNativeAd == false){
				xBtnLand.addRule(11);
			}else{
				xBtnLand.addRule(11);
				xBtnLand.addRule(12);
			}
			
			 xBtnLand.setMargins(0, 0, 5, 20);
		
			// isCross picks which pair gets the params and listeners, so it must match the pair
			// that logoDrawable created for isSkipButton.
			if(isCross){
				imgCPort.setLayoutParams(xBtnPart);
				imgCland.setLayoutParams(xBtnLand);
				
				imgCPort.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						onCloseClick(view,isNativeAd);
						
					}
				});
				
				imgCland.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						onCloseClick(view,isNativeAd);
					}
				});
				
				}else{
					
				btnCPort.setLayoutParams(xBtnPart);
				btnLLand.setLayoutParams(xBtnLand);
				
				btnCPort.setOnClickListener(new View.OnClickListener() {
						
					@Override
					public void onClick(View view) {
						
						onCloseClick(view,isNativeAd);
					}
				});
				
				btnLLand.setOnClickListener(new View.OnClickListener() {
						
					@Override
					public void onClick(View view) {
						onCloseClick(view,isNativeAd);
					}
				});
			}
			}catch (Exception e) {
				 
			}
	   
	}

	/**
	 * Creates relLayout with id 79, hidden, and colors it by theme. "white" maps to strAjTheme 0
	 * and "black" to 1. Any other theme keeps the previous strAjTheme. Both branches call
	 * logoDrawable to rebuild the logos and close controls.
	 */
	private void setViewTheme(Context context)
	{
	try {
	    relLayout = new RelativeLayout(
	            AlberenConstants.appContext);
	    // Id 79 lets customView recognise an ad container that is already mounted among the host's
	    // children.
	    relLayout.setId(79);
	    relLayout.setVisibility(RelativeLayout.GONE);

	    if (AlberenConstants.strTheme.equalsIgnoreCase("white"))
	        AlberenConstants.strAjTheme = "0";

	    if (AlberenConstants.strTheme.equalsIgnoreCase("black"))
	        AlberenConstants.strAjTheme = "1";

	    if (AlberenConstants.strAjTheme.equalsIgnoreCase("1")) {
	        logoDrawable(AlberenConstants.appContext);
	        relLayout.setBackgroundColor(Color.BLACK);
	        try {
				  setTheme(android.R.style.Theme_Black_NoTitleBar);
				
			} catch (Exception e) {
			 
			}
	    } else {
	        logoDrawable(AlberenConstants.appContext);
	        relLayout.setBackgroundColor(Color.WHITE);
	        try {
				  setTheme(android.R.style.Theme_Light_NoTitleBar);
			} catch (Exception e) {
				 
			}

	    }
	} catch (Exception e) {
		DebugTrack.SendExceptionReport(e.toString(), "setViewTheme()", "", "", "", "", "DisplayAds", 0);
	}
	}

	/**
	 * Creates the close controls and every logo view, then shows the ones the banner asks for. A
	 * value containing "http" is an image logo: with preFetch_B "false" it is downloaded from the
	 * URL, otherwise read from the local path. Any other value becomes text. getBannerInfo or
	 * fetchAllBanner must run first to set preFetch_B, because a null value throws and the catch
	 * skips the rest.
	 */
	private void logoDrawable(Context context) {
		
	try {
		if(isSkipButton == true){
		btnCPort = closeButton();
		btnLLand = closeButton();
		}else{
		imgCPort = closeButton(LogoDrawable.Close
			    .decodeImage(context));
		imgCland = closeButton(LogoDrawable.Close
			    .decodeImage(context));
		}
		logoBR = loadImage(localPathlogo79, false);
		 
		logoThridPartyBR = loadImage(localPathThirdParty,false);
		logoThridPartyBL = loadImage(localPathThirdParty,false);

		// The centre third-party logo starts hidden, and only onConfigurationChanged shows it, in
		// landscape.
		if(preFetch_B.equalsIgnoreCase("false")){
		logoThridPartyBC = loadImage(logoThirdPartyUrl,true);
		}else{
		logoThridPartyBC = loadImage(localPathThirdParty,false);
		}
		
		// All image logos start invisible, and the branches below replace the ones in use. Logos
		// downloaded through loadImage come back as new views, which are visible.
		logoBR.setVisibility(View.INVISIBLE);
		logoThridPartyBR.setVisibility(View.INVISIBLE);
		logoThridPartyBL.setVisibility(View.INVISIBLE);
		logoThridPartyBC.setVisibility(View.INVISIBLE);

		logoTextBR = new TextView(mContext);
		logoTextBR.setTextColor(Color.DKGRAY);
		logoTextBR.setMaxLines(1);

		RelativeLayout.LayoutParams layoutParamslogo79 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamslogo79.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParamslogo79.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		logoTextBR.setLayoutParams(layoutParamslogo79);
		
		//logo Third party R
		logoThirdTextBR = new TextView(mContext);
		logoThirdTextBR.setTextColor(Color.DKGRAY);
		logoThirdTextBR.setMaxLines(1);

		RelativeLayout.LayoutParams logoThirdTextBRlayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		logoThirdTextBRlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		logoThirdTextBRlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// With an image logo, the right third-party text sits width/ldH above the bottom, the
		// height of the logo. With a text logo it sits 30 px up.
		if(logo79.contains("http")){
		logoThirdTextBRlayoutParams.setMargins(0, 0, 0, width/ldH);
		}else{
		logoThirdTextBRlayoutParams.setMargins(0, 0, 0, 30);
		}
		
		logoThirdTextBR.setLayoutParams(logoThirdTextBRlayoutParams);
		
		//logo Third text L
		logoThirdTextBL = new TextView(mContext);
		logoThirdTextBL.setTextColor(Color.DKGRAY);
		logoThirdTextBL.setMaxLines(1);

		RelativeLayout.LayoutParams logoThirdTextBLlayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		logoThirdTextBLlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		logoThirdTextBLlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		logoThirdTextBL.setLayoutParams(logoThirdTextBLlayoutParams);
		
		//logo Third text c
		logoThirdTextBC = new TextView(mContext);
		logoThirdTextBC.setTextColor(Color.DKGRAY);
		logoThirdTextBC.setMaxLines(1);

		RelativeLayout.LayoutParams logoThirdTextBClayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		logoThirdTextBClayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		logoThirdTextBClayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		logoThirdTextBC.setLayoutParams(logoThirdTextBClayoutParams);
		logoThirdTextBC.setText(""+logoThirdPartyUrl);
		logoThirdTextBC.setVisibility(View.INVISIBLE);

		///// Logo and Logo desc
		// Bottom Right"
		
		if (logo79.length() > 1) {
				if(logo79.contains("http")){
					if(preFetch_B.equalsIgnoreCase("false")){
					logoBR = loadImage(logo79,true);
					}else{
					logoBR = loadImage(localPathlogo79,false);
					logoBR.setVisibility(View.VISIBLE);
					}
				}else{
					logoTextBR.setVisibility(View.VISIBLE);
					logoTextBR.setText(""+logo79);
				}
				 
		}
		// Third party logo, bottom left or bottom right
		
		 if (logoThirdPartyUrl.length() > 0) {
				if (logoThirdPartyPosition.equalsIgnoreCase("BottomLeft")) {
					if(logoThirdPartyUrl.contains("http")){
						if(preFetch_B.equalsIgnoreCase("false")){
							logoThridPartyBL = loadImage(logoThirdPartyUrl,true);
							}else{
							logoThridPartyBL = loadImage(localPathThirdParty,false);
							logoThridPartyBL.setVisibility(View.VISIBLE);
							}
					}else{
						logoThirdTextBL.setText(""+logoThirdPartyUrl);
						logoThirdTextBL.setVisibility(View.VISIBLE);
					}
					 
				} 
				// A bottom-right third-party logo takes the main logoBR slot when there is no
				// logo79, and otherwise the stacked slot above it.
				if (logoThirdPartyPosition.equalsIgnoreCase("BottomRight")) {
					if(logo79.length() < 1){
					  if(logoThirdPartyUrl.contains("http")){
						  if(preFetch_B.equalsIgnoreCase("false")){
								logoBR = loadImage(logoThirdPartyUrl,true);
								}else{
								logoBR = loadImage(localPathThirdParty,false);
								logoBR.setVisibility(View.VISIBLE);
								}  
					  }else{
							logoTextBR.setVisibility(View.VISIBLE);
							logoTextBR.setText(""+logoThirdPartyUrl);
					  }
					}else{
						if(logoThirdPartyUrl.contains("http")){
							if(preFetch_B.equalsIgnoreCase("false")){
								logoThridPartyBR = loadImage(logoThirdPartyUrl,true);
								}else{
								logoThridPartyBR = loadImage(localPathThirdParty,false);
								logoThridPartyBR.setVisibility(View.VISIBLE);
								} 
						}else{
							logoThirdTextBR.setText(""+logoThirdPartyUrl);
							logoThirdTextBR.setVisibility(View.VISIBLE);
						}
				    }
				}
		 }
			
		// When the native cross button is enabled, all logos stay hidden.
		if(AlberenConstants.isNativeCrossButton){
			hideLogo();
		}	
		} catch (Exception e) {
		 
		}
	}

	/**
	 * Saves the current system brightness into screenBrightness, using 100 if none is stored, then
	 * sets it to 125 when brightness control is on. Writing system settings needs permission. A
	 * failure is reported and the brightness stays as it was.
	 */
	private void setBrightness() {
	    try {
	    	
	    	AlberenConstants.screenBrightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);

	        if (AlberenConstants.isBrightControl == true)
	            Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
	    } catch (Exception e) {
	        DebugTrack.SendExceptionReport(e.toString(), "setBrightness()", "", "", "", "", "DisplayAds", 0);
	    }
	}
	
	/**
	 * Lays out the full-screen controls again after a rotation. Landscape hides the corner
	 * third-party logos (and logoBR when there is no logo79), shows the centre third-party logo,
	 * goes full screen and picks the top or bottom landscape overlay by logo place. Portrait
	 * restores the logos through loadUionOrientation. The close control follows Skipvalue, so it
	 * appears only once the close delay has passed.
	 */
	@Override
	public void onConfigurationChanged(final Configuration config) {
		super.onConfigurationChanged(config);

		try {
			mDisplay = getWindowManager()
					.getDefaultDisplay();
			
			// The Thread passed here is used only as a Runnable. The Handler runs it on the UI
			// thread after 200 ms, once the new layout has sizes. For an adView that is not a
			// VideoView the cast throws and the catch reports it.
			new Handler().postDelayed(new Thread() {
				@Override
				public void run() {
					
			    try
					{
				    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
						 
				    	videoheight = ((VideoView)adView).getWidth(); 
					    hight = mDisplay.getWidth();
				    
				    	setVideoAnnotationOrientation(mContext);
				    
				    }else{
				        
					    videoheight = ((VideoView)adView).getHeight(); 
					    hight = mDisplay.getHeight();
					   
					    setVideoAnnotationOrientation(mContext);
				     
				    }
				    // If the gap between the screen and the video exceeds three icon sizes, the
				    // close control needs no top offset. With width 1920 the threshold is
				    // 1920/20*3 = 288 px. A screen dimension of 1080 against a video dimension of
				    // 720 gives 360, so the margins are 0, or width/17 = 112 px from the top for
				    // bottom logo places. Otherwise the top margin is width/32 = 60 px.
				    if((hight- videoheight)>(width/20*3)){
						
				    	xBtnLand.setMargins(0, 0, 0, 0);
						if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft") ||  AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomcenter")
							 ||  AlberenConstants.strLogoPlace.equalsIgnoreCase("LBottom")){
							
						    xBtnLand.setMargins(0, width/17, 10, 0);
						
						}
					 }else{
						  
						xBtnLand.setMargins(0, width/32, 10, 0);
					 }
					
				} catch (Exception e) {

					DebugTrack.SendExceptionReport(e.toString(),
							"onConfigurationChanged()", "", "", "", "",
							"DisplayAds", 0);
				}

				}}, 200);
			
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				///Logo Change oriantaion
						
				logoThirdTextBL.setVisibility(View.INVISIBLE);
				logoThirdTextBR.setVisibility(View.INVISIBLE);
			if(logo79.length()<1){
				logoTextBR.setVisibility(View.INVISIBLE);	
				logoBR.setVisibility(View.INVISIBLE);	
			}	
				logoThridPartyBR.setVisibility(View.INVISIBLE);
				logoThridPartyBL.setVisibility(View.INVISIBLE);
			if(logoThirdPartyUrl.length()>1){
				if(logoThirdPartyUrl.contains("http")){
					logoThridPartyBC.setVisibility(View.VISIBLE);	
				}else{
					logoThirdTextBC.setVisibility(View.VISIBLE);	
				}
			}	
			    ///Logo Change oriantaion
			
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				if (Skipvalue == true) {
					if(isSkipButton == true){
						btnLLand.setVisibility(View.VISIBLE);	
						btnCPort.setVisibility(View.GONE);	
					}else{
						imgCland.setVisibility(View.VISIBLE);
						imgCPort.setVisibility(View.GONE);
					}
				}
				
				if (AlberenConstants.strLogoPlace.equalsIgnoreCase("topleft") ||  AlberenConstants.strLogoPlace.equalsIgnoreCase("topcenter")
						 ||  AlberenConstants.strLogoPlace.equalsIgnoreCase("LTop")) {
					    footerLayoutVisivilty(View.GONE,View.VISIBLE,View.GONE,View.GONE);
					}
				
				if (AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft") ||  AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomcenter")
						 ||  AlberenConstants.strLogoPlace.equalsIgnoreCase("LBottom")) {
				    footerLayoutVisivilty(View.GONE,View.GONE,View.GONE,View.VISIBLE);
				}	
			} 

			else {
				///Logo Change oriantaion
				loadUionOrientation();
				///Logo Change oriantaion
				
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				if (Skipvalue == true) {
					if(isSkipButton == true){
						btnCPort.setVisibility(View.VISIBLE);
						btnLLand.setVisibility(View.GONE);
					}else{
					   imgCPort.setVisibility(View.VISIBLE);
					   imgCland.setVisibility(View.GONE);
					}
					
				}

				if(fRLBottom != null){
				   fRLBottom.setVisibility(View.VISIBLE);
				}
				
				if(fRLBottomLand != null){
				   fRLBottomLand.setVisibility(View.GONE);
				}
				
				if(fRLTopPort != null){
					   fRLTopPort.setVisibility(View.GONE);
				}
				
				if(fRLTopLand != null){
					   fRLTopLand.setVisibility(View.GONE);
				}
				
			}

			// mHandler is optional. When it is set, it is told about the rotation.
			if (this.mHandler != null) {
				this.mHandler.sendEmptyMessage(0);
			}
			
			if(AlberenConstants.isNativeCrossButton){
				hideLogo();
			}
			
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(),"onConfigurationChanged()", "", "", "", "", "DisplayAds", 0);

		}

	}
	
	/**
	 * Portrait counterpart of the landscape logo handling. It hides the image and centre logos,
	 * then shows the same logo views that logoDrawable chose for logo79 and the third-party
	 * position.
	 */
	private void  loadUionOrientation(){
	   try {
		  	//start/// Logo Change oriantaion
			
			logoBR.setVisibility(View.INVISIBLE);	
			logoThridPartyBR.setVisibility(View.INVISIBLE);
			logoThridPartyBL.setVisibility(View.INVISIBLE);
			logoThridPartyBC.setVisibility(View.INVISIBLE);
			logoThirdTextBC.setVisibility(View.INVISIBLE);
			
		if (logo79.length() > 1) {
			if(logo79.contains("http")){
			logoBR.setVisibility(View.VISIBLE);	
			}else{
			logoTextBR.setVisibility(View.VISIBLE);		
			}
			
		}
		if(logoThirdPartyUrl.length()>0){
			if (logoThirdPartyPosition.equalsIgnoreCase("BottomLeft")) {
				if(logoThirdPartyUrl.contains("http")){
				logoThridPartyBL.setVisibility(View.VISIBLE);
				}else{
				logoThirdTextBL.setVisibility(View.VISIBLE);	
				}
			} 
			if (logoThirdPartyPosition.equalsIgnoreCase("BottomRight")) {
			if(logo79.length() < 1){
			  if(logoThirdPartyUrl.contains("http")){
				logoBR.setVisibility(View.VISIBLE);  
			  }else{
				logoTextBR.setVisibility(View.VISIBLE);   
			  }
			}else{
				if(logoThirdPartyUrl.contains("http")){
				logoThridPartyBR.setVisibility(View.VISIBLE);
				}else{
				logoThirdTextBR.setVisibility(View.VISIBLE);
				}
		    }
			}
		}  
		///End/// Logo Change oriantaion
	} catch (Exception e) {
		 
	}
	}

	/**
	 * Resets the click guard and Skipvalue, and restarts a paused video unless the back key was
	 * pressed.
	 */
	@Override
	protected void onResume() {
		try {
			click = false;
			 
			Skipvalue = false;
			if (onBackPress == false) {
				try {
				if (adView instanceof VideoView){
				((VideoView) adView).start();
				((VideoView) adView).setZOrderMediaOverlay(true);
				}
				} catch (Exception e) {
					DebugTrack.SendExceptionReport(e.toString(), "onResume()", "", "", "", "", "DisplayAds", 0);
				}

		 }
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "onResume()", "", "", "", "", "DisplayAds", 0);
		}

		super.onResume();
	}


	// Fields used below, declared above:
	//   Timer timerKeepingSplashVisible; //Disply splash screen of Ad for given minimum time.
	//   public String strlocation; //banner location
	//   String strCTrackURL; //click tracking url
	//   String strSLogURL; //slog url
	//   Thread threadSendVideoTraking; //thread to send video trackings to server
	//   String strClickURL; //click url
	//   String strZId; //zone id
	//   View adView; //view class variable to add view of any type (image,video,audio etc)
	//   Thread threadSendAudioTraking; //thread to send audio trackings to server
	//   String strBFound = ""; // banner type
	//   String strBId = ""; //banner id
	//   int videoCurrentPostion = 0; //variable to store current position of video
	//   String strBPath = ""; //local path of Banner
	//   String strBannerType=""; // banner file type(convert)
	//   String strBannerWidth=""; //banner width
	//   String strVdTURL = ""; // video track url
	//   String strVdSTURL = ""; // video start track url
	//   String strVdFTURL = ""; //// video first Quartile track url
	//   String strVdSdTURL = ""; // video second Quartile track url
	//   String strVdMTURL = ""; // video middle  track url
	//   String strVdCTURL = ""; // video complete track url
	//   String videoAnnotation = ""; //Contains enable/disable video annotation and video annotation Display text and there display duration and position.
	//   int iTimeOut; //keeping splash visible time out variable
	//   int iKeepingSplashVisibleTimeOut; //keeping splash visible time out variable
	//   int iDisplaySkipButtonOnVideoAfterPeriod; //Time period after which skip button appears
	//   boolean boolSkipButtonClicked; //Variable specifies user has clicked on skip button or not
	//   boolean boolVideoRunCompleted; //Variable to detect video completed or not
	//   boolean boolLookingForSplash; //Variable to see the condition for splash screen.
	//   String CampainNameMedition; //contains CampainName Info For Medition sdk
	//   boolean click=false; // contain click event
	//   boolean viewState; //variable specify view is visible to user
	//   String adFrom; // variable tell from which we will fetch CB,SB,or online
	//   String BannerIDToExculde; // variable having all banner ids from CB or SB to exclude

/**
 * By Previous Activity status #PAUSED LAUNCH NEXT ACTION AND AUDIO-VIDEO REALATED TASK-IF ANY BACKGROUND TASK PERFORMMING(THREADS)
 */
	@Override
	public void onPause() {
		// Runs in one of two modes. When isVideoResume is false, the ad counts as left: tracking
		// stops, "adcl" is reported, and the next activity is launched unless that already
		// happened or the user went back or clicked. When it is true, the video is only paused and
		// its position saved for onStart.
		super.onPause();
		try
		{
			if(!AlberenConstants.isVideoResume)
			{
				AlberenShakeService.isStopShaking=true;
				sutdownRemaining();
				alberenAdSDK.OnVideoChecked("adcl");
				boolRunning = false;
				if (adView instanceof WebView||adView instanceof TextView) {
					if(timerKeepingSplashVisible !=null)
					{
						// Pushing iTimeOut past the timeout with boolSkipButtonClicked set makes
						// the next timer tick take its finish branch, instead of launching the
						// next activity again.
						if(iTimeOut < iKeepingSplashVisibleTimeOut)
						{
							iTimeOut=iKeepingSplashVisibleTimeOut+100;
							boolSkipButtonClicked=true;				
						}
					}
				}

				else if (adView instanceof VideoView) {
					// An unfinished video counts as skipped, which keeps onMediaCompletion from
					// launching the next activity later.
					if(!boolVideoRunCompleted)
					{
						boolSkipButtonClicked =true;
					}
				}
				if (isNxtActivityLanch && (!backPress) && (!click)) {
					launchNextActivity(8, false);
					try {
						if (timerKeepingSplashVisible != null) {
							timerKeepingSplashVisible.cancel();
							timerKeepingSplashVisible.purge();
							timerKeepingSplashVisible = null;
							iTimeOut = 0;
						}
					} catch (Exception e) {
						
						DebugTrack.SendExceptionReport(e.toString(),"onPause()","","","","","DisplayAds",0);
					}
				}
					// Clearing adView makes the next onStart skip the resume branch and fetch and
					// display a fresh banner.
					if (adView instanceof WebView) {
					((WebView) adView).onPause();
					adView = null;
				}
			}
			else
			{
				if (adView instanceof VideoView) {
					((VideoView) adView).pause();
					videoCurrentPostion = ((VideoView) adView).getCurrentPosition();
					// seekTo is applied only when the view reports that it is no longer playing.
					if (!((VideoView) adView).isPlaying()) {
						((VideoView) adView).seekTo(videoCurrentPostion);

					}
					
				}
				if (adView instanceof WebView) {
					((WebView) adView).onPause();
				}
			}
		}
		catch(Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(),"onPause()","","","","","DisplayAds",0);
		}
	}

	/**
	 * Stops background work for the current ad: the monitor executor, the video and audio progress
	 * threads and any pending script timeout. The video thread is interrupted only when the
	 * executor exists. boolRunning is cleared before the interrupt, so the video loop exits
	 * instead of spinning on an interrupted sleep.
	 */
	public void sutdownRemaining()
	{ 
		try
		{
		if (myScheduledExecutorService != null)
		{
			myScheduledExecutorService.shutdown();
			boolRunning = false;
			if (threadSendVideoTraking != null) {
				threadSendVideoTraking.interrupt();
				threadSendVideoTraking = null;
			}
		}
			if (threadSendAudioTraking != null) {
				threadSendAudioTraking.interrupt();
				threadSendAudioTraking = null;
				boolRunningAudio = false;

	    	}
			// Clearing handlerJavaScipt cancels the TimeExceed runnable armed in fetchBanner.
			if (handlerJavaScipt != null) {
			handlerJavaScipt.removeCallbacksAndMessages(null);
			}
		}catch(Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(),"sutdownRemaining()","","","","","DisplayAds",0);
		}
	}

	/**
	 * Decides what to show each time the activity becomes visible. With adfromIsReady it leaves at
	 * once. Otherwise it looks up a banner for the zone: audio goes to playAudioAd and an existing
	 * video or web ad is resumed. With no ad view yet, it sends the opportunity tracking and
	 * fetches a banner, or leaves when none is available or adShow is false.
	 */
	@Override
	public void onStart() {
		try{
		super.onStart();
		if(m_progressBar != null){
			m_progressBar.dismiss();
		}
		strLocBanner=strlocation;
		boolRunning = true;
			if (AlberenConstants.adfromIsReady) {

				// adfromIsReady is a one-shot signal. Clearing it first means the next onStart
				// looks up a banner.
				AlberenConstants.adfromIsReady = false;
				launchNextActivity(2, false);

			} else {
				
				// BannerDetail is read only after a positive count.
				int count=Database.getInstance().getBannerDetail("", AlberenConstants.strDisplayVideoZoineId,adFrom,BannerIDToExculde );
				String strTyp="";
				if(count > 0)
				{strTyp=BannerDetail.getInstance().getBannerType();}

				if (strTyp.equalsIgnoreCase("audio")) {

					if (AlberenConstants.mp != null) {
						AlberenConstants.mp.release();
					}

					// playFromPrePost tells playAudioAd that the opportunity has already been
					// sent, so it does not send it a second time.
					playFromPrePost = true;
					sendOppurtunityStatus(strLocBanner, AlberenConstants.strPublisherId,AlberenConstants.strDisplayVideoZoineId);
					playAudioAd(AlberenConstants.appContext, AlberenConstants.strDisplayVideoZoineId,
						BannerDetail.getInstance().getCanpainPath250(), BannerDetail.getInstance().getClickUrl(),
						BannerDetail.getInstance().getCrossTime(), BannerDetail.getInstance().getBannerClickTime(),false);

				} else {

					if (AlberenConstants.mp != null) {
						AlberenConstants.mp.release();
					}
					try {
						// A video or web adView that is still set from earlier is resumed rather
						// than fetched again.
						if ((adView instanceof VideoView)||(adView instanceof WebView)) {
							if (adView instanceof WebView) {
								((WebView) adView).onResume();
							} else if (!((VideoView) adView).isPlaying()) {
								((VideoView) adView).start();
								((VideoView) adView).setZOrderMediaOverlay(true);
								((VideoView) adView).seekTo(videoCurrentPostion);
							}
						} else {
							sendOppurtunityStatus(strLocBanner, AlberenConstants.strPublisherId,AlberenConstants.strDisplayVideoZoineId);
							if(AlberenConstants.adShow && (count > 0))
							{
								fetchBanner(count,AlberenConstants.strDisplayVideoZoineId,false,"",adFrom,strLocBanner,false);
							}
							else
							{
								launchNextActivity(2, false);
							}
						}
					} catch (Exception e) {
						DebugTrack.SendExceptionReport(e.toString(),"onStart",strDownloadUrl,AlberenConstants.strPublisherId,strZId,"","DisplayAds",0);
					}
				}
			}
		}catch(Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(),"onStart()","","","","","DisplayAds",0);
		}
	}

	/**
	 * Reports an ad opportunity for a zone, sending "nativeAd" as "native". The URL appends the
	 * reason the ad was not shown and the zone, for example base&rea=reason&zid=7. Mediation
	 * requests (adFrom "2") send nothing.
	 */
	void sendOppurtunityStatus(String loc, String publisherID,String strZoneId) {
		
		try{
		if (loc.equalsIgnoreCase("nativeAd")) {
			loc = "native";
		}
		
		String OppurtunityUrl=AlberenConstants.strOppurtunityUrl+"&rea="+SessionManager.strAdNotShowReasion+"&zid="+strZoneId;
		if(!adFrom.equalsIgnoreCase("2"))
		{
			sendTracking(OppurtunityUrl, "Opportunity", loc);
		}
	}catch(Exception e)
	{
		DebugTrack.SendExceptionReport(e.toString(),"sendOppurtunityStatus()","","","","","DisplayAds",0);
	}
	}

	/**
	 * Fetch path for full-screen and native ads. The first call saves its arguments for retries.
	 * When the script check is on for a full-screen ad, it also arms a timeout after
	 * ScriptCheckWaitTime ms that sends TimeExceed and leaves with 78. A retry instead adds the
	 * current banner id to the exclusion list. If getBannerInfo accepts a banner, a native ad gets
	 * its container from NativeUi on the first call only, and displayBanner runs; otherwise the
	 * method leaves with 33.
	 */
	public void fetchBanner(int adCursor, String zoneId, boolean isNativeAd,String eCardBannerJson,String adFrom,String bannerLocation,boolean Retry) {
		try{
			if(!Retry)
			{
				adCursorRetry=adCursor; zoneIdRetry= zoneId; isNativeAdRetry=isNativeAd; eCardBannerJsonRetry=eCardBannerJson;
				adFromRetry=adFrom; bannerLocationRetry=bannerLocation;
			
				if((AlberenConstants.EnableJSFlag.equalsIgnoreCase("true"))&&(!isNativeAd))
				{
					// Every path that shows or rejects the ad clears handlerJavaScipt, so this
					// runnable fires only when the script check never answered.
					handlerJavaScipt.postDelayed(new Runnable() { 
						public void run() { 
							ToastPush("Time Reached");
							String timeExceedUrl=MacroHandling.MacroReplacing(AlberenConstants.TimeExceed.replaceAll(" ", "%20"), "url");
							TrackingProcessor timeExceedProcessor=new TrackingProcessor(timeExceedUrl.replace("{bannerid}", strBId).replace("{zoneid}", ""+strZId).replace("{timestamp}", ""+System.currentTimeMillis()), "TimeExceed","");
							TrackingPool.getExecutorThread().execute(timeExceedProcessor);
							launchNextActivity(78, isNativeAd);
							} 
						}, Long.parseLong(AlberenConstants.ScriptCheckWaitTime)); 
				} 
			}else{
			// Ids are quoted and comma-joined for the exclusion filter. The first retry gives
			// '101', the next '101','102'.
			if(BannerIDToExculde.length() > 0)
			{
				BannerIDToExculde=BannerIDToExculde+",'"+strBId+"'";
			}
			else
			{
				BannerIDToExculde="'"+strBId+"'";
			}
			}
			boolean bannerAvail=getBannerInfo(zoneId,adFrom,bannerLocation,isNativeAd);
			if(bannerAvail)
			{
				if ((isNativeAd)&&(!Retry)) {
					NativeUi(AlberenConstants.appContext);
				}
				// E-card JSON longer than five characters first overwrites BannerDetail fields
				// through initializeEcardVariable.
				if (eCardBannerJson.length() > 5) {
					initializeEcardVariable(eCardBannerJson);
					displayBanner(zoneId, isNativeAd, eCardBannerJson);
				} else { 
					
					displayBanner(zoneId, isNativeAd, "");
				}
			}else{
				launchNextActivity(33, isNativeAd);//no banner present
			} 	   
		}catch(Exception e){
			DebugTrack.SendExceptionReport(e.toString(),"fetchBanner()","","","","","DisplayAds",0);
		}
	}
	
	/**
	 * Checks the limits and copies the chosen banner into fields. It returns false when no banner
	 * matches, when the time since StartTime reaches ScriptCheckWaitTime, or when CounterExceed
	 * passes the retry count. In the last two cases it first sends TimeExceed or CountExceed
	 * tracking. Any exception also returns false. On success, for a full-screen ad on the first
	 * attempt, it builds the layout through LoadUi.
	 */
	private boolean getBannerInfo(String zoneId,String adFrom,String bannerLocation,boolean isNativeAd) {

		try{
			int count=Database.getInstance().getBannerDetail(bannerLocation.trim(), zoneId,adFrom,BannerIDToExculde );
			
			EndTime = System.currentTimeMillis();
			timeExceed = EndTime - StartTime;

			if(count <= 0)
			{
				ToastPush("Banner Reached");
			}
			
			else if (timeExceed > Long.parseLong(AlberenConstants.ScriptCheckWaitTime)) {
				String timeExceedUrl=MacroHandling.MacroReplacing(AlberenConstants.TimeExceed.replaceAll(" ", "%20"), "url");
				TrackingProcessor timeExceedProcessor=new TrackingProcessor(timeExceedUrl.replace("{bannerid}", strBId).replace("{zoneid}", ""+strZId).replace("{timestamp}", ""+System.currentTimeMillis()), "TimeExceed","");
				TrackingPool.getExecutorThread().execute(timeExceedProcessor);
				ToastPush("Time Reached");
			}
			else if(CounterExceed > Integer.parseInt(AlberenConstants.ScriptCheckRetryCount))
			{
				String countExceed=MacroHandling.MacroReplacing(AlberenConstants.countExceed.replaceAll(" ", "%20"), "url");
				TrackingProcessor countExceedProcessor=new TrackingProcessor(countExceed.replace("{bannerid}", strBId).replace("{zoneid}", ""+strZId).replace("{timestamp}", ""+System.currentTimeMillis()), "CountExceed","");
				TrackingPool.getExecutorThread().execute(countExceedProcessor);
				ToastPush("count Reached");
			}
			
			// This time test uses >= while the tracking test above uses >. At exactly the wait
			// time the banner is rejected without a TimeExceed hit.
			if((count <= 0) || (timeExceed >= Long.parseLong(AlberenConstants.ScriptCheckWaitTime))  || (CounterExceed > Integer.parseInt(AlberenConstants.ScriptCheckRetryCount)))
			{
			return false;	
			}
			strClickURL = BannerDetail.getInstance().getClickUrl();
			strSLogURL = BannerDetail.getInstance().getLogUrl();
			strBPath = BannerDetail.getInstance().getBannerPath();
			strCTrackURL =BannerDetail.getInstance().getClickTrackUrl();
			strDownloadUrl = BannerDetail.getInstance().getDownloadUrl();
			strVdTURL=BannerDetail.getInstance().getVideoTackUrl();
			strVdSTURL=BannerDetail.getInstance().getVideoStartTackUrl();
			strVdFTURL=BannerDetail.getInstance().getVideoFirstTackUrl();
			strVdSdTURL=BannerDetail.getInstance().getVideoSecondTackUrl();
			strVdMTURL=BannerDetail.getInstance().getVideoMidTackUrl();
			strVdCTURL=BannerDetail.getInstance().getVideoCompleteTackUrl();
			strBId = BannerDetail.getInstance().getBannerId();
			strZId = BannerDetail.getInstance().getZoneId();
			strBFound = BannerDetail.getInstance().getBannerType();
			campinlocalpath50 = BannerDetail.getInstance().getCanpainPath50();
			campinlocalpath250 = BannerDetail.getInstance().getCanpainPath250();
			contenttype50 = BannerDetail.getInstance().getCanpainType50();
			contenttype250 = BannerDetail.getInstance().getCanpainType250();
			campainName = BannerDetail.getInstance().getCanpainName();
			hashTag = BannerDetail.getInstance().getHashTag();
			strImageContentType = BannerDetail.getInstance().getImageContentType();
			eCardBanner = BannerDetail.getInstance().getECardBanner();
			vastClickUrl = BannerDetail.getInstance().getVastClick();
			vastClosekUrl = BannerDetail.getInstance().getVastClose();
			vastMuteUrl = BannerDetail.getInstance().getVastMute();
			vastUnMuteUrl = BannerDetail.getInstance().getVastUnmute();
			logo79 = BannerDetail.getInstance().getLogo79();
			logoThirdPartyUrl = BannerDetail.getInstance().getLogoThirdParty();
			logoThirdPartyPosition = BannerDetail.getInstance().getLogoThirdPartyPosition();
			localPathlogo79 = BannerDetail.getInstance().getLocalPathlogo79();
			localPathThirdParty = BannerDetail.getInstance().getLocalPathThirdParty();
			preFetch_B=BannerDetail.getInstance().getBannerPreFetch();
			CampainNameMedition= Database.getInstance().getCampainNameMedition(strBId); 
			// {vw} becomes the visibility result from ViewVIsibleorNot, and {audience} the stored
			// audience key.
			strSLogURL=	strSLogURL.replace("{vw}",""+viewState).replace("{audience}",""+AlberenConstants.lotameAudienceKey);
			strCTrackURL= strCTrackURL.replace("{vw}",""+viewState).replace("{audience}",""+AlberenConstants.lotameAudienceKey);
			videoAnnotation = BannerDetail.getInstance().getVideoAnnotation();
			strBannerWidth=BannerDetail.getInstance().getBannerWidth();
			
			// A developer close time other than "0" wins once and is then reset, so the next
			// banner uses its own skip time. A value of "8000", for example, applies to this
			// banner only.
			if(!AlberenConstants.strAdToCloseByDeveloper.equalsIgnoreCase("0"))
			{
				AlberenConstants.strAdToCloseAfter=AlberenConstants.strAdToCloseByDeveloper;
			}
			else
			{
				AlberenConstants.strAdToCloseAfter=BannerDetail.getInstance().getBannerSkipTime();
			}
			AlberenConstants.strAdToCloseByDeveloper="0";
			AlberenConstants.strSkipText=BannerDetail.getInstance().getBannerSkipText();
			AlberenConstants.clickDelayTime = BannerDetail.getInstance().getBannerClickTime();
			strBannerType=strDownloadUrl;
			
			// The skip period has the same one-shot override, with "-1" meaning none. Without it
			// the banner cross time is used, or the default when that is empty. A non-numeric
			// value throws and makes the method return false.
			if(!AlberenConstants.strSkipButtonByDeveloper.equalsIgnoreCase("-1"))
			{
				iDisplaySkipButtonOnVideoAfterPeriod=Integer.parseInt(AlberenConstants.strSkipButtonByDeveloper);
			}
			else
			{
				if(BannerDetail.getInstance().getCrossTime()!=null && !(BannerDetail.getInstance().getCrossTime().equalsIgnoreCase("")))
				{
					iDisplaySkipButtonOnVideoAfterPeriod=Integer.parseInt(BannerDetail.getInstance().getCrossTime());
				}
				else
				{
					iDisplaySkipButtonOnVideoAfterPeriod=Integer.parseInt(AlberenConstants.strSkipToAppearAfter);
				}
			}
			AlberenConstants.strSkipButtonByDeveloper="-1";
			initializelocalVariables();
			// Retries reuse the layout built on the first attempt.
			if((!isNativeAd)&&(CounterExceed <= 1))
			{
				LoadUi();
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	return true;
	}

	/**
	 * Builds the full-screen layout unless the zone's banner is audio. When no banner matches, the
	 * layout is still built.
	 */
	private void LoadUi() {
		try{
		int count=Database.getInstance().getBannerDetail("", AlberenConstants.strDisplayVideoZoineId,adFrom,BannerIDToExculde );
		if(count > 0)
		{
			String strTypeNew=BannerDetail.getInstance().getBannerType();
			if(!strTypeNew.equalsIgnoreCase("audio"))
			{
				createView(AlberenConstants.appContext, false);
			}			
		}
		else
		{
			createView(AlberenConstants.appContext, false);
		}
		
		}catch(Exception e){
			DebugTrack.SendExceptionReport(e.toString(),"onCreate()","","","","","DisplayAds",0);
		}
	}

	/**
	 * Builds relLayout for a full-screen or native ad. It sets width from the screen and recreates
	 * relLayout with theme and logos as setViewTheme does. For full-screen ads it also adds the
	 * close and logo positions. Brightness control runs last.
	 */
	private void createView(Context context, boolean isNativeAd) {
		try{
			DisplayMetrics displaymetrics = context.getResources()
					.getDisplayMetrics();
			// This local orientation hides the field of the same name.
			int orientation = context.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				width = displaymetrics.heightPixels;
			} else {
				width = displaymetrics.widthPixels;
			}
			try{
				relLayout = new RelativeLayout(AlberenConstants.appContext);
				relLayout.setId(79);
				relLayout.setVisibility(View.GONE);
				if(AlberenConstants.strTheme.equalsIgnoreCase("white"))
				{
					AlberenConstants.strAjTheme="0";
				}
				if(AlberenConstants.strTheme.equalsIgnoreCase("black"))
				{
					AlberenConstants.strAjTheme="1";
				}
				if(AlberenConstants.strAjTheme.equalsIgnoreCase("1")){
					logoDrawable(AlberenConstants.appContext);	
					relLayout.setBackgroundColor(Color.BLACK);
					// a failure to apply the theme is ignored
					try {
						setTheme(android.R.style.Theme_Black_NoTitleBar); 
					} catch (Exception e) {}
				}
				else{
					logoDrawable(AlberenConstants.appContext);	
					relLayout.setBackgroundColor(Color.WHITE);
					try {
						setTheme(android.R.style.Theme_Light_NoTitleBar); 
					} catch (Exception e) {}
				}

			}catch(Exception e){
				DebugTrack.SendExceptionReport(e.toString(),"setViewTheme()","","","","","DisplayAds",0);
			}
			if (!isNativeAd) {
				addPostionRule(false);
				relLayout.setLayoutParams(mlayout);
				setLogoPostion();	
			}
			if (AlberenConstants.isBrightControl) {
				setBrightness();
			}

		}catch(Exception e){
			DebugTrack.SendExceptionReport(e.toString(),"createView()","","","","","DisplayAds",0);
		}
	}

	/**
	 * Polls boolLookingForSplash on a background thread every startideoWaitingTime ms, gives up
	 * after more than 30 polls, then notifies handlerAfterFetchXml. AlberenConstants.Counter is
	 * static and is reset only when the limit is hit, so a loop ended by the flag leaves its count
	 * for the next call.
	 */
	public void waitingThread()
	{
		new Thread(new Runnable(){
			@Override
			public void run()
			{ 
				try
				{
					// Looper.prepare gives this thread a Looper. Looper.loop then keeps it
					// handling messages after polling ends.
					Looper.prepare();
					while(boolLookingForSplash){
						try{
							Thread.sleep(startideoWaitingTime);
							AlberenConstants.Counter++;
							if(AlberenConstants.Counter>30)
							{
								boolLookingForSplash= false;
								AlberenConstants.Counter=0;
							}
						}catch (Exception e) {
							DebugTrack.SendExceptionReport(e.toString(),"waitingThread()","","","","","DisplayAds",0);
						}
					}
					if(handlerAfterFetchXml!=null)
							handlerAfterFetchXml.sendEmptyMessage(0);
					Looper.loop();
				}catch(Exception e){
					DebugTrack.SendExceptionReport(e.toString(),"waitingThread()","","","","","DisplayAds",0);
				}
			}
		}).start();
	}

	//------------------ MRAID view layout ------------------

	//-------------------------------------------------------

	// Data of the banner being displayed

	/** Closes the ad and returns to the first activity when shown mid-app */
	@Override
	public void onBackPressed()
	{
		// Treats the back key as a close. It cancels the script timeout, stops background work
		// and, for a mid interstitial, reports the close. The progress is rounded down to a
		// quarter and reported, so 63.4 % becomes 50.0. A mid interstitial with a first activity
		// path longer than five characters returns to that activity. A non-mid ad with a path only
		// sets isPostCalled. Both paths finish.
		try
		{
			if(handlerJavaScipt != null)
				handlerJavaScipt.removeCallbacksAndMessages(null);

			onBackPress   = true;
			backPress = true;

			sutdownRemaining();
			//-----for cancel shaking
			if(AlberenConstants.strMidInterstitial.equalsIgnoreCase("1")){
				alberenAdSDK.OnVideoChecked("adcl");
				AlberenShakeService.isStopShaking = true;
			}
			if(VideoViewedPercentage > 0 )
			{
				// sendVastTracking sends only the events whose flags are still clear, so nothing
				// already sent goes out again.
				int quarterPlayed =(int) (VideoViewedPercentage/25);
				sendVastTracking(Double.valueOf(quarterPlayed*25), false);
			}

			if(AlberenConstants.strMidInterstitial.equalsIgnoreCase("1") && AlberenConstants.strFirstActivityPath.length() > 5)
			{
				AlberenConstants.strMidInterstitial = "0";
				onBackPress=false;
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						if(relLayout != null)
						{
							relLayout.removeAllViews();
							relLayout.invalidate();
						}
					}
				});
				try
				{
					Intent intent = new Intent();
					intent.setClassName(getApplicationContext(), AlberenConstants.strFirstActivityPath);
					startActivity(intent);
				}
				catch(Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "onBackPressed()", "", "", "", "", "DisplayAds", 0);
					finish();
				}
			}
			else
			{
				if((!AlberenConstants.strMidInterstitial.equalsIgnoreCase("1")) && AlberenConstants.strFirstActivityPath.length() != 0)
				{
					AlberenConstants.isPostCalled = true;
				}

			}
			finish();
		}
		catch(Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(), "onBackPressed()", "", "", "", "", "DisplayAds", 0);
		}

		super.onBackPressed();
	}

	/** Activity destroy */
	@Override
	@SuppressLint("HandlerLeak")
	public void onDestroy()
	{
		// Releases what the ad started: the executor, the progress thread and the splash timer. If
		// the activity ended without moving on to the next activity, it also clears boolStarted
		// and closes the database.
		onBackPress = false;
		super.onDestroy();
		try
		{
			AlberenConstants.isCacheTimerRunning = false;

			boolRunning = false;
			if (myScheduledExecutorService != null)
				myScheduledExecutorService.shutdown();
			if (threadSendVideoTraking != null)
			{
				threadSendVideoTraking.interrupt();
				threadSendVideoTraking = null;
			}

			if (timerKeepingSplashVisible != null)
			{
				// Pushing iTimeOut past the timeout makes a tick that is already running take its
				// end branch.
				iTimeOut = iKeepingSplashVisibleTimeOut + 10;
				timerKeepingSplashVisible.cancel();
				timerKeepingSplashVisible.purge();
				timerKeepingSplashVisible = null;
			}

			if (boolMovedToNextActivity == false)
			{
				boolMovedToNextActivity=false;
				AlberenConstants.boolStarted = false;
				Database.closeDB();
				boolLookingForSplash=false;
			}

			CreativeCaching.arrayofSongs.clear();
		}
		catch(Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(), "onDestroy()", "", "", "", "", "DisplayAds", 0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/** Display banner on activity */
	public void displayBanner(final String zoneId, final boolean isNativeAd, final String EcardBanner)
	{
		// Dispatches on strBFound after getBannerInfo. A zip download that is not video becomes
		// "mraid". Video runs on the UI thread. Image, interstitial and html go to
		// displayInterstitial, unless the host package matches one fixed name, which leaves with
		// 20. An empty type leaves with 20 after optional failure tracking. A banner with an id
		// has its display counter updated before it is shown.
		try
		{
			isExpanded = false;

			if((strBannerType.contains(".zip")) && !(strBFound.contains("video")))
			{
				strBFound = "mraid";
			}

			if(strBFound.equalsIgnoreCase("video"))
			{
				if(strBId.length()>1)
				{
					Database.getInstance().updateBannerCounter(strBId, zoneId);
				}
				// displayVideo touches views, so it is posted to the UI thread. The script timeout
				// is cancelled there because video needs no script check.
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						if(handlerJavaScipt != null)
							handlerJavaScipt.removeCallbacksAndMessages(null);

						displayVideo(zoneId, isNativeAd);
					}
				});
			}
			else if(strBFound.equalsIgnoreCase("interstitial") || strBFound.equalsIgnoreCase("image") || strBFound.equalsIgnoreCase("html"))
			{
				// Update counter (This indicates that the count passed)
				if(strBId.length()>1)
				{
					Database.getInstance().updateBannerCounter(strBId, zoneId);
				}
				// Display interstitial banner (Banner with close button)
				if (Parameter.getInstance().getPackageName(AlberenConstants.appContext).equalsIgnoreCase("com.gaana")==false) {

					displayInterstitial(zoneId, isNativeAd, EcardBanner);
				} else {
					launchNextActivity(20, isNativeAd);
				}
			}
			else if (strBFound.equalsIgnoreCase("")){
				try
				{
					if(AlberenConstants.isFailureTrackingActive)
						DebugTrack.SendFailureReport();
				}catch(Exception e){}

				launchNextActivity(20, isNativeAd);
			}

			if (strBFound.equalsIgnoreCase("mraid") && !isNativeAd)
			{

				// CustomView.isDisplayBanners acts as a guard: 1 while an MRAID ad is shown, 10
				// after. A second full-screen MRAID request while it is 1 leaves with 20 and
				// resets it to 10.
				if (CustomView.isDisplayBanners!=1)
				{
					CustomView.isDisplayBanners=1;
					if(strBId.length()>1)
					{
						Database.getInstance().updateBannerCounter(strBId, zoneId);
					}
					if (strBPath.contains("file://"))
						strBPath = strBPath +"mraid/index.html";
					else
						strBPath = "file://" + strBPath +"mraid/index.html";

					if(mraidView!=null)
						mraidView.removeAllview();

					mraidView = new CustomView(AlberenConstants.appContext,strBPath,strlocation,isNativeAd);
					displayMraid(mraidView, isNativeAd, zoneId);
				}else
				{
					CustomView.isDisplayBanners=10;
					DisplayAds.this.launchNextActivity(20, isNativeAd);
				}
			}
			else if (strBFound.equalsIgnoreCase("mraid") && isNativeAd)
			{
				CustomView.isDisplayBanners=1;
				if(strBId.length()>1)
				{
					Database.getInstance().updateBannerCounter(strBId, zoneId);
				}
				if (strBPath.contains("file://"))
					strBPath = strBPath +"mraid/index.html";
				else
					strBPath = "file://" + strBPath +"mraid/index.html";

				if(mraidView!=null)
					mraidView = null;

				mraidView = new CustomView(AlberenConstants.appContext,strBPath,strlocation,isNativeAd);
				displayMraid(mraidView, isNativeAd, zoneId);

				// For native MRAID the guard is released after 3 s instead.
				Handler han = new Handler();
				han.postDelayed(new Thread()
				{
					public void run()
					{
						CustomView.isDisplayBanners=10;
					}
				}, 3000);
			}
		}
		catch(Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(), "displayBanner()", "", "", "", "", "DisplayAds", 0);
		}
	}

	/**
	 * Shows an MRAID CustomView. The close time is strAdToCloseAfter plus 5000 ms, so "10000"
	 * keeps it up for up to 15 s. It sends log and MRAID view tracking and starts the splash timer
	 * for full-screen ads. Then, on the UI thread, it either mounts the view with header and
	 * footer in customLayout (native) or adds the close controls and logos to relLayout and makes
	 * relLayout the content view.
	 */
	private void displayMraid(final View view, final boolean isNativeAd, String zoneId)
	{
		try{
			iKeepingSplashVisibleTimeOut = Integer.parseInt(AlberenConstants.strAdToCloseAfter) + 5000;
			strLogURL = strSLogURL;
			sendTracking(strLogURL, "Log", strLocBanner);
			try{
				if(Integer.parseInt(strSingleTBannerHieght) < 200)
					sendMraidTracking(AlberenConstants.mSmallView, strLocBanner, AlberenConstants.mSmallViewUnique, strLogURL);
				else
					sendMraidTracking(AlberenConstants.mLargeView, strLocBanner, AlberenConstants.mLargeViewUnique, strLogURL);
			}catch(Exception e){}

			if(isNativeAd == false)
			{

				if(timerKeepingSplashVisible == null)
				{
					try{
					timerKeepingSplashVisible = new Timer();
					timerKeepingSplashVisible.scheduleAtFixedRate(new TimerKeepingSplashVisible(), 0, 100);
					}catch(Exception e){
						DebugTrack.SendExceptionReport(e.toString(), "displayInterstitial()", "", "", "", "", "DisplayAds", 0);
					}
				}
			}

			if(isNativeAd){
				try{
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							if(relLayout != null)
							{

								try{
								if(footerRelativeLayout != null)
								{
									footerRelativeLayout.setVisibility(View.VISIBLE);
									muteUnMute.setVisibility(View.INVISIBLE);
									timeRemainingRelativeLayout.setVisibility(View.INVISIBLE);
								}
								}catch(Exception e){}

								relLayout.setVisibility(View.VISIBLE);
								adViewLayout = new RelativeLayout.LayoutParams(width , RelativeLayout.LayoutParams.WRAP_CONTENT);
								adViewLayout.setMargins(0, 0, 0, 0);
								adViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
								view.setLayoutParams(adViewLayout);

								view.setId(4);
								relLayout.addView(view);

								if(AlberenConstants.isNativeCrossButton){
									hideLogo();
								}

								if(AlberenConstants.isNativeCrossButton == false)
									relLayout.addView(headerRelativeLayout);

								relLayout.addView(footerRelativeLayout);

								// The native stack is relLayout inside parentRelativeLayout inside
								// customLayout, and it replaces whatever the host showed.
								parentRelativeLayout.addView(relLayout);
								customLayout.removeAllViews();
								customLayout.addView(parentRelativeLayout);

								// Delay_tvSkip arms the click delay and the native close button.
								Delay_tvSkip(isNativeAd);
								new Thread(new Runnable(){
									public void run(){
										alberenAdSDK.OnVideoChecked("vs");
									}
								}).start();

							}else{
								adViewLayout = new RelativeLayout.LayoutParams(width , RelativeLayout.LayoutParams.WRAP_CONTENT);
								adViewLayout.setMargins(0, 0, 0, 0);
								adViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
								view.setLayoutParams(adViewLayout);

								view.setId(4);
								customLayout.addView(view);

							}
						}

					});

				}catch(Exception e){
					e.printStackTrace();
				}
			}else
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						try{
						relLayout.setVisibility(View.VISIBLE);
						view.setLayoutParams(adViewLayout);
						view.setId(4);
						relLayout.addView(view);
						if(isSkipButton){
							relLayout.addView(btnCPort);
							relLayout.addView(btnLLand);
							btnCPort.setVisibility(View.VISIBLE); 
						}else{
							relLayout.addView(imgCPort);
							relLayout.addView(imgCland);
							imgCPort.setVisibility(View.VISIBLE);
						}
						if(logoBR != null)
							relLayout.addView(logoBR);
						if(logoTextBR != null)
							relLayout.addView(logoTextBR);
						if(logoThridPartyBR != null)
							relLayout.addView(logoThridPartyBR);	
						if(logoThridPartyBL != null)
							relLayout.addView(logoThridPartyBL);
						if(logoThridPartyBC != null)
							relLayout.addView(logoThridPartyBC);	

						if(AlberenConstants.isNativeCrossButton){
							hideLogo();
						}
						if(relLayout != null)
							setContentView(relLayout);
						}catch(Exception e){}
					}
				});

			}
			if(strlocation.equalsIgnoreCase("banner"))
			{
				addToMainRelative();
			}
		}catch (Exception e) {
		}
	}

	/**
	 * Hides all eight logo and logo-text views, skipping any that were never created.
	 */
	protected void hideLogo() {
		try{
		if(logoBR != null)
			logoBR.setVisibility(View.INVISIBLE);
		if(logoThridPartyBR != null)
			logoThridPartyBR.setVisibility(View.INVISIBLE);
		if(logoThridPartyBL != null)
			logoThridPartyBL.setVisibility(View.INVISIBLE);
		if(logoThridPartyBC != null)
			logoThridPartyBC.setVisibility(View.INVISIBLE);
		if(logoTextBR != null)
			logoTextBR.setVisibility(View.INVISIBLE);
		if(logoThirdTextBR != null)
			logoThirdTextBR.setVisibility(View.INVISIBLE);
		if(logoThirdTextBL != null)
			logoThirdTextBL.setVisibility(View.INVISIBLE);
		if(logoThirdTextBC != null)
			logoThirdTextBC.setVisibility(View.INVISIBLE);
		}catch(Exception e){}
	}


	@SuppressLint("NewApi")
	public void displayVideo(String zoneId, boolean isNativeAd) {
		try {
			// Show full screen View(Layout)
			relLayout.setVisibility(View.VISIBLE);
			try {
				footerRelativeLayout.setVisibility(View.VISIBLE);
			} catch (Exception e) {

			}
			
			String loc = "";
			
			if (isNativeAd) {
				loc = "native";
			} else {
				loc = strLocBanner;
			}
			if (adFrom.equalsIgnoreCase("2")) {
				sendTracking(AlberenConstants.AjMediationHitUrl +"&en=" + CampainNameMedition +"&zid=" + zoneId,"", loc);
			}

			AlberenConstants.strAdtypeIdforCallBack = "video";
			AlberenConstants.changeDisplayCounter = true;

			// for video

			if (!strBPath.contains("file://")) {
				strBPath = "file://" + strBPath;
			}

			adView = new VideoView(mContext);

			// boolAddedOrientation limits the forced landscape request to once per instance.
			if (boolOrientationLandscape == true && boolAddedOrientation == false) {
				boolAddedOrientation = true;
				try {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);	
				} catch (Exception exception) {
					DebugTrack.SendExceptionReport(exception.toString(),
							"displayVideo", strDownloadUrl, AlberenConstants.strPublisherId, strZId, "", "displayAds", 1420);	
				}
			}
			// showVideo sets the listeners and starts the monitor before the overlays below exist.
			// The monitor posts to the UI thread, which is busy running this method, so its first
			// tick comes after the overlays are built.
			try {
				showVideo(isNativeAd);
			} catch (Exception e) {
				DebugTrack.SendExceptionReport(e.toString(),
						"displayVideo", strDownloadUrl, AlberenConstants.strPublisherId, strZId, "", "DisplayAds", 1455);	
			}
			if (!isNativeAd) {

				try {
					if (AlberenConstants.btnTopPositoion == true) {

						relLayoutView();

					} else {
						if(boolOrientationLandscape == false){
							
							relLayoutView();
							
						}else {
							
							relLayoutView();
						}
					}
					
				} catch (Exception e) {
					DebugTrack.SendExceptionReport(e.toString(),
							"displayVideo()", "", "", "", "", "DisplayAds", 0);
				}

				{

					fRLTopLand = new RelativeLayout(mContext); 

					RelativeLayout.LayoutParams topLandParams =  new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,	android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					// Every overlay anchors on adView's id, and for full-screen ads relLayoutView above
					// has already set it to 4. Running these blocks before that call would anchor
					// them to an id no child has yet.
					topLandParams.addRule(RelativeLayout.ALIGN_TOP, adView.getId());
					topLandParams.setMargins(0, width/17, width/25, 5);
					
					fRLTopLand.setLayoutParams(topLandParams);

					// Countdown badge of the landscape top group, a width/20 square (96 px at
					// width 1920). It sits at the bottom right for bottomleft logos, and at the
					// bottom left with a width/15 margin for the other listed places.
					RelativeLayout.LayoutParams timeRemainingTopLParams = new RelativeLayout.LayoutParams(width / 20, width/ 20);
						
					 if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft")){
					
					  timeRemainingTopLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					  timeRemainingTopLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					  timeRemainingTopLParams.setMargins(0, 0, 0, 0);
					}
					 if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomcenter")
							  ||  AlberenConstants.strLogoPlace.equalsIgnoreCase("LBottom") 
							  || AlberenConstants.strLogoPlace.equalsIgnoreCase("topright") ||
							    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("topcenter")||
							    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("LTop")				  					  
							  ){
						  
						  timeRemainingTopLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						  timeRemainingTopLParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						  timeRemainingTopLParams.setMargins(width / 15, 0, 0,0);
						  
					}

					timeremainingTopL = new TextView(mContext); 
					timeremainingTopL.setBackgroundDrawable(LogoDrawable.RedTimeRemaining.decodeImage(mContext));
					timeremainingTopL.setTextColor(Color.WHITE);

					if (isNativeAd) {
						timeremainingTopL.setTextSize(11);
						timeremainingTopL.setPadding(7, 1, 2, 4);
					} else {
						timeremainingTopL.setTextSize(15);
						timeremainingTopL.setPadding(9, 6, 0, 2);
					}

					timeremainingTopL.setLayoutParams(timeRemainingTopLParams);

					fRLTopLand.addView(timeremainingTopL);

					RelativeLayout.LayoutParams unmTopLandParams = new RelativeLayout.LayoutParams(width / 20,width / 20);

					if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft")){
						
							unmTopLandParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							unmTopLandParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							unmTopLandParams.setMargins(0, 0, width / 16, 0);
						}
					
					if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomcenter") ||
							    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("LBottom") || 
							    	
							    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("LTop") ||
							    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("topcenter")||
							    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("LTop")
							    		  
							    )
							    { 
							    	 unmTopLandParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	
							  
							    	 unmTopLandParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									unmTopLandParams.setMargins(10, 0, 0, 0);
							   }

					unmTopLand = new ImageView(mContext);
					unmTopLand.setImageDrawable(LogoDrawable.UnMute.decodeImage(mContext));

					unmTopLand.setLayoutParams(unmTopLandParams);
					fRLTopLand.addView(unmTopLand);
					
					relLayout.addView(fRLTopLand);
				}

				{

					// Portrait top group, pulled 70 px up above the video on API 16 and later.
					fRLTopPort = new RelativeLayout(mContext); 
				
					RelativeLayout.LayoutParams topPortParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

					   topPortParams.addRule(RelativeLayout.ALIGN_TOP, adView.getId());
					   topPortParams.setMargins(0, width / 30, width / 25, 5);
					   try {
						   if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
						   fRLTopPort.setY(-70);
					   } catch (Exception e) {
						   DebugTrack.SendExceptionReport(e.toString(),
								   "displayVideo()", "", "", "", "", "DisplayAds", 0);
					   }
					   fRLTopPort.setLayoutParams(topPortParams);

					RelativeLayout.LayoutParams timeRemainingTopParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

					  timeRemainingTopParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					 
					timeremainingTop = new TextView(mContext); 
					timeremainingTop.setTextColor(Color.GRAY);
					timeremainingTop.setTextSize(10);
					
					try {
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
				        timeremainingTop.setX(-10);
					} catch (Exception e) {
						DebugTrack.SendExceptionReport(e.toString(),
								"displayVideo()", "", "", "", "", "DisplayAds", 0);
					}

					timeremainingTop.setLayoutParams(timeRemainingTopParams);

					fRLTopPort.addView(timeremainingTop);		

					RelativeLayout.LayoutParams unmTopPortParams = new RelativeLayout.LayoutParams(width / 20,width / 20);

					unmTopPortParams.addRule(RelativeLayout.ALIGN_BASELINE, timeremainingTop.getId());
					unmTopPortParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

					unmTopPort = new ImageView(mContext);
					unmTopPort.setImageDrawable(LogoDrawable.UnMute.decodeImage(mContext));
							
					try {
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
						unmTopPort.setX(10);
					} catch (Exception e) {
						DebugTrack.SendExceptionReport(e.toString(),
								"displayVideo()", "", "", "", "", "DisplayAds", 0);
					}
					unmTopPort.setLayoutParams(unmTopPortParams);

					fRLTopPort.addView(unmTopPort);			
					
					relLayout.addView(fRLTopPort);
					
				}

				{

					// Bottom group, the one shown in portrait: an unmute icon with the countdown
					// w+20 px to its right. For bottomleft logos the group is mirrored to the
					// right side.
					fRLBottom = new RelativeLayout(mContext); 

					RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,	android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					
					bottomParams.addRule(RelativeLayout.BELOW, adView.getId());
					if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft")){
						
						bottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, adView.getId());
					}					

					if (isNativeAd) {
						
						bottomParams.setMargins(5, width / 50, 5, 5);
					}
					
					try {
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
					    	fRLBottom.setY(-70);
					} catch (Exception e) {
						DebugTrack.SendExceptionReport(e.toString(),
								"displayVideo()", "", "", "", "", "DisplayAds", 0);
					}
					fRLBottom.setLayoutParams(bottomParams);

					RelativeLayout.LayoutParams unmBottomParams = new RelativeLayout.LayoutParams(width / 20, width / 20);
					
					if (isNativeAd) {
						unmBottomParams = new RelativeLayout.LayoutParams(videowidth / 15, videowidth / 15);
					}

					if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft")){
						
						unmBottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							unmBottomParams.setMargins(0, 0, width / 13, 5);
						
					}else{
						unmBottomParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					}
					
					unmBottom = new ImageView(mContext);
					unmBottom.setImageDrawable(LogoDrawable.UnMute.decodeImage(mContext));

			try {
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
						unmBottom.setX(15);
			} catch (Exception e) {
				DebugTrack.SendExceptionReport(e.toString(),
						"displayVideo()", "", "", "", "", "DisplayAds", 0);
			}
			
					unmBottom.setLayoutParams(unmBottomParams);
					
					fRLBottom.addView(unmBottom);

					{
						
						RelativeLayout.LayoutParams timeRemainingBottomParams = new RelativeLayout.LayoutParams(width / 20,width / 20);
						
						int w=width / 20;
						
						if (isNativeAd) {
							timeRemainingBottomParams = new RelativeLayout.LayoutParams(videowidth / 15, videowidth / 15);
							w=videowidth / 15;
						}
						
						if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft")){
							
							timeRemainingBottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, unmBottom.getId());
								timeRemainingBottomParams.setMargins(0, 0, 0, 2);
						}else{
							timeRemainingBottomParams.setMargins(w+20, 0, 0, 0);
						}

						timeremainingBottom = new TextView(mContext); 
						timeremainingBottom.setBackgroundDrawable(LogoDrawable.RedTimeRemaining.decodeImage(mContext));

						timeremainingBottom.setTextColor(Color.WHITE);

						if (isNativeAd) {
							timeremainingBottom.setTextSize(10);
						} else {
							timeremainingBottom.setTextSize(15);
						}

						timeremainingBottom.setGravity(Gravity.CENTER);

						timeremainingBottom.setLayoutParams(timeRemainingBottomParams);

						fRLBottom.addView(timeremainingBottom);		
						
					}

					relLayout.addView(fRLBottom);
					
				}

				{

					// Landscape bottom group, pinned to the bottom of relLayout.
					fRLBottomLand = new RelativeLayout(mContext); 

					RelativeLayout.LayoutParams bottomLandParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,	android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

				    bottomLandParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomLandParams.setMargins(5, width / 42, 5, 10);
					
				    fRLBottomLand.setLayoutParams(bottomLandParams);

					RelativeLayout.LayoutParams unmBottomLandParams = new RelativeLayout.LayoutParams(width / 20,width / 20);
						
					unmBottomLandParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					
					unmBottomLand = new ImageView(mContext);
					unmBottomLand.setImageDrawable(LogoDrawable.UnMute.decodeImage(mContext));

							try {
								if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
								unmBottomLand.setX(10);
							} catch (Exception e) {
								DebugTrack.SendExceptionReport(e.toString(),
										"displayVideo()", "", "", "", "", "DisplayAds", 0);
							}
							
					unmBottomLand.setLayoutParams(unmBottomLandParams);
					fRLBottomLand.addView(unmBottomLand);
					
					{

						RelativeLayout.LayoutParams timeRemainingBottomLandParams = new RelativeLayout.LayoutParams(width / 20,width / 20);
						{
							timeRemainingBottomLandParams.setMargins(width / 20+20, 0, 0, 0);
						}

						timeremainingBottomLandscape = new TextView(mContext); 
						timeremainingBottomLandscape.setTextColor(Color.WHITE);
						if (isNativeAd) {
							timeremainingBottomLandscape.setTextSize(10);
						} else {
							timeremainingBottomLandscape.setTextSize(15);
						}

						timeremainingBottomLandscape.setGravity(Gravity.CENTER);
						timeremainingBottomLandscape.setBackgroundDrawable(LogoDrawable.RedTimeRemaining.decodeImage(mContext));
						timeremainingBottomLandscape.setLayoutParams(timeRemainingBottomLandParams);

						fRLBottomLand.addView(timeremainingBottomLandscape);	

					}
					 relLayout.addView(fRLBottomLand);
					
				}

				if (!isNativeAd) {
					orientation = getResources().getConfiguration().orientation;
				}

				// Portrait shows only the bottom group. Landscape shows the bottom landscape group
				// for top logo places and the top landscape group for bottom logo places, so the
				// controls never share a corner with the logo. Any other place leaves every group
				// as it is.
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {// vertical

					footerLayoutVisivilty(View.VISIBLE, View.GONE,View.GONE,View.GONE);
				} else {

					if(AlberenConstants.strLogoPlace.equalsIgnoreCase("topleft") || AlberenConstants.strLogoPlace.equalsIgnoreCase("topcenter") ||
   		    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("LTop")){
						footerLayoutVisivilty(View.GONE, View.VISIBLE, View.GONE, View.GONE);
					      fRLTopLand.setVisibility(View.GONE);

   	                 }
   	              else if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft") || AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomcenter") ||
   		    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("LBottom") ){
   		    	  
   		    	   footerLayoutVisivilty(View.GONE, View.GONE, View.GONE, View.VISIBLE);
   		    	  
   		     }

				}
			  // Listeners are attached only for full-screen ads, where all four icons exist.
			  muteButtonListener();
			}

			try {
				if (isNativeAd) {

					// Native ads use the host size for both relLayout and the video, and the video
					// sits in the videoFrame built by NativeUi.
					mlayout = new RelativeLayout.LayoutParams( videowidth, videoheight);				
					mlayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);					
					mlayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);					
					mlayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					relLayout.setLayoutParams(mlayout);
					
					RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams( videowidth, videoheight);
					lpp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);					
					lpp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);					
					lpp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			        adView.setLayoutParams(lpp);
					adView.setId(4);
					videoFrame.addView(adView);
				
					relLayout.addView(videoFrame);
					if(AlberenConstants.isNativeCrossButton){
						hideLogo();	
					}
					
					if(!AlberenConstants.isNativeCrossButton){
						relLayout.addView(headerRelativeLayout);
					}	
					relLayout.addView(footerRelativeLayout);

					customLayout.removeAllViews();
					parentRelativeLayout.addView(relLayout);
					customLayout.addView(parentRelativeLayout);
				} else {

					if (relLayout != null) {
						setContentView(relLayout);
					}

				}

			} catch (Exception exception) {
				DebugTrack.SendExceptionReport(exception.toString(),
						"displayVideo", strDownloadUrl, AlberenConstants.strPublisherId, strZId, "", "DisplayAd", 1778);
			}

			try {
				if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					
					setVideoAnnotation(mContext, isNativeAd);
				}
				
			} catch (Exception e) {
				DebugTrack.SendExceptionReport(e.toString(),
						"displayVideo()", "", "", "", "", "DisplayAds", 0);
			}

			// displayVideo runs on the UI thread, so onPrepared cannot fire before this method
			// returns. The server mute flag set here is therefore the one onVideoPrepared applies.
			setMuteFromServer();
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(),
					"displayVideo()", "", "", "", "", "DisplayAds", 0);
		}
	}

	/**
	 * Applies visibility to the four overlay groups in the order bottom, bottom landscape, top
	 * portrait, top landscape, skipping any not built.
	 */
	private void footerLayoutVisivilty(int fRLBottomSVisivilty,
			int fRLBottomLandVisivilty, int fRLTopPortVisivilty,
			int fRLTopLandVisivilty) {

		try {
			
		if(fRLBottom!=null){
			
			fRLBottom.setVisibility(fRLBottomSVisivilty);
		}
		
		if(fRLBottomLand!=null){
			fRLBottomLand.setVisibility(fRLBottomLandVisivilty);
			
		}
		if(fRLTopPort!=null){
			
			fRLTopPort.setVisibility(fRLTopPortVisivilty);

		}
		if(fRLTopLand!=null){
			
			fRLTopLand.setVisibility(fRLTopLandVisivilty);

		}
		
      } catch (Exception e) {
		
	}
			
	}

	/**
	 * Adds the full-screen video with id 4 and the close pair chosen by isSkipButton, unless the
	 * native cross option is on, then the logos.
	 */
	private void relLayoutView() {

		try {
			
		adView.setLayoutParams(adViewLayout);
		adView.setId(4);

		relLayout.addView(adView);

		if (!AlberenConstants.isNativeCrossButton) {
			if (isSkipButton == true) {
				relLayout.addView(btnCPort);
				relLayout.addView(btnLLand);
			} else {
				relLayout.addView(imgCPort);			
				relLayout.addView(imgCland);
			}
		}
		addToMainRelative();
		
      } catch (Exception e) {
			
		}

	}
	
	/**
	 * Adds every logo view that exists to relLayout. A view that already has a parent makes
	 * addView throw, and the catch stops the remaining additions.
	 */
	private void addToMainRelative() {

		try {
			if (logoBR != null) {
				relLayout.addView(logoBR);
			}
			if (logoTextBR != null) {
				relLayout.addView(logoTextBR);
			}
			if (logoThridPartyBR != null) {
				relLayout.addView(logoThridPartyBR);
			}
			if (logoThridPartyBL != null) {
				relLayout.addView(logoThridPartyBL);
			}
			if (logoThridPartyBC != null) {
				relLayout.addView(logoThridPartyBC);
			}
			if (logoThirdTextBL != null) {
				relLayout.addView(logoThirdTextBL);
			}
			if (logoThirdTextBR != null) {
				relLayout.addView(logoThirdTextBR);
			}
			if (logoThirdTextBC != null) {
				relLayout.addView(logoThirdTextBC);
			}
		} catch (Exception e) {

		}
	}
	

	/**
	 * Gives the four full-screen unmute icons one toggle. It flips the icons and volume through
	 * muteIcon and sends the mute or unmute tracker. A VAST URL shorter than 5 characters is
	 * replaced by the default and stays replaced, and a URL is sent only when it is longer than 10
	 * characters.
	 */
	private void muteButtonListener() {
		try {

			unmBottom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (flagmute) {
						muteIcon(LogoDrawable.Mute.decodeImage(mContext),
								false, 0);
						if(vastMuteUrl.length()<5){
						vastMuteUrl = AlberenConstants.MuteTrakUrl;
						}
						if(vastMuteUrl.length()>10){
						sendTracking(vastMuteUrl, "","");
						}
					} else {
						muteIcon(LogoDrawable.UnMute.decodeImage(mContext),
								true, 1);
						
						if(vastUnMuteUrl.length()<5){
							vastUnMuteUrl = AlberenConstants.UnMuteTrakUrl;
							}
							if(vastUnMuteUrl.length()>10){
							sendTracking(vastUnMuteUrl, "","");
							}
					}

				}
			});

			unmTopPort.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (flagmute) {
						muteIcon(LogoDrawable.Mute.decodeImage(mContext),
								false, 0);
						if(vastMuteUrl.length()<5){
						vastMuteUrl = AlberenConstants.MuteTrakUrl;
						}
						if(vastMuteUrl.length()>10){
						sendTracking(vastMuteUrl, "","");
						}
					} else {
						muteIcon(LogoDrawable.UnMute.decodeImage(mContext),
								true, 1);
						if(vastUnMuteUrl.length()<5){
							vastUnMuteUrl = AlberenConstants.UnMuteTrakUrl;
							}
							if(vastUnMuteUrl.length()>10){
							sendTracking(vastUnMuteUrl, "","");
							}
					}

				}
			});
			unmTopLand.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (flagmute) {
						muteIcon(LogoDrawable.Mute.decodeImage(mContext),
								false, 0);
						if(vastMuteUrl.length()<5){
						vastMuteUrl = AlberenConstants.MuteTrakUrl;
						}
						if(vastMuteUrl.length()>10){
						sendTracking(vastMuteUrl, "","");
						}
					} else {
						muteIcon(LogoDrawable.UnMute.decodeImage(mContext),
								true, 1);
						if(vastUnMuteUrl.length()<5){
							vastUnMuteUrl = AlberenConstants.UnMuteTrakUrl;
							}
							if(vastUnMuteUrl.length()>10){
							sendTracking(vastUnMuteUrl, "","");
							}
					}

				}
			});
			unmBottomLand.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (flagmute) {
						muteIcon(LogoDrawable.Mute.decodeImage(mContext),
								false, 0);
						if(vastMuteUrl.length()<5){
							vastMuteUrl = AlberenConstants.MuteTrakUrl;
							}
							if(vastMuteUrl.length()>10){
							sendTracking(vastMuteUrl, "","");
							}
					} else {
						muteIcon(LogoDrawable.UnMute.decodeImage(mContext),
								true, 1);
						if(vastUnMuteUrl.length()<5){
							vastUnMuteUrl = AlberenConstants.UnMuteTrakUrl;
							}
							if(vastUnMuteUrl.length()>10){
							sendTracking(vastUnMuteUrl, "","");
							}
					}

				}
			});

		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "muteButtonListener()", "", "", "",
					"", "DisplayAds", 0);
		}
	}

	/**
	 * Sets the same icon on all four overlays, stores the flag and sets the player volume to 0 or
	 * 1. The icons exist only for full-screen video. If one is null, the call throws before the
	 * flag changes.
	 */
	private void muteIcon(Drawable icon_id, boolean flag, int vol) {
		try {
			unmBottom.setImageDrawable(icon_id);
			unmBottomLand.setImageDrawable(icon_id);
			unmTopPort.setImageDrawable(icon_id);
			unmTopLand.setImageDrawable(icon_id);
			flagmute = flag;
			if (mpevent != null)
				mpevent.setVolume(vol, vol);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds an MRAID tracking URL from the query of the log URL. For a query of
	 * bannerid=12&zoneid=7, the whole pairs "bannerid=12" and "zoneid=7" replace bid=000 and
	 * zid=0000 in the template. Then me=open, bl= and unique=1 receive the event, the location and
	 * the unique value. A log URL without "?" throws and nothing is sent.
	 */
	private void sendMraidTracking(String event, String strlocation,
			String unique, String logurl) {
		try {
			String bannerId = "";
			String zoneId = "";
			// pick the bannerid and zoneid parameters out of the log url's query
			for (int i = 0; i < logurl.split("\\?")[1].split("\\&").length; i++) {
				// Any parameter containing the word matches, and the last match wins.
				if (logurl.split("\\?")[1].split("\\&")[i].toString().contains("bannerid")) {
					bannerId = logurl.split("\\?")[1].split("\\&")[i].toString();
				}
				if (logurl.split("\\?")[1].split("\\&")[i].toString().contains("zoneid")) {
					zoneId = logurl.split("\\?")[1].split("\\&")[i].toString();
				}
			}
			String strMraidTracking = AlberenConstants.strMraidtrackingUrl
					.replace("bid=000", bannerId).replace("zid=0000", zoneId);
			strMraidTracking = strMraidTracking.replace("me=open", "event=" + event);
			strMraidTracking = strMraidTracking.replace("bl=", "bl=" + strlocation);
			strMraidTracking = strMraidTracking.replace("unique=1", "unique=" + unique);
			sendTracking(strMraidTracking + "&"
					+ AlberenConstants.replaceParameter, "MraidTracking", strlocation);
		} catch (Exception e) {
		}
	}

	/**
	 * Loads image, HTML or interstitial content into a web view through nativeCall or NativeAsync.
	 * When not prefetched, the download value of an htmlPath banner is either Base64 HTML (no URI
	 * scheme) or a URL to fetch, and other banners load the URL directly. When prefetched, the
	 * htmlPath- prefix is stripped and the same choice is made, and a local image is wrapped in an
	 * HTML page.
	 */
	public void displayInterstitial(String adUrlZoneId, boolean isNativeAd,
			String EcardBanner) {
		try {
			// Native static ads show the footer logos but hide the mute and countdown controls.
			if (footerRelativeLayout != null) {
				footerRelativeLayout.setVisibility(View.VISIBLE);
				muteUnMute.setVisibility(View.INVISIBLE);
				timeRemainingRelativeLayout.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
		try {

			if (!isNativeAd)
				SessionManager.saveTimeInterval();

			DisplayAds.strLogURL = strSLogURL;
			
			if(adFrom.equalsIgnoreCase("2")){
            	hitMeditionAndRemoveBanner();
            }else{
            	hit79MeditionAndRemoveBanner();
            }
			
			String loc ="";
			
			if(isNativeAd){
				
				 loc = "native";
				 
			 }else{
				 
				 loc = strLocBanner;
			 }
			
			if (BannerDetail.getInstance().getBannerPreFetch()
					.equalsIgnoreCase("false")) {
				
				if (!BannerDetail.getInstance().getDownloadUrl()
						.equalsIgnoreCase("")) {
					iKeepingSplashVisibleTimeOut = Integer
							.parseInt(AlberenConstants.strAdToCloseAfter);
				
					String html = BannerDetail.getInstance().getDownloadUrl();
					if (strBPath.contains("htmlPath")) {
						// A value with no URI scheme is treated as Base64 HTML. A value with a
						// scheme is fetched by NativeAsync, whose result comes back through
						// nativeCall.
						if (Uri.parse(html).getScheme() == null) {
							String strDecrypt = new String(Base64.decode(html,
									Base64.DEFAULT));
							strDecrypt = strDecrypt.replace("{bannerlocation}", ""+loc);
							strDecrypt = MacroHandling.MacroReplacing(
									strDecrypt, "html");
							
							nativeCall(false, strDecrypt, isNativeAd, EcardBanner);
							
							 if(adFrom.equalsIgnoreCase("2")){
								 sendTracking(AlberenConstants.AjMediationHitUrl
										 + "&en="+CampainNameMedition+"&zid="+adUrlZoneId, "",loc); 
								 }
						} else {
							html = html.replace("{bannerlocation}", ""
									+ strlocation);
							html = MacroHandling.MacroReplacing(html, "url");
							new NativeAsync().execute(html,
									adUrlZoneId, "" + isNativeAd);
						}
					} else {
						nativeCall(true, html, isNativeAd, EcardBanner);
					}
				}

			} else {
				if ((strBPath.equals("") || strBPath.equalsIgnoreCase("file://"))) {
					// no banner path to show
				} else {
					AlberenConstants.changeDisplayCounter = true;
					if (strBPath.contains("htmlPath")) {
						// Prefetched HTML gets 5000 ms more than strAdToCloseAfter.
						iKeepingSplashVisibleTimeOut = Integer.parseInt(AlberenConstants.strAdToCloseAfter) + 5000;
						try {
							String strDecodeLoc = strBPath.split("file://htmlPath-")[1];
							if (Uri.parse(strDecodeLoc).getScheme() == null) {
								String strDecrypt = new String(Base64.decode(
										strDecodeLoc, Base64.DEFAULT));
								strDecrypt = strDecrypt.replace("{bannerlocation}", ""+loc);
								strDecrypt = MacroHandling.MacroReplacing(
										strDecrypt, "html");
								nativeCall(false, strDecrypt, isNativeAd,
										EcardBanner);
								 if(adFrom.equalsIgnoreCase("2")){
									 sendTracking(AlberenConstants.AjMediationHitUrl
											 + "&en="+CampainNameMedition+"&zid="+adUrlZoneId, "",loc); 
									 }
							} else {

								strDecodeLoc = strDecodeLoc.replace("{bannerlocation}", ""
										+ strlocation);
								String htmlUrl = MacroHandling
										.MacroReplacing(strDecodeLoc, "url");
								new NativeAsync().execute(htmlUrl,
										adUrlZoneId, "" + isNativeAd);
							}
						} catch (Exception e) {
							DebugTrack.SendExceptionReport(e.toString(),
									"displayInterstitial", strDownloadUrl,
									AlberenConstants.strPublisherId,
									strZId, "", "DisplayAds",
									1946);
						}

					} else {
						if(adFrom.equalsIgnoreCase("2")){
							 sendTracking(AlberenConstants.AjMediationHitUrl
									 + "&en="+CampainNameMedition+"&zid="+adUrlZoneId, "",loc); 
							 }
						File imgFile = new File(strBPath.replace("file://", ""));
						Bitmap myBitmap = null;
						if (imgFile.exists()) {
							myBitmap = BitmapFactory.decodeFile(imgFile
									.getAbsolutePath());
						}
						BitmapDrawable bDrawable = new BitmapDrawable(AlberenConstants.appContext
								.getResources(), myBitmap);
						// Chooses the image height for the HTML page. At 480 dpi, an intrinsic
						// height of 600 becomes 1800 px. On a 1920 px display the gap is 120,
						// under 300, so the page uses the display height in dp, which is 640. An
						// image of 300 gives 900 px and a gap of 1020, so its own height of 300 is
						// used. An image taller than the display also gets the display height.
						int height = bDrawable.getIntrinsicHeight();
						float fImageHeight = convertDpToPixel(height,
								AlberenConstants.appContext);
						// Get display
						Display display = null;
						// The second lookup overrides the first whenever this activity has a
						// window manager.
						try{
							display = ((Activity) AlberenConstants.appContext).getWindowManager()
								.getDefaultDisplay();
						}catch(Exception e){}
						try{
							display = this.getWindowManager()
								.getDefaultDisplay();
						}catch(Exception e){}
						
						int DisplayHeight = display.getHeight();

						float DisplayHeight1 = convertPixelsToDp(DisplayHeight,
								AlberenConstants.appContext);
						float fheightDiff = DisplayHeight - fImageHeight;

						if (fImageHeight > DisplayHeight) {

							iKeepingSplashVisibleTimeOut = Integer
									.parseInt(AlberenConstants.strAdToCloseAfter);

							if (!strBPath.contains("file://")) {
								strBPath = "file://" + strBPath;
							}

							String screenDimenssionHtml = "<html><head><script></script></head><body style='text-align: center;  padding-left: 1px; padding-right: 1px; margin:0px; vertical-align: center;'> <img src ='"
									+ strBPath
									+ "' width='100%' height=\""
									+ DisplayHeight1 + "\" /></body></html>";
							nativeCall(false, screenDimenssionHtml, isNativeAd,
									EcardBanner);
						} else if (fheightDiff < 300) {

							iKeepingSplashVisibleTimeOut = Integer
									.parseInt(AlberenConstants.strAdToCloseAfter);

							if (!strBPath.contains("file://")) {
								strBPath = "file://" + strBPath;
							}

							String screenDimenssionHtml = "<html><head><script></script></head><body style='text-align: center;  padding-left: 1px; padding-right: 1px; margin:0px; vertical-align: center;'> <img src ='"
									+ strBPath
									+ "' width='100%' height=\""
									+ DisplayHeight1 + "\" /></body></html>";
							nativeCall(false, screenDimenssionHtml, isNativeAd,
									EcardBanner);
						} else {

							iKeepingSplashVisibleTimeOut = Integer
									.parseInt(AlberenConstants.strAdToCloseAfter);

							if (!strBPath.contains("file://")) {
								strBPath = "file://" + strBPath;
							}

							String HTML_FORMAT_IMAGE = "<html><head><script></script></head><body style='text-align: center;  padding-left: 1px; padding-right: 1px; margin:0px; vertical-align: center;'> <img src ='"
									+ strBPath
									+ "' width='100%' height=\""
									+ height
									+ "\" /></body></html>";

							nativeCall(false, HTML_FORMAT_IMAGE, isNativeAd,
									EcardBanner);

						}
					}
				}
			}

		} catch (Exception e) {
		}
	}


	/**
	 * Object exposed to page scripts as "Android" for web views that load a URL. Both methods
	 * accept calls and do nothing.
	 */
	public class WebAppInterface1 {
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface1(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void clickOnAdEvent(String toast) {

		}

		@JavascriptInterface
		public void closeAd(String toast) {

		}
	}

	// /// to show interstitial div starts
	@SuppressLint("ClickableViewAccessibility")
	private void interstitialMethod(final boolean isAdFRomURL,
			final String html, final boolean isNativeAd, final String ecardBanner) {
		// Builds intertisitialWebview for full-screen or native HTML and image ads on the main
		// thread. It adds tap handling when splashes are clickable and loads HTML data or a URL.
		// Then it either injects the script check (htmlPath with the check on) or shows the ad at
		// once through loadAdOrNot and backgroundCall. A host package matching one fixed name
		// leaves with 20 instead.
		try {
			isNative = isNativeAd;
			intertisitialWebview = new WebView(AlberenConstants.appContext);
			if (!Parameter.getInstance().getPackageName(
					AlberenConstants.appContext)
					.equalsIgnoreCase("com.gaana")) {
				if (!boolLaunchSplashNotClickable || !boolExitSplashNotClickable) {
					intertisitialWebview
							.setOnTouchListener(new View.OnTouchListener() {
								@SuppressLint("ClickableViewAccessibility")
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									try {
										// This is 20 dp in pixels. At density 3 the finger may
										// move up to 60 px and still count as a tap.
										MOVE_THRESHOLD_DP = 20 * AlberenConstants.appContext
												.getResources()
												.getDisplayMetrics().density;
										switch (event.getAction()) {
										case MotionEvent.ACTION_DOWN: {
											mDownPosX = event.getX();
											mDownPosY = event.getY();
											break;
										}
										case MotionEvent.ACTION_UP: {
											mUpPosX = event.getX();
											mUpPosY = event.getY();
											// only a tap, not a drag, counts as a click
											if ((Math.abs(mUpPosX - mDownPosX) < MOVE_THRESHOLD_DP)
													&& (Math.abs(mUpPosY
															- mDownPosY) < MOVE_THRESHOLD_DP)) {
												// HTML banners handle their own taps. Only when
												// ClickEnableForHTMLJs is "true" is the click URL
												// fired, once, and then cleared. Other content goes
												// through onVideoTouch.
												if (strBPath
														.contains("htmlPath")) {
													if (AlberenConstants.ClickEnableForHTMLJs
															.equalsIgnoreCase("true")) {
														if (strClickURL
																.length() > 0) {
															String strClickURLMacro = MacroHandling
																	.MacroReplacing(
																			strClickURL
																					.replaceAll(
																							" ",
																							"%20")
																					.trim(),
																			"url");
															TrackingProcessor processor = new TrackingProcessor(
																	strClickURLMacro,
																	"clickUrl",
																	"");
															TrackingPool
																	.getExecutorThread()
																	.execute(processor);
															strClickURL = "";
														}
													}
												} else {
													onVideoTouch(v, isNativeAd,
															"banner", event);

												}
											}
											break;
										}
										}
									} catch (Exception e) {
									}

									// Returning false lets the WebView handle touches for HTML
									// content, while true consumes them for images.
									if (strBPath.contains("htmlPath"))
									return false;
									else
									return true;
								}
							});
				}

				// A transparent background, no wide viewport, single-column layout and no scroll
				// bars keep the creative fitted to the view. JavaScript is enabled for HTML
				// creatives.
				intertisitialWebview.setBackgroundColor(Color.TRANSPARENT);
				intertisitialWebview.getSettings().setUseWideViewPort(false);
				intertisitialWebview
						.getSettings()
						.setLayoutAlgorithm(
								WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

				intertisitialWebview.getSettings().setJavaScriptEnabled(true);
				intertisitialWebview.setVerticalScrollBarEnabled(false);
				intertisitialWebview.setHorizontalScrollBarEnabled(false);
				startTimeInner = System.currentTimeMillis();
				// The cache is cleared, so each ad load fetches its content again.
				intertisitialWebview.clearCache(true);
				// HTML is loaded as data with an empty base URL. URL content also gets cookies,
				// the "Android" interface and clients.
				if (!isAdFRomURL) {
					intertisitialWebview.loadDataWithBaseURL("", html,
							"text/html", "UTF-8", "");
					relLayout.setVisibility(View.VISIBLE);
				} else {
					relLayout.setVisibility(View.VISIBLE);

					CookieSyncManager.createInstance(mContext);
					CookieSyncManager.getInstance().startSync();
					intertisitialWebview.loadUrl(html);

					intertisitialWebview.addJavascriptInterface(
							new WebAppInterface1(mContext), "Android");

					intertisitialWebview.setWebViewClient(new WebViewClient() {
						@Override
						public void onReceivedError(WebView view,
								int errorCode, String description,
								String failingUrl) {

						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							// Only deep links that the device can handle open outside the web
							// view. Everything else returns false and loads inside it.
							boolean loadUrl;
							if (url != null) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(url));
								if (CheckIntentUtils.isDeepLink(url)) {
									if (CheckIntentUtils
											.deviceCanHandleIntent(mContext,
													intent)) {
										startActivity(intent);
										loadUrl = true;
									} else {
										loadUrl = false;
									}
								} else {
									loadUrl = false;
								}
							} else {
								loadUrl = false;
							}
							if (loadUrl) {
								return true;
							} else {
								return false;
							}
						}

						@Override
						public void onPageStarted(WebView view, String url,
								Bitmap favicon) {
							super.onPageStarted(view, url, favicon);
						}

						@Override
						public void onPageFinished(WebView view, String url) {

							super.onPageFinished(view, url);
						}

					});
					intertisitialWebview.setWebChromeClient(new WebChromeClient() {
								@Override
								public void onProgressChanged(WebView view, int progress) {
									try {
			                            // Loading progress feeds the activity title, which shows
			                            // the page URL at 100.
			                            DisplayAds.this.setTitle("Loading...");
			                            DisplayAds.this.setProgress(progress * 100);

			                            if(progress == 100)
			                                DisplayAds.this.setTitle(view.getUrl());
			                        } catch (Exception e) {
			                        }
								}
							});
				}

				if (AlberenConstants.EnableJSFlag
						.equalsIgnoreCase("true")) {
					if (strBPath.contains("htmlPath")) {
						intertisitialWebview.addJavascriptInterface(
								new MyJavaScriptInterface(), "HTMLOUT");
						// This client replaces any client set above, so for htmlPath ads the page
						// finish drives the script check. Here any URL some app can handle opens
						// outside.
						intertisitialWebview
								.setWebViewClient(new WebViewClient() {

									@Override
									public boolean shouldOverrideUrlLoading(
											WebView view, String url) {
										boolean loadUrl;
										if (url != null) {
											Intent intent = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse(url));
											if (CheckIntentUtils
													.deviceCanHandleIntent(
															mContext, intent)) {
												startActivity(intent);
												loadUrl = true;
											} else {
												loadUrl = false;
											}
										} else {
											loadUrl = false;
										}
										if (loadUrl) {
											return true;
										} else {
											return false;
										}
									}

									@Override
									public void onPageFinished(WebView view,
											String url) {
										endTimeInner = System
												.currentTimeMillis();
										timeExceed = endTimeInner
												- startTimeInner;
										// A page that took longer than ScriptCheckWaitTime to load
										// counts as timed out: TimeExceed is sent and the ad
										// leaves with 77.
										if (timeExceed > Long
												.parseLong(AlberenConstants.ScriptCheckWaitTime)) {
											ToastPush("Time Reached");
											String timeExceedUrl = MacroHandling
													.MacroReplacing(
															AlberenConstants.TimeExceed
																	.replaceAll(
																			" ",
																			"%20"),
															"url");

											TrackingProcessor processor = new TrackingProcessor(
													timeExceedUrl
															.replace(
																	"{bannerid}",
																	strBId)
															.replace(
																	"{zoneid}",
																	"" + strZId)
															.replace(
																	"{timestamp}",
																	""
																			+ System.currentTimeMillis()),
													"TimeExceed", "");
											TrackingPool.getExecutorThread()
													.execute(processor);
											launchNextActivity(77, isNativeAd);
										} else {
											String injectJavaScrpit;
											// The check script is ScriptCheck when longer than 5
											// characters, else DefaultScriptCheck. It is wrapped
											// as processHTML(...) with the timestamp, banner, zone
											// and width macros filled. The answer arrives in
											// MyJavaScriptInterface.processHTML.
											if (AlberenConstants.ScriptCheck
													.length() > 5)
												injectJavaScrpit = "javascript:"
														+ "window.HTMLOUT.processHTML("
														+ AlberenConstants.ScriptCheck
														+ ")";
											else
												injectJavaScrpit = "javascript:"
														+ "window.HTMLOUT.processHTML("
														+ AlberenConstants.DefaultScriptCheck
														+ ")";
											injectJavaScrpit = injectJavaScrpit
													.replace(
															"{timestamp}",
															""
																	+ System.currentTimeMillis())
													.replace("{bannerid}",
															"" + strBId)
													.replace("{zoneid}",
															"" + zoneIdRetry)
													.replace("{width}",
															"" + strBannerWidth);
											// endcard keeps the e-card for backgroundCall, which
											// runs once processHTML accepts the ad.
											endcard = ecardBanner;
											view.loadUrl(injectJavaScrpit);
										}

									}
								});
					} else {
						// Non-HTML content needs no script check, so the timeout is cancelled and
						// the ad shown now.
						if (handlerJavaScipt != null)
							handlerJavaScipt.removeCallbacksAndMessages(null);
						loadAdOrNot(isNativeAd, ecardBanner, "1");
						backgroundCall();
						ToastPush("value true Bid " + strBId);
					}
				} else {
					intertisitialWebview.setWebViewClient(new WebViewClient() {

						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							boolean loadUrl;
							if (url != null) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(url));
								if (CheckIntentUtils
										.deviceCanHandleIntent(mContext,
												intent)) {
									startActivity(intent);
									loadUrl = true;
								} else {
									loadUrl = false;
								}
							} else {
								loadUrl = false;
							}
							if (loadUrl) {
								return true;
							} else {
								return false;
							}
						}

					});
					if (handlerJavaScipt != null)
						handlerJavaScipt.removeCallbacksAndMessages(null);
					loadAdOrNot(isNativeAd, ecardBanner, "2");
					backgroundCall();
					ToastPush("value true Bid " + strBId);
				}

			}

			else {
				launchNextActivity(20, isNativeAd);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Attaches intertisitialWebview on the UI thread at full width and wrapped height, centered
	 * with 1 px margins for full-screen ads. An e-card string longer than 10 characters first
	 * removes the video view. Native ads get the header and footer and are mounted in
	 * customLayout. Full-screen ads get the close pair and the logos.
	 */
	private void loadAdOrNot(final boolean isNativeAd, final String ecardBanner, final String from) {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					if (!isNativeAd) {
						adParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
						adParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
						adParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
						adParams.setMargins(1, 1, 1, 1);
					}
					try {
						if (ecardBanner.length() > 10) {
							relLayout.removeView((VideoView) adView);
						}
					} catch (Exception e) {
					}
					try {
					relLayout.addView(intertisitialWebview, adParams);
					try {
						if (isNativeAd) {
							if (AlberenConstants.isNativeCrossButton) {
								hideLogo();
							}
							if(!AlberenConstants.isNativeCrossButton) {
								relLayout.addView(headerRelativeLayout);
							}
							relLayout.addView(footerRelativeLayout);
							parentRelativeLayout.addView(relLayout);
							customLayout.removeAllViews();
							customLayout.addView(parentRelativeLayout);
						} else {
							if(!AlberenConstants.isNativeCrossButton) {
								if (isSkipButton) {
									relLayout.addView(btnCPort);
									relLayout.addView(btnLLand);
								} else {
									relLayout.addView(imgCPort);
									relLayout.addView(imgCland);
								}
							}
							addToMainRelative();
						}
					} catch (Exception e) {
						e.printStackTrace();
						DebugTrack
								.SendExceptionReport(
										e.toString(),
										"displayInterstitial",
										strDownloadUrl,
										AlberenConstants.strPublisherId,
										strZId,
										"", "DisplayAds",
										2170);
					}
					} catch(Exception e) {
						e.printStackTrace();
						DebugTrack
								.SendExceptionReport(
										e.toString(),
										"displayInterstitial",
										strDownloadUrl,
										AlberenConstants.strPublisherId,
										strZId,
										"", "DisplayAds",
										2178);
					}
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * For adFrom "2": after 500 ms on the main thread, VAST-type content triggers a mediation
	 * request for the zone.
	 */
	private void hitMeditionAndRemoveBanner() {
		try {
			Handler h = new Handler(Looper.getMainLooper());
			h.postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						if (strImageContentType.equalsIgnoreCase("vast")) {
							MediationAds.getInstance().getMaediationAds("" + strZId);
						}

					} catch (Exception e) {
						DebugTrack.SendExceptionReport(
								e.toString(),
								"hitMeditionAndRemoveBanner()",
								"",
								"",
								"",
								"",
								"DisplayAds",
								2196);
					}
				}
			}, 500);// delay added here

		} catch (Exception e) {
		}

	}

	/**
	 * On a background thread it waits 20 s once if AJ.vast79Data is null. Then, for each entry
	 * whose vBannerId equals strBId, it calls removeVast and removeVastFromCreative, sets both
	 * download flags and passes the entry to MediationAds.for79Mediation. If the list is still
	 * null, nothing happens.
	 */
	private void hit79MeditionAndRemoveBanner() {
		try {
			mediationThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// give the VAST data time to arrive
						if (AJ.vast79Data == null) {
							try {
								Thread.sleep(20000);
							} catch (InterruptedException e) {
								DebugTrack.SendExceptionReport(
										e.toString(),
										"hit79MeditionAndRemoveBanner()",
										"",
										"",
										"",
										"",
										"DisplayAds",
										0);
							}
						}
						if (AJ.vast79Data != null) {
							for (int i = 0; i < AJ.vast79Data.size(); i++) {
								HashMap vastData79 = (HashMap) AJ.vast79Data.get(i);

								String bannerIdinVastData79 = vastData79.get("vBannerId").toString();
								if (bannerIdinVastData79.equalsIgnoreCase(strBId)) {
									Database.getInstance().removeVast(strBId);
									Database.getInstance().removeVastFromCreative(strBId);
									AlberenAdSDK.downloadStatusWeb = true;
									AlberenAdSDK.downloadStatusVideo = true;
									MediationAds.getInstance().for79Mediation(vastData79);

								}
							}
						}
					} catch (Exception e) {
						DebugTrack.SendExceptionReport(
								e.toString(),
								"hit79MeditionAndRemoveBanner()",
								"",
								"",
								"",
								"",
								"DisplayAds",
								0);
					}
				}
			});
			mediationThread.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Starts playback of adView and all video tracking. The source is the download URL when not
	 * prefetched, else the local path. It starts the progress thread, registers the prepare,
	 * completion, error and touch listeners, and schedules the monitor every second. Full-screen
	 * ads also get the close margin adjustment after 200 ms.
	 */
	public void showVideo(final boolean isNativeAd) throws IOException {
		try {
			if(adFrom.equalsIgnoreCase("2")) {
				hitMeditionAndRemoveBanner();
			}else {
				hit79MeditionAndRemoveBanner();
			}
			boolRunning = true;
			// The quartile flags start clear for each playback so every event can fire once.
			boolStartQuartileStatusSend = false; // set to default false;;
			boolSecondQuartileStatusSend = false;
			boolthirdQuartileStatusSend = false;
			boolFourthQuartileStatusSend = false;
			boolFifthQuartileStatusSend = false;
			Uri video = null;
			if (BannerDetail.getInstance().getBannerPreFetch()
					.equalsIgnoreCase("false")) {
				// play the video from server
				video = Uri.parse(BannerDetail.getInstance()
						.getDownloadUrl());
				((VideoView) adView).setVideoURI(video);
			} else {
				((VideoView) adView).setVideoPath(strBPath);
			}

			if (((VideoView) adView) != null) {
				startVideoDuration(((VideoView) adView), isNativeAd);
				((VideoView) adView).requestFocus();
				((VideoView) adView).start();

				((VideoView) adView).setZOrderMediaOverlay(true);
				((VideoView) adView).setClickable(true);

				// video is being prepared
				((VideoView) adView)
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								onVideoPrepared(mp, isNativeAd);
							}

						});

				((VideoView) adView)
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// With an e-card, a full-screen ad switches to it instead of
								// calling onMediaCompletion. A native ad with an e-card does
								// nothing here, because its e-card is shown from the final step of
								// sendVastTracking.
								if (eCardBanner.length() > 5) {
									if (!isNativeAd) {
										showECardBanner(eCardBanner, isNativeAd);
									}
								} else
									onMediaCompletion(mp, isNativeAd,
											eCardBanner);
							}

						});

				((VideoView) adView).setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						// Returning true marks the error as handled, so MediaPlayer does not call
						// the completion listener afterwards.
						onVideoError(mp, what, extra, isNativeAd);
						return true;
					}

				});

				// Runs first at 0 and then with a fixed delay of 1000 ms. Each run only posts a
				// message, and the countdown itself runs on the main thread.
				myScheduledExecutorService = Executors
						.newScheduledThreadPool(1);
				myScheduledExecutorService.scheduleWithFixedDelay(
						new Runnable() {
							@Override
							public void run() {
								long timestamp = System.currentTimeMillis();
								monitorHandler
										.sendMessage(monitorHandler
												.obtainMessage());
							}
						}, 0, 1000, TimeUnit.MILLISECONDS);

				if (!boolLaunchSplashNotClickable || !boolExitSplashNotClickable) {

					((VideoView) adView).setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {

							int action = event.getAction();
							switch (action) {
							// A video takes a click on ACTION_DOWN with no tap threshold, and it
							// consumes every touch.
							case MotionEvent.ACTION_DOWN:
								onVideoTouch(v, isNativeAd, "video", event);
								break;
							case MotionEvent.ACTION_MOVE:
								break;

							}
							return true;
						}

					});
				}
				if (!isNativeAd) {

					Thread thread = new Thread() {
						public void run() {
							int hight;
							try {
								Display mDisplay = getWindowManager()
										.getDefaultDisplay();
								if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
									if (adView != null) {
										videoheight = ((VideoView) adView)
												.getWidth();
									}
									hight = mDisplay.getWidth();
								} else {
									if (adView != null) {
										videoheight = ((VideoView) adView)
												.getHeight();
									}
									hight = mDisplay.getHeight();
								}

								if (hight - videoheight > width / 20 * 3) {
									xBtnLand.setMargins(0, 0, 0, 0);
									if (AlberenConstants.strLogoPlace
											.equalsIgnoreCase("bottomleft")
											|| AlberenConstants.strLogoPlace
													.equalsIgnoreCase("bottomcenter")
											|| AlberenConstants.strLogoPlace
													.equalsIgnoreCase("LBottom"))
										xBtnLand.setMargins(0, width / 17, 10,
												0);
								} else {
									xBtnLand.setMargins(0, width / 32, 10, 0);
								}

							} catch (Exception e) {
								DebugTrack.SendExceptionReport(
										e.toString(),
										"showVideo()",
										"",
										"",
										"",
										"",
										"DisplayAds",
										0);
							}
						}
					};
					// Handler.postDelayed runs this Thread object on the UI thread, and the thread
					// itself is never started.
					new Handler().postDelayed(thread, 200);
				}
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "showVideo", strDownloadUrl,
					AlberenConstants.strPublisherId, strZId, "", "DisplayAds", 2336);
		}
	}
	


	// Polls the playing video once a second, fires the impression once and reports the viewed percentage.
	public void startVideoDuration(final VideoView videoView, final boolean isNativeAd) 
	{
		try{
			// Runs until boolRunning goes false. sendVastTracking clears it at the final
			// threshold, and sutdownRemaining, onMediaCompletion, onVideoError and onPause clear
			// it on exit.
			threadSendVideoTraking = new Thread(new Runnable() 
			{
				boolean boolAdSetVisible, boolImpressionVideoHit;

				{
					boolAdSetVisible = false;
					boolImpressionVideoHit = false;
				}
				public void run() 
				{
					while(boolRunning)
					{
						try 
						{
							if(videoView.isPlaying())
							{
								// Position and duration are read from the field adView, not from
								// videoView, so adView must hold the playing VideoView. Otherwise the
								// cast throws, and the exception is reported once per tick.
								Double currentPositionMs = Double.parseDouble(""+((VideoView)adView).getCurrentPosition());
								Double durationMs = Double.parseDouble(""+((VideoView)adView).getDuration());
	
								if(!boolAdSetVisible && currentPositionMs > dAdDisplayDelay)
								{
									boolAdSetVisible = true;
								}
	
								// The flag is set inside the spawned thread. A second impression
								// is avoided only if that thread starts within the one-second
								// sleep.
								if(!boolImpressionVideoHit)
								{
									new Thread(new Runnable() 
									{
										public void run() 
										{
											boolImpressionVideoHit = true;
											hitImpressionForVideo(isNativeAd);
										}
									}).start();
								}
	
								// The played share comes from position and duration. At 7500 ms of
								// a 30000 ms video, 22500 ms remain, which is 75 % remaining and
								// 25.0 % played.
								Double remainder = durationMs - currentPositionMs;
								Double percentRemaining = ((remainder / durationMs) * 100.0);
								Double percentPlayed = 100.0 - percentRemaining; // Played
								
								VideoViewedPercentage = RoundTo2Decimals(percentPlayed);
								sendVastTracking(VideoViewedPercentage, isNativeAd);
							}
							// The catch below restores the interrupt, so the next sleep throws at
							// once. sutdownRemaining clears boolRunning before it interrupts, so
							// the loop ends.
							Thread.sleep(1000);
						} 
						catch (InterruptedException e) 
						{
							// Restore interrupt status.
							Thread.currentThread().interrupt();
						}catch(Exception e){
							DebugTrack.SendExceptionReport(e.toString(), "startVideoDuration()", "", "", "", "", "DisplayAds", 0);
						}
					}
				}
			});
			threadSendVideoTraking.start();
		}catch (Exception e) {
		}
	}
	
	/**
	 * Rounds to at most two decimals with DecimalFormat's default half-even rounding. For example
	 * 33.3333 becomes 33.33 and 25.0 stays 25.
	 */
	double RoundTo2Decimals(double val) 
	{
		DecimalFormat df2 = new DecimalFormat("###.##");
		return Double.valueOf(df2.format(val));
    }
	
	/**
	 * Fires each progress event once, when the played share passes its AlberenConstants threshold:
	 * start, the three quartile values, then the final value. Each event reports a status name and
	 * sends its URL list on a new thread, falling back to the calling thread if that fails. The
	 * comparisons are strict, so with a threshold of 25, 25.0 does not fire and 25.01 does.
	 */
	void sendVastTracking(Double dVpper, final boolean isNativeAd)
	{
		try
		{
			if(!boolStartQuartileStatusSend)
			{
				if(dVpper > AlberenConstants.iStartVideoValue)
				{
					boolStartQuartileStatusSend = true;
					try
					{
						new Thread(new Runnable()
						{
							public void run()
							{
								alberenAdSDK.OnVideoChecked("vs");
								sendVideoViewedSlotUrls(1, isNativeAd);
							}
						}).start();
					}catch (Exception e) {
						DebugTrack.SendExceptionReport(e.toString(), "sendVideoStatusOnRuntime()", "", "", "", "", "DisplayAds", 0);
						alberenAdSDK.OnVideoChecked("vs");
						sendVideoViewedSlotUrls(1, isNativeAd);
					}
				}
			}
			
			if(!boolSecondQuartileStatusSend)
			{
				if(dVpper > AlberenConstants.iFirstVideoValue)
				{
					boolSecondQuartileStatusSend = true;
					
					try
					{
						new Thread(new Runnable()
						{
							public void run() 
							{
								alberenAdSDK.OnVideoChecked("v25");
								sendVideoViewedSlotUrls(2, isNativeAd);
							}
						}).start();
					}catch (Exception e) {
						DebugTrack.SendExceptionReport(e.toString(), "sendVideoStatusOnRuntime()", "", "", "", "", "DisplayAds", 0);
						alberenAdSDK.OnVideoChecked("v25");
						sendVideoViewedSlotUrls(2, isNativeAd);
					}
				}
			}
			
			if(!boolthirdQuartileStatusSend)
			{
				if(dVpper > AlberenConstants.iSecondVideoValue)
				{
					boolthirdQuartileStatusSend = true;
					
					try
					{
						new Thread(new Runnable()
						{
							public void run() 
							{
								alberenAdSDK.OnVideoChecked("v50");
								sendVideoViewedSlotUrls(3, isNativeAd);
							}
						}).start();
					}catch (Exception e) {
						DebugTrack.SendExceptionReport(e.toString(), "sendVideoStatusOnRuntime()", "", "", "", "", "DisplayAds", 0);
						alberenAdSDK.OnVideoChecked("v50");
						sendVideoViewedSlotUrls(3, isNativeAd);
					}
				}
			}
			
			if(!boolFourthQuartileStatusSend)
			{
				if(dVpper > AlberenConstants.iThirdVideoValue)
				{
					boolFourthQuartileStatusSend = true;
					
					try
					{
						new Thread(new Runnable()
						{
							public void run() 
							{
								alberenAdSDK.OnVideoChecked("v75");
								sendVideoViewedSlotUrls(4, isNativeAd);
							}
						}).start();
					}catch (Exception e) {
						DebugTrack.SendExceptionReport(e.toString(), "sendVideoStatusOnRuntime()", "", "", "", "", "DisplayAds", 0);
						alberenAdSDK.OnVideoChecked("v75");
						sendVideoViewedSlotUrls(4, isNativeAd);
					}
				}
			}
			
			if(!boolFifthQuartileStatusSend)
			{
				if(dVpper > AlberenConstants.iFinalVideoValue)
				{
					boolFifthQuartileStatusSend = true;
					boolRunning = false;
					try 
					{
						new Thread(new Runnable() 
						{
							public void run() 
							{
								AlberenShakeService.isStopShaking = true;
								alberenAdSDK.OnVideoChecked("vc");
								sendVideoViewedSlotUrls(5, isNativeAd);
							}
						}).start();
						
						runOnUiThread(new Runnable() 
						{
							@Override
							public void run() 
							{
								if(isNativeAd)
								{
									customLayout.removeAllViews();
									AlberenConstants.strLogoPlace = AlberenConstants.strLogoPositionTempNative;
									AlberenConstants.strLogoPositionTempNative = "";
									
									if(eCardBanner.length() > 5)
										showECardBanner(eCardBanner, isNativeAd);
								}
								
								sutdownRemaining();
								initCBanner();
							}
						});
					} 
					catch (Exception e) 
					{
						DebugTrack.SendExceptionReport(e.toString(), "sendVideoStatusOnRuntime()", "", "", "", "", "DisplayAds", 0);
						initCBanner();
						AlberenShakeService.isStopShaking = true;
						alberenAdSDK.OnVideoChecked("vc");
						sendVideoViewedSlotUrls(5, isNativeAd);
						sutdownRemaining();
					}
				}
			}
		
			// Each runs once, after its quartile has been reported.
			if(twentyfive != null && boolSecondQuartileStatusSend)
			{
				StringTokenizer st = new StringTokenizer(twentyfive,"|");
				twentyfive = null;
				newNextActivity(st);
			}
			
			if(fifty != null && boolthirdQuartileStatusSend)
			{
				StringTokenizer st = new StringTokenizer(fifty,"|");
				fifty = null;
				newNextActivity(st);
			}

			if(seventyfive != null && boolFourthQuartileStatusSend)
			{
				StringTokenizer st = new StringTokenizer(seventyfive,"|");
				seventyfive = null;
				newNextActivity(st);
			}
			
			if(hundred != null && boolFifthQuartileStatusSend)
			{
				StringTokenizer st = new StringTokenizer(hundred,"|");
				hundred = null;
				newNextActivity(st);
			}

		}
		catch(Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(), "sendVideoStatusOnRuntime()", "", "", "", "", "DisplayAds", 0);
		}
	}

	void sendVideoViewedSlotUrls(int iVdSlot, final boolean isNativeAd)
	{
		switch (iVdSlot) 
		{
			case 1: 
			{
				try
				{
					sendMultipleVdTrackUrls(strVdSTURL, isNativeAd);
				}catch(Exception e){
					DebugTrack.SendExceptionReport(e.toString(), "sendVideoViewedSlotUrls()", "", "", "", "", "DisplayAds", 0);
				}
				break;
			}
	
			case 2: 
			{
				try{
					sendMultipleVdTrackUrls(strVdFTURL, isNativeAd);
				}catch(Exception e){
					DebugTrack.SendExceptionReport(e.toString(), "sendVideoViewedSlotUrls()", "", "", "", "", "DisplayAds", 0);
				}
				break;
			}
			
			case 3: 
			{
				try
				{
					sendMultipleVdTrackUrls(strVdSdTURL, isNativeAd);
				}catch(Exception e){
					DebugTrack.SendExceptionReport(e.toString(), "sendVideoViewedSlotUrls()", "", "", "", "", "DisplayAds", 0);
				}
				break;
			}
			
			case 4: 
			{
				try
				{
					sendMultipleVdTrackUrls(strVdMTURL, isNativeAd);
				}catch(Exception e){
					DebugTrack.SendExceptionReport(e.toString(), "sendVideoViewedSlotUrls()", "", "", "", "", "DisplayAds", 0);
				}
				break;
			}
			
			case 5: 
			{
				try
				{
					sendMultipleVdTrackUrls(strVdCTURL, isNativeAd);
				}catch(Exception e){
					DebugTrack.SendExceptionReport(e.toString(), "sendVideoViewedSlotUrls()", "", "", "", "", "DisplayAds", 0);
				}
				break;
			}
			
			default:
				break;
		}
	}
	
	void sendMultipleVdTrackUrls(String strVUrl, boolean isNativeAd)
	{
		try	 
		{
			AlberenConstants.isAudioAdStarted = false;
			
			if(!isNativeAd)
				SessionManager.saveTimeInterval();
			
			mtpleVdUrl = strVUrl;
		
			String values[] = strVUrl.split("\\|");
			for(int v = 0; v < values.length; v++){
				if(AlberenConstants.isNetworkAvailable(AlberenConstants.appContext)
						&& (!values[v].equalsIgnoreCase("na") || !values[v].equalsIgnoreCase("") && values[v].length() > 10)){
					String strLocation;
					if(isNativeAd)
						strLocation = "native";
					else
						strLocation = strLocBanner;
					sendTracking(values[v], "VDTrack", strLocation); 
				}
			}
		}catch(Exception  e){
			DebugTrack.SendExceptionReport(e.toString(), "sendMultipleVdTrackUrls()", "", "", "", "", "DisplayAds", 0);
		}
	}
	
	public void hitImpressionForVideo(boolean isNativeAd)
	{
		try{
			sendMultipleImpressionForVideo(strSLogURL, isNativeAd);
		}catch(Exception e){
			DebugTrack.SendExceptionReport(e.toString(), "hitImpressionForVideo()", "", "", "", "", "DisplayAds", 0);
		}
	}
	
	void sendMultipleImpressionForVideo(String strLUrl, boolean isNativeAd)
	{
		try	 
		{
			mtpleVdUrl = strLUrl;
		
			String values[] = strLUrl.split("\\|");
			for(int v = 0; v < values.length; v++){
				try
				{
					String strLocation;
					if(isNativeAd)
						strLocation = "native";
					else
						strLocation = strLocBanner;
					
					sendTracking(values[v], "Impression", strLocation);
				}catch (Exception e) {
					DebugTrack.SendExceptionReport(e.toString(), "sendMultipleImpressionForVideo", mtpleVdUrl, AlberenConstants.strPublisherId, strZId, "", "DisplayAds", 2375);
				}
			}
		}catch(Exception  e){
			DebugTrack.SendExceptionReport(e.toString(), "sendMultipleImpressionForVideo()", "", "", "", "", "DisplayAds", 0);
		}
	}
	
	protected void showECardBanner(final String EcardBanner, boolean isNativeAd)
	{
		try
		{
			hideVolTime();
			JSONArray jsonArray = new JSONArray(EcardBanner);
			JSONObject bannerObj = jsonArray.getJSONObject(0);
			
			String strCUrl = "";
			if (bannerObj.has("c")) 
			{
				strCUrl = (String) bannerObj.get("c");
				BannerDetail.getInstance().setDownloadUrl(strCUrl);
			}
			initializeEcardVariable(EcardBanner);
			String uriPath = strCUrl+"ecard";
			Parameter.md5(uriPath);
			
			String bFound = Database.getInstance().getEcardBannerByMD5(Parameter.md5(strDownloadUrl));
			BannerDetail.getInstance().setBannerPath(bFound);
			strBPath = strBFound = bFound;
						
			if(!strBFound.equalsIgnoreCase(""))
			{
				if(!isNativeAd) 
					displayInterstitial(strZId_B, isNativeAd, EcardBanner);
				else
					displayNativeAds(mContext, customLayout, Parameter.md5(strDownloadUrl), EcardBanner, true);
			} else
				launchNextActivity(20, isNativeAd);
								
		} catch (JSONException j) {
			j.printStackTrace();
			launchNextActivity(20, isNativeAd);
		}
	}
	
	private void initCBanner() {
		try {
			campinlocalpath50 = "";
			campinlocalpath250 = "";
			contenttype50 = "";
			contenttype250 = "";
			campainName = "";
		}catch (Exception e) {
			
		}
	}
	
	private void newNextActivity(StringTokenizer st) {
		
		try {
			String packagename = st.nextToken();
			String name = packagename+"."+st.nextToken();
			launchComponent(packagename, name);
		}catch (Exception e) {
			
		}
	}
	
	public void onVideoPrepared(MediaPlayer mp, boolean isNativeAd) 
	{
		try {
			mpevent = mp;
			
			// For native ads this applies the mute state. flagmute false mutes with volume 0 and
			// true unmutes, and flagmute keeps matching the sound.
			if(isNativeAd){
				try 
				{
					if(flagmute == false)
					{
						muteUnMute.setImageDrawable(LogoDrawable.Mute.decodeImage(mContext));
						flagmute = false;
						if(mpevent != null)
							mpevent.setVolume(0,0);
					}
					else
					{
						muteUnMute.setImageDrawable(LogoDrawable.UnMute.decodeImage(mContext));
						flagmute = true;
						if(mpevent != null)
							mpevent.setVolume(1,1);
					}
					
					new Handler().postDelayed(new Thread() {
						public void run() {
							isClickDelay = true;
						}
					}, Integer.parseInt(AlberenConstants.clickDelayTime)+2000);
				} catch (Exception e1) {} 
			}else{
				try
				{
					if (flagmute == false) {
						muteIcon(LogoDrawable.Mute.decodeImage(mContext),
								false, 0);
					} else {
						muteIcon(LogoDrawable.UnMute.decodeImage(mContext),
								true, 1);
					}
					
					boolPrepared = true;
					iTimeOut = 0;
					strLogURL = strSLogURL;
					
					// Close buttons are hidden only when the setup above succeeded.
					try 
					{
						if(isSkipButton){
							btnLLand.setVisibility(View.GONE);
							btnCPort.setVisibility(View.GONE);
						}else{
							imgCPort.setVisibility(View.GONE);
							imgCland.setVisibility(View.GONE);
						}
					} catch (Exception k) {}
				} catch (Exception e) {
					DebugTrack.SendExceptionReport(e.toString(), "onPrepared", strDownloadUrl, AlberenConstants.strPublisherId, strZId, "", "DisplayAds", 2753);
				}
			}
			Delay_tvSkip(isNativeAd);
		} catch (Exception e1) {}
	}
	
	private void setMuteFromServer() 
	{
		try
		{
			if (AlberenConstants.strmute.equalsIgnoreCase("0"))
				flagmute = true;
			else
				flagmute = false;
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "setMuteFromServer()", "", "", "", "", "DisplayAds", 0);
		}
	}
	
	public void onCloseClick(View view, boolean isNativeAd)
	{
		try
		{
			if(view == imgCPort || view == btnCPort || view == imgCland || view == btnLLand || view == closeNative)
			{
				alberenAdSDK.OnVideoChecked("adcl");
				sutdownRemaining();
				AlberenShakeService.isStopShaking = true;
				
				if(vastClosekUrl.length() < 5)
					vastClosekUrl = AlberenConstants.CloseTrakUrl;
				
				if(vastClosekUrl.length() > 10)
					sendTracking(vastClosekUrl, "", "");
				
				if(isNativeAd)
				{
					AlberenConstants.strLogoPlace = AlberenConstants.strLogoPositionTempNative;
					AlberenConstants.strLogoPositionTempNative = "";
					initCBanner();
					customLayout.removeAllViews();
				}
				else
				{
					if(adView == null || adView instanceof WebView || adView instanceof TextView)
					{
						if(timerKeepingSplashVisible != null && iTimeOut < iKeepingSplashVisibleTimeOut)
						{
							iTimeOut = iKeepingSplashVisibleTimeOut + 100;
							boolSkipButtonClicked = true;
						}
					}
					else if(adView instanceof VideoView && !boolVideoRunCompleted)
					{
						boolSkipButtonClicked = true;
					}
					
					if(boolSkipButtonClicked)
					{
						launchNextActivity(8, isNativeAd);
						try
						{
							if(timerKeepingSplashVisible != null)
							{
								timerKeepingSplashVisible.cancel();
								timerKeepingSplashVisible.purge();
								timerKeepingSplashVisible = null;
								iTimeOut = 0;
							}
						}catch (Exception e) {
							DebugTrack.SendExceptionReport(e.toString(), "onClick()", "", "", "", "", "DisplayAds", 0);
						}
						sutdownRemaining();
						
						if(mraidView != null)
							sendMraidTracking(AlberenConstants.mClose, strLocBanner, uniqueNumber, strSLogURL);
					}
				}
			}
			
			if(adView instanceof WebView)
			{
				((WebView) adView).onPause();
				adView = null;
			}
		}catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "onClick()", "", "", "", "", "DisplayAds", 0);
		}
	}
	
	public void onMediaCompletion(MediaPlayer mp, boolean isNativeAd, String forEcardBanner)
	{
		try
		{
			VideoViewedPercentage = 100.0;
			sendVastTracking(VideoViewedPercentage, isNativeAd);
			boolRunning = false;
			boolVideoRunCompleted = true;
			sutdownRemaining();
			
			if(!boolSkipButtonClicked)
			{
				launchNextActivity(9, isNativeAd);
				sutdownRemaining();
			}
			
			if(isNativeAd)
			{
				try
				{
					AlberenConstants.strLogoPlace = AlberenConstants.strLogoPositionTempNative;
					AlberenConstants.strLogoPositionTempNative = "";
					customLayout.removeAllViews();
				}catch (Exception e) {
					DebugTrack.SendExceptionReport(e.toString(), "onCompletion()", "", "", "", "", "DisplayAds", 0);
				}
			}
		}catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "onCompletion()", "", "", "", "", "DisplayAds", 0);
		}
	}

	// Assign location of Banner

	public boolean onVideoTouch(View v, boolean isNativeRenderingOn,
			String from, MotionEvent event)
	{
		try
		{

			oldBannerName = "";
			if (!click)
			{
				try
				{
					CustomView.isDisplayBanners = 10;
				} catch (NoClassDefFoundError e)
				{
				}
				if (isClickDelay)
				{
					// check if location is with native ad
					if (isNativeRenderingOn)
					{
						strlocation = "native";
					} else
					{
						String loc = null;
						try
						{
							loc = getIntent().getExtras().getString("adLocation");

						} catch (Exception e)
						{
						}

						if (loc != null)
						{
							strlocation = loc;
						} else
						{
							strlocation = "mid";
						}
					}

					isClickDelay = false;
					click = true;
					alberenAdSDK.OnVideoChecked("onAdClick");
					sutdownRemaining();
					AlberenShakeService.isStopShaking = true;
					final Context contextClicked = v.getContext();

					if (strClickURL != null)
						strCurrentClickURL = strClickURL;
					else
						strCurrentClickURL = "";

					if (strCTrackURL.length() > 5)
					{
						strCurrentClickTrackURL = strCTrackURL;
						String[] multipleClickTrack = strCurrentClickTrackURL
								.split("\\|");
						for (int i = 0; i < multipleClickTrack.length; i++)
						{
							sendTracking(
									multipleClickTrack[i],
									"ClickTrackURL",
									(isNativeRenderingOn) ? "native"
											: strLocBanner);
						}
					} else
					{
						strCurrentClickTrackURL = "";
					}

					// Open the click URL
					if (!strCurrentClickURL.equalsIgnoreCase("")
							&& !strCurrentClickURL.equalsIgnoreCase(" "))
					{
						if (timerKeepingSplashVisible != null)
						{
							timerKeepingSplashVisible.cancel();
							timerKeepingSplashVisible.purge();
							timerKeepingSplashVisible = null;
							iTimeOut = 0;
						}
						if (!strCurrentClickURL.contains("oadest=__vid")
								&& strCurrentClickURL.length() != 2)
						{
							// handling selective call to action
							// URL
							if (strCurrentClickURL.contains("oadest"))
							{
								click = false;
								isClickDelay = true;

								String finalStrCurrentClickURL = "";
								int pos = strCurrentClickURL.indexOf("oadest");

								// Last portion, starting at "oadest"
								String laststring = strCurrentClickURL
										.substring(pos);

								String firststring = strCurrentClickURL
										.substring(0, pos);

								finalStrCurrentClickURL = firststring
										+ finalStrCurrentClickURL + laststring;

								callToAction(strCurrentClickURL,
										contextClicked,
										finalStrCurrentClickURL,
										isNativeRenderingOn, from);

							} else
							{
								// handling default call to
								// action URL
								click = false;
								isClickDelay = true;

								String finalStrCurrentClickURL = strCurrentClickURL;
								openInAppBrowser(contextClicked,
										finalStrCurrentClickURL,
										isNativeRenderingOn, from);
							}

						}
					}

				}
			}
		} catch (Exception e)
		{
		}
		return true;
	}

	@SuppressLint("NewApi")
	private void callToAction(String clickurl, final Context contextClicked,
			final String finalStrCurrentClickURL,
			boolean isNativeRenderingOn, String from)
	{
		try
		{
			String nextActivitypath = null;
			if (isNativeRenderingOn)
			{
				AlberenConstants.strLogoPlace = AlberenConstants.strLogoPositionTempNative;
				AlberenConstants.strLogoPositionTempNative = "";
				
				if(from.equalsIgnoreCase("video"))
				{
					customLayout.removeAllViews();
				}
				else if(AlberenConstants.bannerClickToRemoveByDeveloper)
				{
					customLayout.removeAllViews();
				}
				callAction(contextClicked, finalStrCurrentClickURL, "",
						isNativeRenderingOn, from);

			} else
			{
				nextActivitypath = "";
				if (strLocBanner.equalsIgnoreCase("pre"))
					nextActivitypath = AlberenConstants.strFirstActivityPath;

				if (strLocBanner.equalsIgnoreCase("mid"))
					nextActivitypath = AlberenConstants.strFirstActivityPath;

				if (strLocBanner.equalsIgnoreCase("post"))
					nextActivitypath = "";

				callAction(contextClicked, finalStrCurrentClickURL,
						nextActivitypath, isNativeRenderingOn, from);
			}
		} catch (Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(), "callToAction()", "",
					"", "", "", "DisplayAds", 0);

			launchNextActivity(23, isNativeRenderingOn);
		}
	}

	@SuppressLint("NewApi")
	private void callAction(Context contextClicked, String clickurl,
			String nextActivitypath, boolean isNavtiveRenderingOn, String from)
			throws UnsupportedEncodingException
	{

		this.strCurrentClickURL = clickurl;
		int start;
		try
		{
			start = strCurrentClickURL.indexOf("oadest=");

			String startString = strCurrentClickURL.substring(start + 7);

			String[] array = startString.split("__vid");

			String[] callActionArr = null;
			try
			{
				array[0] = startString;
				array[0] = array[0].substring(0, array[0].indexOf("__vid"));
				array[0] = URLDecoder.decode(array[0], "UTF-8");
				array[0] = array[0].split("://")[1];
				callActionArr = array[0].split("/");
			} catch (Exception e)
			{
				callActionArr = array;
				callActionArr[0] = "";
			}

			// call to action SMS Start
			if (callActionArr[0].equalsIgnoreCase("sms"))
			{

				sendTracking(strCurrentClickURL, "", "");

				callToActionNextActivity(nextActivitypath);

				try
				{
					if (callActionArr[1].length() > 2)
					{
						if (callActionArr[2].length() > 0)
						{
							sendSms(AlberenConstants.appContext,
									URLDecoder.decode(callActionArr[2]),
									callActionArr[1]);
						}
					}
				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
				}
				return;
			}
			// end

			// call to action call Start
			else if (callActionArr[0].equalsIgnoreCase("call"))
			{

				sendTracking(strCurrentClickURL, "", "");

				callToActionNextActivity(nextActivitypath);

				try
				{
					if (callActionArr[1].length() > 0)
					{
						Uri number = Uri.parse("tel:" + callActionArr[1]);
						Intent callIntent = new Intent(Intent.ACTION_DIAL,
								number);

						callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						AlberenConstants.appContext
								.startActivity(callIntent);
					}
				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
					launchNextActivity(23, isNavtiveRenderingOn);
				}
			}
			// end

			// call to action Email Start
			else if (callActionArr[0].equalsIgnoreCase("email"))
			{
				sendTracking(strCurrentClickURL, "", "");
				callToActionNextActivity(nextActivitypath);

				try
				{
					if (callActionArr[1].length() > 0)
					{
						String recipient = callActionArr[1];

						if (isValidEmail_id(recipient))
						{

							String emailSubject = "";
							String emailMessage = "";
							emailSubject = URLDecoder.decode(callActionArr[2],
									"UTF-8");

							emailMessage = URLDecoder.decode(callActionArr[3],
									"UTF-8");

							if (recipient.length() > 0)
							{
								Intent emailIntent = new Intent(
										Intent.ACTION_SEND);
								emailIntent.setData(Uri.parse("mailto:"));
								emailIntent.setType("text/plain");
								emailIntent.putExtra(Intent.EXTRA_EMAIL,
										new String[] { recipient });
								emailIntent.putExtra(Intent.EXTRA_SUBJECT,
										emailSubject);
								emailIntent.putExtra(Intent.EXTRA_TEXT,
										emailMessage);

								emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								try
								{
									if (isNavtiveRenderingOn)
									{
										AlberenConstants.appContext.startActivity(Intent.createChooser(
												emailIntent, "Send mail..."));
									} else
									{
										startActivity(Intent.createChooser(emailIntent,
												"Send mail..."));
									}
									
								} catch (ActivityNotFoundException ex)
								{
								}
							}
						}
					}
				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
					launchNextActivity(23, isNavtiveRenderingOn);
				}
			}
			// Call to action email end

			// Call to action calendar start
			else if (callActionArr[0].equalsIgnoreCase("calender"))
			{
				sendTracking(strCurrentClickURL, "", "");
				callToActionNextActivity(nextActivitypath);
				try
				{
					String eventName = URLDecoder.decode(callActionArr[2],
							"UTF-8");

					String startdate = "";
					String enddate = "";
					String[] calendarSchedule = callActionArr[1].split(",");

					try
					{
						if (calendarSchedule[0].length() > 0)
							startdate = calendarSchedule[0];
					} catch (Exception e)
					{
						DebugTrack.SendExceptionReport(e.toString(), "callAction()", "", "", "", "",
								"DisplayAds", 0);
					}

					try
					{
						if (calendarSchedule[1].length() > 0)
							enddate = calendarSchedule[1];
					} catch (Exception e)
					{
						DebugTrack.SendExceptionReport(e.toString(), "callAction()", "", "", "", "",
								"DisplayAds", 0);
					}
					Intent calIntent = new Intent(Intent.ACTION_EDIT);
					calIntent.setType("vnd.android.cursor.item/event");
					if (!startdate.equalsIgnoreCase(""))
						calIntent.putExtra("beginTime",
								Long.parseLong(startdate));
					if (!enddate.equalsIgnoreCase(""))
						calIntent.putExtra("endTime", Long.parseLong(enddate));
					calIntent.putExtra("rrule", "FREQ=YEARLY");
					calIntent.putExtra("title", eventName);
					calIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AlberenConstants.appContext.startActivity(calIntent);

				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
					launchNextActivity(23, isNavtiveRenderingOn);
				}
			}
			// call to action calendar end

			// Call to action image start
			else if (callActionArr[0].equalsIgnoreCase("image"))
			{
				sendTracking(strCurrentClickURL, "", "");
				callToActionNextActivity(nextActivitypath);
				try
				{
					if (callActionArr[1].length() > 0)
					{
						String imgUrl = URLDecoder.decode(callActionArr[1],
								"UTF-8");
						downloadImage(imgUrl);
					}
				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
					launchNextActivity(23, isNavtiveRenderingOn);
				}
			}
			// call to action image end

			// call to action map start
			else if (callActionArr[0].equalsIgnoreCase("map"))
			{
				sendTracking(strCurrentClickURL, "", "");
				callToActionNextActivity(nextActivitypath);
				try
				{
					String address = callActionArr[1];
					Uri geoLocation = Uri.parse("geo:0,0?")
							.buildUpon()
							.appendQueryParameter("q",
									address).build();

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(geoLocation);
					if (intent.resolveActivity(AlberenConstants.appContext
							.getPackageManager()) != null)
					{
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						AlberenConstants.appContext.startActivity(intent);
					}
				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
					launchNextActivity(23, isNavtiveRenderingOn);
				}
			}
			// call to action map end

			// Call to action sec start
			else if (callActionArr[0].equalsIgnoreCase("seekto"))
			{
				sendTracking(strCurrentClickURL, "", "");
				try
				{
					String sec = callActionArr[1];
					String[] seekParts = sec.split("_");
					int seekTo = Integer.valueOf(seekParts[0]);
					if (mpevent.isPlaying())
					{
						mpevent.seekTo(seekTo);
					}
				} catch (Exception e)
				{
					DebugTrack.SendExceptionReport(e.toString(), "callAction()",
							"", "", "", "", "DisplayAds", 0);
					launchNextActivity(23, isNavtiveRenderingOn);
				}
				return;
			}
			// call to action sec end

			else if (callActionArr[0].equalsIgnoreCase("camera"))
			{
				sendTracking(strCurrentClickURL, "", "");
				callToActionNextActivity(nextActivitypath);
				try
				{
					Activity activity = (Activity) AlberenConstants.appContext;
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File file = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					Random rand = new Random();
					int n = rand.nextInt(20);
					file = new File(file, "Image" + n + ".jpeg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(file));
					activity.startActivityForResult(intent, 1);
				} catch (Exception e)
				{
				}

				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File file = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					Random rand = new Random();
					int n = rand.nextInt(20);
					file = new File(file, "Image" + n + ".jpeg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(file));
					DisplayAds.this.startActivityForResult(intent, 1);
				} catch (Exception e)
				{
				}
			}

			else
			{
				openInAppBrowser(contextClicked, clickurl,
						isNavtiveRenderingOn, from);
				finish();
				return;
			}
		} catch (Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(), "callAction()", "", "",
					"", "", "DisplayAds", 0);
			return;
		}
		try
		{
			if (isNavtiveRenderingOn)
			{
				if (customLayout != null)
					customLayout.removeAllViews();
			}
		} catch (Exception e1)
		{
		}
	}

	private void callToActionNextActivity(String nextActivitypath)
	{
		try
		{
			if (nextActivitypath.length() > 5)
			{
				Intent intentLaunchnext = new Intent();
				intentLaunchnext.setClassName(this, nextActivitypath);
				startActivity(intentLaunchnext);
				finish();
			} else
			{
				finish();
			}
		} catch (Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(),
					"callToActionNextActivity()", "", "", "", "", "DisplayAds",
					0);
		}
	}

	private void downloadImage(String imgUrl)
	{

		try
		{
			File downloadsDir = android.os.Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

			Uri uri = Uri.parse(imgUrl);
			DownloadManager downloadManager = (DownloadManager) AlberenConstants.appContext
					.getSystemService(DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(uri);

			// Mobile and Wi-Fi networks, no roaming
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);

			request.setDestinationInExternalPublicDir(
					downloadsDir.getAbsolutePath(), Parameter.md5(imgUrl));
			downloadManager.enqueue(request);
		} catch (Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(), "downloadImage()", "",
					"", "", "", "DisplayAds", 0);
		}
	}
	
	private void openInAppBrowser(Context contextTemp, String clickURL,
			boolean isNavtiveRenderingOn, String from)
	{
		try
		{
			clickURL = clickURL.replace("{bannerlocation}", "" + strlocation);
			String updatedURL = MacroHandling.MacroReplacing(clickURL, "url");
			updatedURL = updatedURL.replaceAll(" ", "%20");

			if (AlberenConstants.strBrowser.equalsIgnoreCase("0"))
			{
				// Opening the URL in in-app browser

				if (isNavtiveRenderingOn)
				{
					AlberenConstants.strLogoPlace = AlberenConstants.strLogoPositionTempNative;
					AlberenConstants.strLogoPositionTempNative = "";
					InAppBrowser.open(contextTemp, updatedURL, false, "");
					
					if(from.equalsIgnoreCase("video"))
					{
						customLayout.removeAllViews();
					}
					else if(AlberenConstants.bannerClickToRemoveByDeveloper)
					{
						customLayout.removeAllViews();
					}
				} else
				{
					boolean value = true;
					String nextActivitypath = "";
					if (strLocBanner.equalsIgnoreCase("pre"))
					{
						value = false;
						nextActivitypath = AlberenConstants.strFirstActivityPath;
					}

					if (strLocBanner.equalsIgnoreCase("mid"))
					{
						value = false;
						nextActivitypath = AlberenConstants.strFirstActivityPath;
						AlberenConstants.strFirstActivityPath = "";
					}

					if (strLocBanner.equalsIgnoreCase("post"))
						nextActivitypath = AlberenConstants.strFirstActivityPath;

					InAppBrowser.open(contextTemp, updatedURL, value,
							nextActivitypath);

					finish();
				}
			} else
			{
				// Opening the URL in general browser
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(updatedURL));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AlberenConstants.appContext.startActivity(i);
			}
		} catch (Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(),
					"openInAppBrowser()", "", "", "", "", "DisplayAds", 0);
		}
	}

	public boolean onVideoError(MediaPlayer mp, int what, int extra, boolean isNativeAd) {
		boolean retunvalue = false;
		try {
			AlberenShakeService.isStopShaking = true;
			alberenAdSDK.OnVideoChecked("error");
			boolRunning = false;
			DebugTrack.SendExceptionReport("MediaPlayerError","DisplayAd_onerror", strDownloadUrl,AlberenConstants.strPublisherId,strZId, "", "DisplayAds", 3371);
			if(!boolMediaErrorHandledForSplashStart){
				retunvalue = true;
				boolMediaErrorHandledForSplashStart = true;
				launchNextActivity(11,isNativeAd);
				AlberenConstants.isCacheTimerRunning=false;
				finish();
			}
			if(!boolMediaErrorHandledForSplashEnd){
				retunvalue = true;
				boolMediaErrorHandledForSplashEnd = true;
				AlberenConstants.isCacheTimerRunning = false;
				finish();
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(),"onError()", "", "", "", "", "DisplayAds", 0);
		}
		return retunvalue;
	}

	public void launchNextActivity(int i,boolean isNativeAd) {

		try {
			if(handlerJavaScipt!=null)
				handlerJavaScipt.removeCallbacksAndMessages(null);

			try {
				CustomView.isDisplayBanners = 10;
			} catch (NoClassDefFoundError e) {}
			isNxtActivityLanch=false;

			runOnUiThread(new Runnable() {
				public void run() {
					initCBanner();    
					SessionManager.brightnessMethod();
				}
			});

			if (AlberenConstants.strMidInterstitial.equalsIgnoreCase("1")) {
				AlberenConstants.strMidInterstitial = "0";
			}
			if(isNativeAd){
				runOnUiThread(new Runnable() {
					public void run() {
						if(relLayout!=null){
							relLayout.removeAllViews();
							relLayout.invalidate();
						}
					}
				});
			}

			// Without a first activity to return to, just close
			if (AlberenConstants.strFirstActivityPath.length() == 0) {
				finish();
			} else {
				try {
					if (strLocBanner.equalsIgnoreCase("pre")) {
						AlberenConstants.isPostCalled = false;
					} else if (strLocBanner.equalsIgnoreCase("post")) {
						AlberenConstants.isPostCalled = true;
					}
					runOnUiThread(new Runnable() {
						public void run() {
							if(relLayout!=null){
								relLayout.removeAllViews();
								relLayout.invalidate();
							}
						}
					});

					if ( strLocBanner.equalsIgnoreCase("post")) {
						((Activity) mContext).finish();
					} else {
						if(isNativeAd){
							AlberenConstants.strLogoPlace =  AlberenConstants.strLogoPositionTempNative;
							AlberenConstants.strLogoPositionTempNative =  "";	
							customLayout.removeAllViews();
						}else{ 
							Intent callActivity = new Intent();
							callActivity.setClassName(mContext,AlberenConstants.strFirstActivityPath);
							startActivity(callActivity);
							boolMovedToNextActivity=true;
							if(AlberenConstants.strZoneActiveStatus.contains("0"))
								finish();
						}
					}
				} catch (Exception e1) {
					DebugTrack.SendExceptionReport(e1.toString(),"launchNextActivity()", "", "","", "", "DisplayAds", 0);
				}
			}
			finish();

		} catch (Exception e1) {
			DebugTrack.SendExceptionReport(e1.toString(),"launchNextActivity()", "", "","", "", "DisplayAds", 0);
		}
	}

	/**************** create ad image button **************************/	 
	private ImageView getButton(Drawable imges) {
		ImageView ibutton = new ImageView(mContext);
		try {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			lp.gravity = Gravity.CENTER_VERTICAL;
			ibutton.setLayoutParams(lp);
			ibutton.setImageDrawable(imges);
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "getButton()", "", "","", "", "DisplayAds", 0);
		}
		return ibutton;
	}

	private ImageView loadImage(String url, boolean isdownload) {
		ImageView ibutton = new ImageView(mContext);
		try {
			if (!isdownload) {

				File imgFile = new File(url);
				if (imgFile.exists()) {

					Bitmap	myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					lp.gravity = Gravity.CENTER_VERTICAL;
					ibutton.setLayoutParams(lp);
					ibutton.setImageBitmap(myBitmap);
				}
			} else {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);

					URL logoUrl = new URL(url);
					Bitmap mIcon;
					InputStream logoStream = logoUrl.openConnection().getInputStream();
					try {
						mIcon = BitmapFactory.decodeStream(logoStream);
					} finally {
						logoStream.close();
					}
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1 );
					lp.gravity = Gravity.CENTER_VERTICAL;
					ibutton.setLayoutParams(lp);
					ibutton.setImageBitmap(mIcon);
				}
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "getButton()", "", "","", "", "DisplayAds", 0);
		}
		return ibutton;
	}

	private ImageView closeButton(Drawable imges) {
		ImageView ibutton = new ImageView(mContext);
		try {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(60, 60);
			ibutton.setLayoutParams(lp);
			ibutton.setImageDrawable(imges);
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "closeButton()", "", "","", "", "DisplayAds", 0);
		}
		return ibutton;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	private Button closeButton() {
		Button ibutton = new Button(mContext);
		ibutton.setText(AlberenConstants.strSkipTextLaunchSplash);
		try{
			ibutton.setAllCaps(false);
		}catch(Exception e){

		}
		try {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100,70);
			ibutton.setLayoutParams(lp);
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "closeButton()", "", "","", "", "DisplayAds", 0);
		}
		return ibutton;
	}

	@SuppressLint("HandlerLeak")
	private void mediaPlayerMonitor() {
		try {
			if (((VideoView)adView)!=null && mpevent.isPlaying()) {
				videoAnnotationVI(mpevent.getCurrentPosition());
				if (((VideoView) adView).getDuration() == ((VideoView) adView)
						.getCurrentPosition()) {
					int value = (((VideoView)adView).getDuration() - ((VideoView) adView)
							.getCurrentPosition()) / 1000;
					if (value > 1) {
						timeremainingTop.setText(value + "");
						timeremainingTopL.setText(value + "");
						timeremainingBottom.setText(value + "");
						timeremainingBottomLandscape.setText(value + "");
					} else if (value > 0) {
						timeremainingTop.setText(" " + value);
						timeremainingTopL.setText(" " + value);
						timeremainingBottom.setText(" " + value);
						timeremainingBottomLandscape.setText(" " + value);
					}
					sutdownRemaining();
				}else{
					int value = (((VideoView)adView).getDuration() - ((VideoView) adView)
							.getCurrentPosition()) / 1000;
					if (value > 1) {
						timeremainingTop.setText(value + "");
						timeremainingTopL.setText(value + "");
						timeremainingBottom.setText(value + "");
						timeremainingBottomLandscape.setText(value + "");
					} else if (value > 0) {
						timeremainingTop.setText(" " + value);
						timeremainingTopL.setText(" " + value);
						timeremainingBottom.setText(" " + value);
						timeremainingBottomLandscape.setText(" " + value);
					}

				}
			} else {
				try{
					sutdownRemaining();
					customLayout.removeAllViews();
				}catch(Exception e){

				}
			}

		} catch (Exception e) {
		}
	}

	private void launchComponent(String pName, String cName) {
		try {
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");
			intent.setComponent(new ComponentName(pName, cName));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "launchComponent()", "", "", "","", "DisplayAds", 0);
		}
	}

	private void Delay_tvSkip(final boolean isNativeAd) {
		try{

			new Handler().postDelayed(new Thread() {
				 
				public void run() {

					isClickDelay = true;

				}
			}, (Integer.parseInt(AlberenConstants.clickDelayTime))+2000);

			if(isNativeAd){
				final long Timetodelay = iDisplaySkipButtonOnVideoAfterPeriod;
				if(Timetodelay!=0){
					new Handler().postDelayed(new Thread() {

						public void run() {
							Skipvalue = true;
							alberenAdSDK.OnVideoChecked("skip");
							runOnUiThread(new Runnable() {
								public void run() {
									if(closeNative!=null){
										closeNative.setVisibility(View.VISIBLE);
									}
								}
							});

						}
					}, Timetodelay);
				}else{
					try{
						runOnUiThread(new Runnable() {
							public void run() {
								if(closeNative!=null){
									closeNative.setVisibility(View.GONE);
								}
							}
						});
					}catch(Exception e){

					}
				}
				return;
			}
			final long Timetodelay = iDisplaySkipButtonOnVideoAfterPeriod ;
			if(!isNativeAd)
				orientation = this.getResources().getConfiguration().orientation;

			if (Timetodelay != 0) {

				new Handler().postDelayed(new Thread() {

					public void run() {

						runOnUiThread(new Runnable() {
							public void run() {
								try {
									Skipvalue = true;
									alberenAdSDK.OnVideoChecked("skip");
									if(isNativeAd){  
										//for native show the button true
										if (isSkipButton) {
											btnCPort.setVisibility(View.GONE);
											btnLLand.setVisibility(View.VISIBLE);

										} else {
											imgCPort.setVisibility(View.GONE);
											imgCland.setVisibility(View.VISIBLE);
										}
										if(AlberenConstants.isNativeCrossButton){
											hideLogo();

										}
										if(AlberenConstants.isNativeCrossButton && !bannerType.equalsIgnoreCase("video")){
											if (btnCPort != null) {
												btnCPort.setVisibility(View.GONE);
											}
											if (btnLLand != null) {
												btnLLand.setVisibility(View.GONE);
											}
											if (imgCland != null) {
												imgCland.setVisibility(View.GONE);
											}
											if (imgCPort != null) {
												imgCPort.setVisibility(View.GONE);
											}
											return;
										}

										return;
									}
									orientation = DisplayAds.this.getResources()
											.getConfiguration().orientation;

									if (isNativeAd
											|| orientation != Configuration.ORIENTATION_PORTRAIT) {
										if (isSkipButton) {
											btnCPort.setVisibility(View.GONE);
											btnLLand.setVisibility(View.VISIBLE);
										} else {
											imgCland.setVisibility(View.VISIBLE);
											imgCPort.setVisibility(View.GONE);
										}
									} else {
										if (isSkipButton) {
											try {
												btnCPort.setVisibility(View.VISIBLE);
											} catch (Exception e) {
											}
											try {
												btnLLand.setVisibility(View.GONE);
											} catch (Exception e) {
											}
										} else {
											imgCPort.setVisibility(View.VISIBLE);
											imgCland.setVisibility(View.GONE);
										}
									}
								} catch (Exception e) {

								}
							}
						});
					}
				}, Timetodelay);

			}else{
				try{
					runOnUiThread(new Runnable() {
						public void run() {
							if (btnCPort != null) {
								btnCPort.setVisibility(View.GONE);
							}
							if (btnLLand != null) {
								btnLLand.setVisibility(View.GONE);
							}
							if (imgCland != null) {
								imgCland.setVisibility(View.GONE);
							}
							if (imgCPort != null) {
								imgCPort.setVisibility(View.GONE);
							}
						}
					});

				}catch(Exception e){

				}
			}
		}catch(Exception e){
			DebugTrack.SendExceptionReport(e.toString(),"Delay_tvSkip()", "", "","", "", "DisplayAds", 0);
		}
	}

	public  static  float dipToPixels(Context context, float dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return  TypedValue. applyDimension( TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
	}

	@SuppressLint("ClickableViewAccessibility")
	public void customView(final Context context,final ViewGroup view,final String adType,final String  zoneID,final AlberenAdSDK alberenAdSDKFinal) { 
		try {
			BannerIDToExculde="";
			StartTime = System.currentTimeMillis();
			EndTime = 0;
			CounterExceed = 0;
			CounterExceed++;
			alberenAdSDK=alberenAdSDKFinal;

			ViewVIsibleorNot(context, view, adType, zoneID);
		} catch (Exception e) {
		}
		try {
			try {

				isClickDelay = false;
				click = false;
				if (adType.equalsIgnoreCase("banner")) {
					String packagename=Parameter.getInstance().getPackageName(AlberenConstants.appContext);
					if(packagename.equalsIgnoreCase("com.gaana")){
						launchNextActivity(20, true);
					}else{
						new Thread(new Runnable() {
							public void run() {
								try{
									
									if(mRefreshHandler!=null)
										mRefreshHandler.removeCallbacksAndMessages(null);
								}catch(Exception e){
								}
								try {

									int saveViewId = AlberenConstants.saveViewId;
									strlocation = "banner";
									AlberenConstants.strBannerlocation = "banner";
									mContext = context;
									customLayout = view;
									ViewGroup.LayoutParams customLayoutParams = customLayout.getLayoutParams();
									videoheight = customLayoutParams.height;
									videowidth = customLayoutParams.width;
									APC.getInstance().initializingRuntimeVariables();
									AlberenConstants.isCacheTimerRunning = true;
									AlberenConstants.appContext = context;
									sendOppurtunityStatus("banner", AlberenConstants.strPublisherId, zoneID);	
									int count = Database.getInstance().getBannerDetail("banner", zoneID, adFrom,"");
									if (count > 0 && AlberenConstants.adShow == true) {
										relLayoutBanner = new RelativeLayout(AlberenConstants.appContext);
										relLayoutBanner.setId(79);
										if (AlberenConstants.strTheme.equalsIgnoreCase("white"))
											relLayoutBanner.setBackgroundColor(Color.WHITE);
										if (AlberenConstants.strTheme.equalsIgnoreCase("black"))
											relLayoutBanner.setBackgroundColor(Color.BLACK);
										if (BannerDetail.getInstance().getBannerPath().equalsIgnoreCase(oldBannerName)) {
											int id = 0;
											for (int i = 0; i < customLayout.getChildCount(); i++){
												View child = customLayout.getChildAt(i);
												id = child.getId();
											}
											if(id ==79){
												fetchAllBanner(count,zoneID,true,false,false);
											}else{
												adView=null;
												fetchAllBanner(count,zoneID,false,false,false);
												
											}
										} else {
											oldBannerName = BannerDetail.getInstance().getBannerPath();
											fetchAllBanner(count,zoneID,false,false,false);
										}
									} else {
										launchNextActivity(2,false);
									}
								} catch (NullPointerException e1) { return;
								} catch (Exception e1) { }
							}
						}).start();
					}

				} else {
					new Thread(new Runnable() {
						public void run() {
							strlocation="nativeAd";
							AlberenConstants.strBannerlocation=strlocation;
							displayNativeAds(context,view,zoneID,"nativeAd",true); 
						}
					}).start();
				}
			} catch (NullPointerException ne) {}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(),"customView()", "", "","", "", "DisplayAds", 0);
		}
	}

    private void displayNativeAds(Context _context, ViewGroup _customLayout, String zoneID, String location, boolean isNativeAd) {
        try {
              
		    if (timerKeepingSplashVisible != null) {
			    timerKeepingSplashVisible.cancel();
			    timerKeepingSplashVisible.purge();
			    timerKeepingSplashVisible=null;
			    iTimeOut = 0;
		    }
		    
		    AlberenConstants.strFirstActivityPath = "";
			customViewCalls = true;
			mContext = _context;

            String banner = "";
			customLayout = _customLayout;
            getScreenOrientation(_context);
            ViewGroup.LayoutParams params = customLayout.getLayoutParams();
			videoheight = params.height;
			videowidth = params.width;
			widthStore= params.width;
			
			AlberenConstants.iCounterForSplashHit = iSetTimeOut;

			if(location.length()<10)
			{
			
				initConstants();
		        APC.getInstance().initializingRuntimeVariables();
				initializelocalVariables();
			}

			try{
				AlberenConstants.OS_version = Build.VERSION.RELEASE;
				AlberenConstants.brand=Build.MANUFACTURER;
				AlberenConstants.model=Build.MODEL;
			}
			catch (Exception e) {
				DebugTrack.SendExceptionReport(e.toString(), "customView()", "","", "","", "DisplayAds",0);
			}
			
			AlberenConstants.isCacheTimerRunning = true;
		    AlberenConstants.appContext = _context;
			
		    try{
		    	
		    	int count = 0;
			    String bannerPathLocal = "";
			    
			    if(location.equals("previewImage"))
				{

				    count = Database.getInstance().getBannerDetail("previewImage",zoneID,adFrom,BannerIDToExculde);
					// Even with no preview banner, the container below is still built and
					// loadZoneBanner still runs.
					if(count == 0){
						AlberenShakeService.isStopShaking = true;
						alberenAdSDK.OnVideoChecked("error");
					}
				}
			    else
			    {
			    	if(location.length() > 10)
				    {
			    		// eCard banner: the location holds the banner key
				        bannerPathLocal = Database.getInstance().getEcardBannerByMD5(zoneID);
				        if(bannerPathLocal.length()>5)
				            count = 1;

				    }else{
					    count = Database.getInstance().getBannerDetail("nativeAd",zoneID,adFrom,BannerIDToExculde);
				    }
			    }

                if (count > 0){
					// show banner
					banner = BannerDetail.getInstance().getBannerType();
                    
					try {
						if((BannerDetail.getInstance().getBannerHeight()).length() >0){
								Integer.parseInt(BannerDetail.getInstance().getBannerHeight());
						}
					} catch (Exception e) { // ignore a non-numeric banner height
						
					}
					
                    if (banner.equalsIgnoreCase("video")) {   
					/* Video size in DIPs when the layout wraps or fills its parent */
					
					bannerType = banner;
					if(videowidth==ViewGroup.LayoutParams.WRAP_CONTENT || videowidth==ViewGroup.LayoutParams.FILL_PARENT)
				    {
				    	videowidth =(int) dipToPixels(_context, 320);
				    }
				    
				    if (videoheight==ViewGroup.LayoutParams.WRAP_CONTENT || videoheight==ViewGroup.LayoutParams.FILL_PARENT)
				    {
				    	videoheight =(int) dipToPixels(_context, 240);
				    }
                    }
                    else
                    {
				    if(videowidth==ViewGroup.LayoutParams.WRAP_CONTENT || videowidth==ViewGroup.LayoutParams.FILL_PARENT)
				    {
				    	DisplayMetrics metrics = _context.getResources().getDisplayMetrics();
				    	videowidth = metrics.widthPixels;
				    }
				    }
                    
					if(!banner.equalsIgnoreCase("audio"))
						createViewRelative(mContext,true);
					}

                else
                {
                    createViewRelative(mContext,true);
                }
            }
            catch (Exception e) {
                DebugTrack.SendExceptionReport(e.toString(), "customView()", "","", "","", "DisplayAds",0); 
            }
	        finally
	        {
	        	if(banner.equalsIgnoreCase("video")){
	        		relLayout.setVisibility(View.VISIBLE);
	        	}
	        }
			loadZoneBanner(zoneID,location,isNativeAd,location);
		} catch (NullPointerException npe) {

		} catch (Exception e) {

		}
    }

    /**
     * Builds the ad container layout with theme, cross button and logo position.
     */
    private void createViewRelative(Context _customerContext,boolean expand) 
    {
    	
    	try{
    		 DisplayMetrics metrics = AlberenConstants.appContext.getResources().getDisplayMetrics();
 	        if(AlberenConstants.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
 	        {
 	        	width=metrics.heightPixels;
 	        }
 	        else
 	        {
 	        	width =metrics.widthPixels;
 	        }
	        
	        try 
	        { 
	        	relLayout = new RelativeLayout(AlberenConstants.appContext);
	        	relLayout.setId(79);
	        	relLayout.setVisibility(View.GONE);
	        	
	        if(AlberenConstants.strTheme.equalsIgnoreCase("white"))
				    AlberenConstants.strAjTheme = "0";
				if(AlberenConstants.strTheme.equalsIgnoreCase("black"))
				    AlberenConstants.strAjTheme = "1"; 
	        	
				 if(AlberenConstants.strAjTheme.equalsIgnoreCase("1")) 
					   { relLayout.setBackgroundColor(Color.BLACK); 
				         try {
				        	 setTheme(android.R.style.Theme_Black_NoTitleBar);
				         } catch(Exception e){}
	               } 
				 else 
				 { 
					      relLayout.setBackgroundColor(Color.WHITE);
					      try {
					    	  setTheme(android.R.style.Theme_Light_NoTitleBar);
					      } catch(Exception e){}
					   } 
				 } 
	        catch(Exception eT){
	        	DebugTrack.SendExceptionReport(eT.toString(), "setViewTheme()", "","", "","", "DisplayAds",0);
	        }
            try {
            	
            	if (AlberenConstants.isSmallIconShow == true) {
            		ldW = 7;
            		ldH = 25;
            	}
				if(isSkipButton){
					crossButtonView(100,70,width/18,width/34,false,expand);
				}
				else{
					crossButtonView(width/15,width/15,width/18,width/34,true,expand);
				}
				/* Layout params for the whole ad view */
				mlayout= new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
				mlayout.addRule(RelativeLayout.CENTER_HORIZONTAL);  	

				/* Size and position of the ad content */
				adViewLayout = new RelativeLayout.LayoutParams(width, width);
				adViewLayout.setMargins(0,0, 0, 0);
				adViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

				relLayout.setBackgroundColor(Color.TRANSPARENT);
				relLayout.setLayoutParams(mlayout);
				
				setLogoPostion();
                if (AlberenConstants.isBrightControl) {
                    setBrightness();
                }
            }catch (Exception e) {
                DebugTrack.SendExceptionReport(e.toString(), "addPostionRule()", "","", "","", "DisplayAds",0);
            }
        }catch (Exception e) {
        }

    }

    public void playAudioAd(Context _context,String zoneId, String adUrl , String clickUrl ,String xTime ,String clickTime, boolean expand){
    	try{
    	try{
            strlocation = "audio";
    		AlberenConstants.strAdtypeIdforCallBack="audio";
    		boolRunningAudio = true;
    		
    		AudioManager audioMgr = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
            audioMgr.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
            
    		boolStartQuartileStatusSend = false;
    	    boolSecondQuartileStatusSend = false;
    	    boolthirdQuartileStatusSend = false;
    	    boolFourthQuartileStatusSend = false;
    	    boolFifthQuartileStatusSend = false;

		try {
			mContext = _context;

			AlberenConstants.appContext = _context;
			AlberenConstants.iCounterForSplashHit = iSetTimeOut;
			initConstants();
			APC.getInstance().initializingRuntimeVariables();
			initializelocalVariables();

			int count = Database.getInstance().getBannerDetail("audio",zoneId,adFrom,"");
            if (count <= 0) {
                strLogURL = strSLogURL;
                strLocBanner = "Audio";
                String strAjloc = strLocBanner;
                if(expand)
                strAjloc = "native";
                sendTracking(AlberenConstants.strOppurtunityUrl+"&rea="+"NoAdtoShow"+"&zid="+zoneId, "Opportunity", strAjloc);
                return;
            }
            if (AlberenConstants.mp != null) {
                AlberenConstants.mp.release();
            }

			    try{
									getBannerInfo(zoneId,adFrom,"audio",expand);
									Uri audioUri = null;
									
									if((BannerDetail.getInstance().getBannerPreFetch()).equalsIgnoreCase("false")){
										audioUri = Uri.parse(BannerDetail.getInstance().getDownloadUrl());
									}
									else{
										audioUri = Uri.parse(strBPath);
									}
									AlberenConstants.mp = MediaPlayer.create(_context, audioUri);
							    	AlberenConstants.mp.start();
							        AlberenConstants.isAudioAdStarted = true;
							        boolRunningAudio = true;

					        try{
					        	AlberenConstants.audioAdDuration = (Double.parseDouble((AlberenConstants.mp.getDuration())+"")/1000)+"";
					        }catch(Exception e){
					        	DebugTrack.SendExceptionReport(e.toString(), "playAudioAd()", "", "", "", "", "DisplayAds",0);
					        }
					        
					        try{
					        	alberenAdSDK.OnVideoChecked("vs");
					        }catch(Exception e){
					        	DebugTrack.SendExceptionReport(e.toString(), "playAudioAd()", "", "", "", "", "DisplayAds",0);
					        	alberenAdSDK.OnVideoChecked("vs");
					        }
					        
					        audioDelay_tvSkip();
					        strLogURL = strSLogURL;
					        if(!playFromPrePost){
					          strLocBanner = "audio";
					          sendOppurtunityStatus(strLocBanner,AlberenConstants.strPublisherId,zoneId);
					        }
					        playFromPrePost = false;
					        if(strBId.length()>1)
					        	Database.getInstance().updateBannerCounter(strBId,zoneId);
				            audioTracking();
				            startAudioDuration(expand);
                            if (AlberenConstants.strFirstActivityPath.length() > 5 && !AlberenConstants.adFromBackground) {
                                if (!strLocBanner.equalsIgnoreCase("post"))
                                    launchNextActivity(2, expand);
                                else
                                    finish();
                            }
                            else
                                finish();
							    }
							    catch (IllegalArgumentException e) {
							        DebugTrack.SendExceptionReport(e.toString(), "playAudioAd()", "", "", "", "", "DisplayAds",0);
							        Boolean.parseBoolean(AlberenConstants.strDebugMode);
							    } catch (SecurityException e) {
							        Boolean.parseBoolean(AlberenConstants.strDebugMode);
							    } 
							    catch (IllegalStateException e) {
							        Boolean.parseBoolean(AlberenConstants.strDebugMode);
							    } 
								
			 AlberenConstants.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
					@Override  
					public void onCompletion(MediaPlayer player) {
						alberenAdSDK.OnVideoChecked("adcl");
						AlberenConstants.mp.stop();
						AlberenConstants.mp.release();
						sutdownRemaining();//to remove banner view 
						AlberenShakeService.isStopShaking = true;
						try {
			                 AudioAdView.getInstance().finish();
			             } catch (ActivityNotFoundException act) {
			             } catch (Exception e) {
			             }
					}
			    });
				
			/* set listener to OnErrorLister to handle not completion media playing */
			 AlberenConstants.mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			     public boolean onError(MediaPlayer player, int what, int extra) 
			     {
			    	 AlberenShakeService.isStopShaking = true;
			    	 alberenAdSDK.OnVideoChecked("error");
			            try {
			                AudioAdView.getInstance().finish();
			            } catch (ActivityNotFoundException act) {
			            } catch (Exception e) {
			            }
						return false;
			     }
			 });
							
			} catch (Exception e) {
				DebugTrack.SendExceptionReport(e.toString(), "playAudioAd()", "", "", "", "", "DisplayAds",0);
			}
    	}catch(Exception e){
    		DebugTrack.SendExceptionReport(e.toString(), "playAudioAd()", "", "", "", "", "DisplayAds",0);
    	}
    	}
    	finally{
    		try{
				if(!AlberenConstants.adFromBackground)
				{//do not display from Opportunity notification.
 			    	Intent intent = new Intent();
 			    	intent.setClass(_context, AudioAdView.class);
 			    	intent.putExtra("adUrl", adUrl);
 			    	intent.putExtra("clickUrl", clickUrl);
 			    	intent.putExtra("xTime", xTime);
 			    	intent.putExtra("clickTime", clickTime);
				    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 			    	startActivity(intent);
					
				}
    		}catch(Exception e){}
    	}
    
    }

    public void stopAd() {

        try {
        	AlberenShakeService.isStopShaking = true;
        	initCBanner();
        	boolRunningAudio = false;
            AlberenConstants.isAudioAdStarted = false;
            if (AlberenConstants.mp.isPlaying()) {
            	alberenAdSDK.OnVideoChecked("adcl");
            	AlberenConstants.mp.stop();
            	sutdownRemaining();
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "stopAd()", "", "", "", "", "DisplayAds",0);
        }
    }

	public int getScreenOrientation(Context _context) {
		try {
			Activity activity = (Activity) _context;
			Display display = activity.getWindowManager().getDefaultDisplay();
			
			orientation = Configuration.ORIENTATION_UNDEFINED;
			if (display.getWidth() == display.getHeight()) {
				orientation = Configuration.ORIENTATION_SQUARE;
			} else {
				if (display.getWidth() < display.getHeight()) {
					orientation = Configuration.ORIENTATION_PORTRAIT;
				} else {
					orientation = Configuration.ORIENTATION_LANDSCAPE;
				}
			}

		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "getScreenOrientation()", "", "", "", "", "DisplayAds",0);
		}
		return orientation;
	}

	public void audioTracking() {
		String[] multipleVideoTrack;
		try {
		
		if(strVdTURL.length()>5)
	  	{
	  		strCurrentVideoTrackURL=strVdTURL;
	  		multipleVideoTrack = strCurrentVideoTrackURL.split("\\|");
			for(int i=0; i<multipleVideoTrack.length; i++)
			{
				sendTracking(multipleVideoTrack[i],"VideoTrackURL","audio");
			}
	  	}
			else
				strCurrentVideoTrackURL = "";
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "audioTracking()", "", "", "", "", "DisplayAds",0);
		}
	}

	private void startAudioDuration(final boolean isNativeAd){

		threadSendAudioTraking = new Thread(new Runnable() {
			boolean	boolAdSetVisible = false;
			boolean boolImpressionVideoHit=false;

			@Override
			public void run() {

				while (boolRunningAudio) {
					try {
						Thread.sleep(1000);

						if(AlberenConstants.mp.isPlaying()){

							Double currentPosition = Double.parseDouble(""+ AlberenConstants.mp.getCurrentPosition());
							
							if (!boolAdSetVisible && currentPosition > dAdDisplayDelay) {
								boolAdSetVisible = true;
							}

							if (!boolImpressionVideoHit) {
								
								new Thread(new Runnable() {
									@Override
									public void run() {
										boolImpressionVideoHit = true;
										hitImpressionForVideo(
												isNativeAd);
									}
								}).start();
								
							}
							Double playedPercentage = Double.parseDouble(""+ AlberenConstants.mp.getDuration())- AlberenConstants.mp.getCurrentPosition();
							Double perInDecimal = playedPercentage / Double.parseDouble(""+ AlberenConstants.mp.getDuration()) *100;
							Double audioViewed = 100-perInDecimal;

							VideoViewedPercentage = RoundTo2Decimals(audioViewed);
							
							sendVastTracking(VideoViewedPercentage,	isNativeAd);
						}
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					} catch(IllegalStateException e){
						
					}catch (Exception e) {
					}
				}
			}
		});

		threadSendAudioTraking.start();
	}
	
	private void audioDelay_tvSkip() {
		try {
			final Handler h = new Handler();
			long Timetodelay = iDisplaySkipButtonOnVideoAfterPeriod;

			h.postDelayed(new Thread() {
				public void run() {

					try {
						alberenAdSDK.OnVideoChecked("skip");

					} catch (Exception e) {
						DebugTrack.SendExceptionReport(e.toString(),"audioDelay_tvSkip()", "", "","", "","DisplayAds",0);

					}
				}
			}, Timetodelay);

		} catch (Exception e) {
		}
	}

	private boolean isValidEmail_id(String email) {
		Matcher matcher = null;

		try {
			String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

			Pattern pattern = Pattern.compile(EMAIL_PATTERN);
			matcher = pattern.matcher(email);
			
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "isValidEmail_id()",
					"", "", "", "", "DisplayAds",0);

		}
		return matcher.matches();
	}

	/*
	 * Handling AudioManager for Audio Banners
	 */

	@Override
	public void onAudioFocusChange(int focusChange) {

		try {

			if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
				if (AlberenConstants.mp.isPlaying()) {
					
					AlberenShakeService.isStopShaking = true;
					alberenAdSDK.OnVideoChecked("adcl");
					AlberenConstants.mp.stop();
					AlberenConstants.mp.release();
					sutdownRemaining();

				}
			} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
					&& !strBFound.equalsIgnoreCase("audio")
					&& AlberenConstants.mp.isPlaying()) {
				AlberenShakeService.isStopShaking = true;
				alberenAdSDK.OnVideoChecked("adcl");
				AlberenConstants.mp.stop();
				AlberenConstants.mp.release();
				sutdownRemaining();
			}

		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "onAudioFocusChange()",
					"", "", "", "", "DisplayAds",0);
		}
	}

	public static boolean sendSms(Context context, String text, String number) {
		return sendSms(context, text, Collections.singletonList(number));
	}

	@SuppressLint("NewApi")
	public static boolean sendSms(Context context, String text,
			List<String> numbers) {

		try {

			String numbersStr = TextUtils.join(",", numbers);

			Uri uri = Uri.parse("sms:" + numbersStr);
			Intent intent = new Intent();
			intent.setData(uri);

			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.putExtra("sms_body", text);
			intent.putExtra("address", numbersStr);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				intent.setAction(Intent.ACTION_SENDTO);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				String defaultSmsPackageName = Telephony.Sms
						.getDefaultSmsPackage(context);
				if (defaultSmsPackageName != null
						&& Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
					intent.setPackage(defaultSmsPackageName);
				}
			}

			else {

				intent.setAction(Intent.ACTION_VIEW);
				intent.setType("vnd.android-dir/mms-sms");
			}
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				DebugTrack.SendExceptionReport(e.toString(), "sendSms()", "",
						"", "", "", "DisplayAds",0);
				return false;
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "sendSms()", "", "",
					"", "", "DisplayAds",0);

		}
		return true;
	}

	public void finishActivity() {

		try {
			if (mraidView != null) {
				mraidView.removeContent();
				mraidView.removeAllViews();
			}
			finish();
		} catch (Exception e) {
			
		}

	}

	static String convertStreamToString(InputStream is) {
		Scanner s = new Scanner(is).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	public void closeAd() {

		try {
			if (customLayout != null) {
				if (timerKeepingSplashVisible != null) {

					timerKeepingSplashVisible.cancel();
					timerKeepingSplashVisible.purge();
					timerKeepingSplashVisible = null;
					iTimeOut = 0;
				}

				runOnUiThread(new Runnable() {
					
					@Override
					@SuppressLint("NewApi")
					public void run() {

						if (adView instanceof WebView) {
							intertisitialWebview.onPause();
							adView = null;
						}

						AlberenConstants.strLogoPlace = AlberenConstants.strLogoPositionTempNative;
						AlberenConstants.strLogoPositionTempNative = "";
						
						customLayout.removeAllViews();
						alberenAdSDK.OnVideoChecked("adcl");
						sutdownRemaining();
						AlberenShakeService.isStopShaking = true;

					}
				});

			}
		} catch (Exception e) {
		}
	}


	/*
	 * Fetching Banners for selected Zone ID
	 */
	public void fetchAllBanner(int adCursor, final String zoneId,
			boolean loadUi, boolean isNativeAd, boolean Retry) {
		try {

			if (!Retry) {
				CounterExceed = 0;
				adCursorRetry = adCursor;
				zoneIdRetry = zoneId;
				isNativeAdRetry = isNativeAd;
				loadUiRetry = loadUi;
			} else {
				CounterExceed++;
				if (BannerIDToExculde.length() > 0) {
					BannerIDToExculde = BannerIDToExculde + ",'"
							+ strBId_B + "'";
				} else {
					BannerIDToExculde = "'" + strBId_B + "'";
				}
			}

			int count = Database.getInstance().getBannerDetail("banner",
					zoneId, adFrom, BannerIDToExculde);

			if (CounterExceed > Integer.parseInt(AlberenConstants.ScriptCheckRetryCount)) {

				String countExceed = MacroHandling.MacroReplacing(AlberenConstants.countExceed
						.replaceAll(" ", "%20"), "url");

				TrackingProcessor processor = new TrackingProcessor(
						countExceed
								.replace("{bannerid}",
										strBId)
								.replace("{zoneid}", "" + strZId)
								.replace("{timestamp}",
										"" + System.currentTimeMillis()),
						"CountExceed", "");
				TrackingPool.getExecutorThread().execute(processor);

				ToastPush("count Reached");
			}

			if (count > 0
					&& CounterExceed <= Integer.parseInt(AlberenConstants.ScriptCheckRetryCount)) {

				strClickURL = BannerDetail.getInstance().getClickUrl();

				strSLogURL_B = BannerDetail.getInstance().getLogUrl();
				strBPath_B = BannerDetail.getInstance().getBannerPath();
				strCTrackURL = BannerDetail.getInstance().getClickTrackUrl();

				strDownloadUrl_B = BannerDetail.getInstance().getDownloadUrl();
				strVdTURL_B = BannerDetail.getInstance().getVideoTackUrl();
				strVdSTURL_B = BannerDetail.getInstance().getVideoStartTackUrl();
				strVdFTURL_B = BannerDetail.getInstance().getVideoFirstTackUrl();
				strVdSdTURL_B = BannerDetail.getInstance().getVideoSecondTackUrl();
				strVdMTURL_B = BannerDetail.getInstance()
						.getVideoMidTackUrl();
				strVdCTURL_B = BannerDetail.getInstance()
						.getVideoCompleteTackUrl();
				strBId_B = BannerDetail.getInstance().getBannerId();
				strZId_B = BannerDetail.getInstance().getZoneId();
				strBFound_B = BannerDetail.getInstance().getBannerType();
				campinlocalpath50_B = BannerDetail.getInstance()
						.getCanpainPath50();
				campinlocalpath250_B = BannerDetail.getInstance()
						.getCanpainPath250();
				contenttype50_B = BannerDetail.getInstance().getCanpainType50();
				contenttype250_B = BannerDetail.getInstance()
						.getCanpainType250();
				campainName_B = BannerDetail.getInstance().getCanpainName();
				clickDelayTime_B = BannerDetail.getInstance()
						.getBannerClickTime();
				CampainNameMedition = Database.getInstance()
						.getCampainNameMedition(strBId_B);
				preFetch_B = BannerDetail.getInstance().getBannerPreFetch();

				strSLogURL_B = strSLogURL_B.replace("{vw}", "" + viewState).replace("{audience}", ""+ AlberenConstants.lotameAudienceKey);
				strCTrackURL = strCTrackURL.replace("{vw}", "" + viewState).replace("{audience}", ""+ AlberenConstants.lotameAudienceKey);
				strSLogURL = strSLogURL_B;

				strBannerType = strDownloadUrl_B;
				
				if(strBannerType.contains(".zip") && !strBFound_B.contains("video")){
					strBFound_B = "mraid";
				}

				/*
				 * Displaying image banner
				 */

				if (strBFound_B.equalsIgnoreCase("interstitial")
						|| strBFound_B.equalsIgnoreCase("image")
						|| strBFound_B.equalsIgnoreCase("html")) {

					if (strBId_B.length() > 1) {
						Database.getInstance()
								.updateBannerCounter(strBId_B, zoneId);
					}

					if (adFrom.equalsIgnoreCase("2")) {
						hitMeditionAndRemoveBanner();
					} else {
						hit79MeditionAndRemoveBanner();
					}

					if (strBPath_B
							.equals("") || strBPath_B.equalsIgnoreCase("file://")
							) {

						if (BannerDetail.getInstance()
								.getBannerPreFetch()
								.equalsIgnoreCase("false")
								&& !BannerDetail
										.getInstance()
										.getDownloadUrl()
										.equalsIgnoreCase("")) {

							String url = BannerDetail
									.getInstance()
									.getDownloadUrl()
									.replace("{bannerlocation}",
											"" + strlocation);

							url = MacroHandling.MacroReplacing(url, "url");

							String HTML_FORMAT_IMAGE = "<html><head><script></script></head><body style=\"text-align: center; padding: 0px; margin:0px; vertical-align: center;\"><img src = \"%s\" /></body></html>";

							if (!strBPath_B.contains("file://")) {
								strBPath_B = "file://" + strBPath_B;
							}

							html_B = String.format(HTML_FORMAT_IMAGE, url);

							bannerhanderSendMsg(false, html_B, loadUi, zoneId);

						}

					}else if (strBPath_B.contains("htmlPath")) {
						try {

							String htmlpath;
							strClickURL = "";

							htmlpath = strBPath_B
									.split("file://htmlPath-")[1];

							Uri geo = Uri.parse(htmlpath);
							if (geo.getScheme() == null) {

								// no scheme: the path carries the Base64-encoded HTML itself
								html_B = new String(Base64.decode(htmlpath,
										Base64.DEFAULT));

								bannerhanderSendMsg(false, html_B,
										loadUi, zoneId);

								if (adFrom.equalsIgnoreCase("2")) {

									String loc;
									if (isNativeAd) {
										loc = "native";
									} else {
										loc = strLocBanner;
									}

									sendTracking(
											AlberenConstants.AjMediationHitUrl
													+ "&en="
													+ CampainNameMedition
													+ "&zid=" + zoneId, "", loc);
								}

							} else {
								htmlpath = htmlpath.replace("{bannerlocation}", ""
										+ strlocation);

								String strContext = MacroHandling
										.MacroReplacing(htmlpath, "url");

								html_B = strContext;
								
								new bannerAsync().execute(strContext,zoneId,""+isNativeAd);
							}

						} catch (Exception e) {
							DebugTrack.SendExceptionReport(e.toString(),
									"displayInterstitial", strDownloadUrl,
									AlberenConstants.strPublisherId, strZId,
									"", "DisplayAds",1961);

						}
					} else {
						File imgFile = new File(strBPath_B.replace("file://",	""));
						Bitmap myBitmap = null;
						if (imgFile.exists()) {
							myBitmap = BitmapFactory.decodeFile(imgFile	.getAbsolutePath());
						}

						BitmapDrawable drw = new BitmapDrawable(
								AlberenConstants.appContext
										.getResources(), myBitmap);

						int intrinsicHeight = drw.getIntrinsicHeight();

						float imageHeight = convertDpToPixel(intrinsicHeight,
								AlberenConstants.appContext);

						Display display = null;
						try {
							display = ((Activity) AlberenConstants.appContext).getWindowManager().getDefaultDisplay();
						} catch (Exception e) {
							
						}
						
						try {
							display = getWindowManager().getDefaultDisplay();
						} catch (Exception e) {
							
						}
						int DisplayHeight = display.getHeight();

						float DisplayHeight1 = convertPixelsToDp(
								DisplayHeight, AlberenConstants.appContext);

						float sum = DisplayHeight - imageHeight;

						if (imageHeight > DisplayHeight || sum<300) {

							if (!strBPath_B.contains("file://")) {
								strBPath_B = "file://" + strBPath_B;
							}

							String html_B = "<html><head><script></script></head><body style='text-align: center;  padding-left: 1px; padding-right: 1px; margin:0px; vertical-align: center;'> <img src ='"
									+ strBPath_B
									+ "' width='100%' height=\""
									+ DisplayHeight1 + "\" /></body></html>";

							bannerhanderSendMsg(false, html_B, loadUi,zoneId);

						} else {

							if (!strBPath_B.contains("file://")) {
								strBPath_B = "file://" + strBPath_B;
							}

							String html_B = "<html><head><script></script></head><body style='text-align: center;  padding-left: 1px; padding-right: 1px; margin:0px; vertical-align: center;'> <img src ='"
									+ strBPath_B
									+ "' width='100%' height=\""
									+ intrinsicHeight + "\" /></body></html>";

							bannerhanderSendMsg(false, html_B, loadUi,zoneId);

						}

					}

				}

				/*
				 * Displaying MRAID banners
				 */
				else if (strBFound_B.equalsIgnoreCase("mraid")) {

					try {
						 DisplayMetrics metrics =
						 AlberenConstants.appContext.getResources().getDisplayMetrics();
						
						 if (AlberenConstants.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							 width = metrics.heightPixels;
						 } else {
							 width = metrics.widthPixels;
						 }
					} catch (Exception e) {
						
					}
					CustomView.isDisplayBanners =1;

					if (strBId_B.length() > 1) {
						Database.getInstance()
								.updateBannerCounter(strBId_B, zoneId);
					}

					if (strBPath_B.contains("file://")) {
						strBPath_B = strBPath_B + "mraid/index.html";
					} else {
						strBPath_B = "file://" + strBPath_B + "mraid/index.html";
					}
					if(mraidView != null){
						mraidView.removeAllview();
					}
					mraidView = new CustomView(AlberenConstants.appContext, strBPath_B, strlocation, true);
					displayMraid(mraidView, true,zoneId);
					CustomView.isDisplayBanners =10;
				} else if (strBFound_B.equalsIgnoreCase("")) {

					try {
						if (AlberenConstants.isFailureTrackingActive) {
							DebugTrack.SendFailureReport();
						}
					} catch (Exception e) {
					}
					launchNextActivity(20,  isNativeAd);
				}

			} else {
				RefreshHandler(zoneId);
			}
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "fetchBanner()", "",
					"", "", "", "DisplayAds",0);

		}

	}

	private void impressionFire(String from){
		try {
					if (AlberenConstants.isNetworkAvailable(AlberenConstants.appContext)) {

						TrackingProcessor processor = new TrackingProcessor(strSLogURL_B,
								"Log", "banner");

						TrackingPool.getExecutorThread().execute(processor);

					}

		} catch (Exception et) {

		}
	}

	/*
	 * Load Native banner in zone
	 */
	private void nativeCall(final boolean isAdFRomURL,
			final String html_B, boolean loadUi, String ecardBanner) {
		try {

			eCardBanner = ecardBanner;

			if (!html_B.equals("")) {
				Message msgObj = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putString("html_B", html_B);
				b.putBoolean("isAdFRomURL", isAdFRomURL);
				b.putBoolean("loadUi", loadUi);
				b.putString("ecardBanner", ecardBanner);

				msgObj.setData(b);
				nativeHandler.sendMessage(msgObj);

			}
		} catch (Exception e) {

		}
	}

	private void bannerhanderSendMsg(final boolean isAdFRomURL,final String html_B,final boolean loadUi, String zoneId) {
		try {
			if (!html_B.equals("")) {

				Message msgObj = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putString("html_B", html_B);
				b.putBoolean("isAdFRomURL", isAdFRomURL);
				b.putBoolean("loadUi", loadUi);
				b.putString("zoneId", zoneId);
				
				msgObj.setData(b);
				handler.sendMessage(msgObj);

			}
		} catch (Exception e) {

		}
	}



	private void interstitialMethodBanner(boolean isAdFRomURL, String html_B,
										  final boolean loadUi , final String zoneId ) {
		try {

			bannerWebView = new WebView(AlberenConstants.appContext);
			
			if (!boolLaunchSplashNotClickable
					|| !boolExitSplashNotClickable) {
				bannerWebView.setOnTouchListener(new View.OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					public boolean onTouch(View v, MotionEvent event) {
						try {

							MOVE_THRESHOLD_DP = 20 * AlberenConstants.appContext
									.getResources().getDisplayMetrics().density;
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								mDownPosX = event.getX();
								mDownPosY = event.getY();
								break;
							case MotionEvent.ACTION_UP: {
								mUpPosX = event.getX();
								mUpPosY = event.getY();

								float deltaX = Math.abs(mUpPosX - mDownPosX);
								float deltaY = Math.abs(mUpPosY - mDownPosY);

								// only a tap (not a drag) counts as a click
								if (deltaX < MOVE_THRESHOLD_DP
										&& deltaY < MOVE_THRESHOLD_DP) {
									if (!strBPath_B.contains("htmlPath")) {
										strlocation = "banner";
										onVideoTouch(v, false, "banner", event);
									} else if (AlberenConstants.ClickEnableForHTMLJs
											.equalsIgnoreCase("true")) {
										if (strClickURL.length() > 0) {
											String clickUrl = strClickURL
													.replaceAll(" ", "%20")
													.trim();
											clickUrl = MacroHandling
													.MacroReplacing(clickUrl,
															"url");
											TrackingProcessor processor = new TrackingProcessor(
													clickUrl, "clickUrl", "");
											TrackingPool.getExecutorThread()
													.execute(processor);
											strClickURL = "";
										}
									}
								}
							}
								break;
							default:
								break;
							}

						} catch (Exception e3) {

						}
						return (strBPath_B.contains("htmlPath") == false);
					}
				});
			}

			bannerWebView.setBackgroundColor(Color.TRANSPARENT);

			bannerWebView.getSettings().setUseWideViewPort(false);
			bannerWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			bannerWebView.getSettings().setJavaScriptEnabled(true);
			bannerWebView.setVerticalScrollBarEnabled(false);
			bannerWebView.setHorizontalScrollBarEnabled(false);
			startTimeInner = System.currentTimeMillis();
			if (isAdFRomURL == false) {

				bannerWebView
						.loadDataWithBaseURL("", html_B, "text/html", "UTF-8",
								"");
				relLayoutBanner.setVisibility(View.VISIBLE);
			} else {
				relLayoutBanner.setVisibility(View.VISIBLE);
				CookieSyncManager.createInstance(mContext);
				CookieSyncManager.getInstance().startSync();
				bannerWebView.loadUrl(html_B);
			
				bannerWebView.addJavascriptInterface(new WebAppInterface1(
						mContext), "Android");
				bannerWebView.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {

						boolean flag = false;
						if (url != null) {
							Intent intent = new Intent(
									Intent.ACTION_VIEW, Uri.parse(url));

							if (CheckIntentUtils.isDeepLink(url)
									&& CheckIntentUtils
											.deviceCanHandleIntent(
													mContext, intent)) {
								startActivity(intent);
								flag = true;

							}
						}
						return flag;
					}

					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
					}

					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {

						super.onPageStarted(view, url, favicon);
					};

					@Override
					public void onPageFinished(WebView view, String url)

					{
						super.onPageFinished(view, url);

					}

				});

				bannerWebView.setWebChromeClient(new WebChromeClient() {
					public void onProgressChanged(WebView webView, int progress) {
						try {
							setTitle("Loading...");
							setProgress(progress * 100);
							if (progress == 100)
								setTitle(webView.getUrl());

						} catch (Exception exc) {
						}

					}
				});

			}

			if (AlberenConstants.EnableJSFlag.equalsIgnoreCase("true")) {
				if (strBPath_B.contains("htmlPath")) {
					bannerWebView.addJavascriptInterface(
							new MyJavaScriptInterface(), "HTMLOUT");
					bannerWebView.setWebViewClient(new WebViewClient() {
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {

							boolean flag = false;
							if (url != null) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(url));

								if (CheckIntentUtils
										.deviceCanHandleIntent(mContext,
												intent)) {
									startActivity(intent);
									flag = true;

								}
							}

							return flag;
						}

						@Override
						public void onPageFinished(WebView view, String url) {
							endTimeInner = System.currentTimeMillis();
							timeExceed = endTimeInner - startTimeInner;

							if (timeExceed > Long
									.parseLong(AlberenConstants.ScriptCheckWaitTime)) 

							{
								ToastPush("Time Reached");
								String trackingUrl = AlberenConstants.TimeExceed;
								trackingUrl = trackingUrl
										.replaceAll(" ", "%20");
								trackingUrl = MacroHandling.MacroReplacing(
										trackingUrl, "url");
								String webViewUrl = trackingUrl
										.replace("{bannerid}", strBId_B)
										.replace("{zoneid}", strZId + "")
										.replace("{timestamp}",
												System.currentTimeMillis() + "");

								TrackingProcessor processor = new TrackingProcessor(
										webViewUrl, "TimeExceed", "");
								TrackingPool.getExecutorThread().execute(
										processor);

								fetchAllBanner(adCursorRetry, zoneIdRetry,
										loadUiRetry, isNativeAdRetry, true);

							} else {
								String webViewUrl = "";
								if (AlberenConstants.ScriptCheck.length() > 5)
									webViewUrl = "javascript:window.HTMLOUT.showHTML("
											+ AlberenConstants.ScriptCheck
											+ ")";
								else
									webViewUrl = "javascript:window.HTMLOUT.showHTML("
											+ AlberenConstants.DefaultScriptCheck
											+ ")";

								webViewUrl = webViewUrl
										.replace("{timestamp}",
												System.currentTimeMillis() + "")
										.replace("{bannerid}", strBId_B + "")
										.replace("{zoneid}", zoneIdRetry + "")
										.replace("{width}", strBannerWidth + "");
								view.loadUrl(webViewUrl);
							}

						}

					});
				}// OF IF CONTAINS HTML

				else {
					loadBannerView( loadUi,   zoneId  );

					impressionFire("1");
					ToastPush("value true Bid " + strBId_B);
				}

			} else {
				bannerWebView.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						boolean flag = false;
						if (url != null) {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));

							if (CheckIntentUtils.deviceCanHandleIntent(
									mContext, intent)) {
								startActivity(intent);
								flag = true;

							}

						}
						return flag;
					}

				});

				loadBannerView (loadUi,   zoneId );

				impressionFire("2");
				ToastPush("value true Bid " + strBId_B);

			}// OF ELSE

		} catch (Exception exc) {

		}
	}

	private void loadBannerView(final boolean loadUi, final String zoneId) {
		try{
			runOnUiThread(new Runnable() {
				public void run() {

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					relLayoutBanner.removeAllViews();
					relLayoutBanner.addView(bannerWebView, layoutParams);

					try {
						if (loadUi == false) {
							customLayout.removeAllViews();
							customLayout.addView(relLayoutBanner);
						}
					} catch (Exception exc) {
						RefreshHandler( zoneId );
					}

					RefreshHandler( zoneId );
				}
			});

		new Handler().postDelayed(new Thread() {
			public void run() {
				isClickDelay = true;
			}

		}, Integer.parseInt(AlberenConstants.clickDelayTime) + 2000);
	}

		catch (Exception exc) {
		RefreshHandler( zoneId);

	}
}

	 public void loadZoneBanner(String zoneId, String bannerLoc , boolean isNativeAd,String eCardBanner)
	    {
	        try{
	        int bidValue= 0;

	        if(AlberenConstants.adfromIsReady == true)
	  	  		{  
	        	AlberenConstants.adfromIsReady = false;
	        	 launchNextActivity(2,isNativeAd);
	 	  	  	}
			else
			{

			       AlberenConstants.adShow = true;
			}

	        bidValue = Database.getInstance().getBannerDetail(bannerLoc.trim(), zoneId, adFrom, BannerIDToExculde);
	        String type =  "";
	        if(bidValue> 0)
	        {
	            type = BannerDetail.getInstance().getBannerType();
	        }
			try {

				if (eCardBanner.length()>5) { // this will fetch the ECARD banner

					String eCard_path_b= Database.getInstance().getEcardBannerByMD5(zoneId);

					if (eCard_path_b.length() > 5) { // if we have eCard then load that

						type = BannerDetail.getInstance().getBannerType();

						bidValue = 1;

					}
				}

			}catch(Exception exc){
			}

	        if(type.equalsIgnoreCase("audio"))
			{

				if(AlberenConstants.mp != null) {
					AlberenConstants.mp.release();
				}
				playFromPrePost = true;
				sendOppurtunityStatus(bannerLoc, AlberenConstants.strPublisherId, zoneId);
				playAudioAd(AlberenConstants.appContext, zoneId,
						BannerDetail.getInstance().getCanpainPath250(), BannerDetail.getInstance().getClickUrl(), BannerDetail.getInstance().getCrossTime(), BannerDetail.getInstance().getBannerClickTime() ,isNativeAd);

			}
	        else
	        {
				try{

                if(bannerLoc.equals("previewImage")) {
                    
                }else{
                	sendOppurtunityStatus(bannerLoc, AlberenConstants.strPublisherId, zoneId);
                }

                if(AlberenConstants.adShow && bidValue > 0)
                {

					if (eCardBanner.length() > 5) { // this will fetch the ECARD banner

						fetchBanner(bidValue, zoneId, isNativeAd, eCardBanner, adFrom, bannerLoc.trim(), false);

					} else {

						fetchBanner(bidValue, zoneId, isNativeAd, "", adFrom, bannerLoc.trim(), false);

					}
                }
                else
                {

                    launchNextActivity( 2,isNativeAd );
                }
            }
			catch(Exception e)
            {
                DebugTrack.SendExceptionReport(e.toString(), "onStart", strDownloadUrl, AlberenConstants.strPublisherId, strZId, "", "DisplayAds",0);
            }

	       }
	        }
	        catch(Exception exc)
	        {
	   	     DebugTrack.SendExceptionReport(exc.toString(), "onStart()", "","", "","", "DisplayAds",0);
	        }

	    }
	 
	 private void sendTracking(String url, String strTracker,String strLoc) {
			try {

				if (AlberenConstants.isNetworkAvailable(AlberenConstants.appContext)) {
					
					TrackingProcessor processor = new TrackingProcessor(
							url.replace("{bannerlocation}", "" + strLoc),
							strTracker,strLoc);
					TrackingPool.getExecutorThread().execute(processor);
				}

			} catch (Exception exc) {
				
			}
		}


	@SuppressLint("NewApi")
	private void NativeUi(Context mContext) {
		try {
			parentRelativeLayout = new RelativeLayout(mContext);
			parentRelativeLayout.setId(1);
			parentRelativeLayout.bringToFront();
			try {
				RelativeLayout.LayoutParams mlayout;

				if (strBFound.equalsIgnoreCase("video")) {
					if (widthStore == -2){
						RelativeLayout.LayoutParams mlayoutZ = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								videoheight);
					}

					if (widthStore == -1) {
						mlayout = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								videoheight);
					} else {
						mlayout = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								videoheight);
					}
					mlayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					mlayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					mlayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					relLayout.setBackgroundColor(Color.BLACK);
				} else {

					if (videoheight == -2 || videoheight == -1)
						mlayout = new RelativeLayout.LayoutParams(videowidth,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
					else
						mlayout = new RelativeLayout.LayoutParams(videowidth,
								videoheight);
					relLayout.setBackgroundColor(Color.TRANSPARENT);
				}
				parentRelativeLayout.setLayoutParams(mlayout);
			} catch (Exception e) {
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					videowidth, videoheight);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			videoFrame = new RelativeLayout(mContext);
			videoFrame.setLayoutParams(lp);

			headerRelativeLayout = new RelativeLayout(mContext);
			headerRelativeLayout.setId(3);
			RelativeLayout.LayoutParams headerRelativeLayoutparam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, pxtodp(mContext, 60));
			headerRelativeLayoutparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					-1);
			headerRelativeLayoutparam.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					-1);
			headerRelativeLayout.setLayoutParams(headerRelativeLayoutparam);
			if (AlberenConstants.strSkipTextLaunchSplash.equalsIgnoreCase("x")) {
				closeNative = getButton(LogoDrawable.Close
						.decodeImage(mContext));
				closeNative.setId(5);
				RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(
						pxtodp(mContext, 36), pxtodp(mContext, 36));
				closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				if (AlberenConstants.strLogoPlace.equalsIgnoreCase("Ltop")&& !AlberenConstants.strCrossPlace.equalsIgnoreCase("XTop")) {
					closeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				}
				closeParam.setMargins(0, 0, 0, 0);
				closeNative.setLayoutParams(closeParam);

			} else {
				closeNative = new Button(mContext);
				((Button) closeNative)
						.setText(AlberenConstants.strSkipTextLaunchSplash);
				((Button) closeNative).setTextColor(Color.GRAY);
				closeNative.setId(5);
				RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, pxtodp(mContext, 36));
				closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				if (AlberenConstants.strLogoPlace.equalsIgnoreCase("Ltop")&& !AlberenConstants.strCrossPlace.equalsIgnoreCase("XTop")) {
					closeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				}
				closeParam.setMargins(0, 0, 0, 0);
				closeNative.setLayoutParams(closeParam);
			}
			closeNative.setVisibility(View.GONE);

			footerRelativeLayout = new RelativeLayout(mContext);
			footerRelativeLayout.setId(6);
			RelativeLayout.LayoutParams footerRelativeLayoutparam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, pxtodp(mContext, 60));
			footerRelativeLayoutparam.addRule(
					RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			footerRelativeLayout.setLayoutParams(footerRelativeLayoutparam);
			try {
				footerRelativeLayout.setY(-4);
			} catch (Exception e) {
			}

			muteUnMute = getButton(LogoDrawable.UnMute.decodeImage(mContext));
			muteUnMute.setId(7);
			RelativeLayout.LayoutParams muteUnMuteParam = new RelativeLayout.LayoutParams(
					pxtodp(mContext, 24), pxtodp(mContext, 24));
			muteUnMuteParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			muteUnMuteParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			muteUnMute.setLayoutParams(muteUnMuteParam);

			footerRelativeLayout.addView(muteUnMute);

			timeRemainingRelativeLayout = new RelativeLayout(mContext);
			timeRemainingRelativeLayout.setId(8);
			RelativeLayout.LayoutParams timeRemainingRelativeParam = new RelativeLayout.LayoutParams(
					pxtodp(mContext, 24), pxtodp(mContext, 24));
			timeRemainingRelativeParam.addRule(RelativeLayout.RIGHT_OF, 7);
			timeRemainingRelativeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			timeRemainingRelativeParam.setMargins(5, 0, 0, 0);
			timeRemainingRelativeLayout
					.setLayoutParams(timeRemainingRelativeParam);

			ImageView timeRemainingCircleImage = getButton(LogoDrawable.RedTimeRemaining
					.decodeImage(mContext));
			timeRemainingCircleImage.setId(9);
			RelativeLayout.LayoutParams timeRemainingCircleImageParam = new RelativeLayout.LayoutParams(
					pxtodp(mContext, 30), pxtodp(mContext, 30));
			timeRemainingCircleImageParam.addRule(
					RelativeLayout.CENTER_HORIZONTAL, -1);
			timeRemainingCircleImageParam.addRule(
					RelativeLayout.CENTER_VERTICAL, -1);
			timeRemainingCircleImage
					.setLayoutParams(timeRemainingCircleImageParam);
			timeremainingTop = new TextView(mContext);
			timeremainingTop.setId(10);
			timeremainingTop.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams timeRemainingParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			timeRemainingParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			timeRemainingParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			timeremainingTop.setLayoutParams(timeRemainingParam);

			timeRemainingRelativeLayout.addView(timeRemainingCircleImage);
			timeRemainingRelativeLayout.addView(timeremainingTop);

			ImageView logo = null;
			if (logo79.contains("http")) {
				if (preFetch_B.equalsIgnoreCase("false")) {
					logo = loadImage(logo79, true);

				} else {
					if (localPathlogo79.length() > 0)
						logo = loadImage(localPathlogo79, false);
				}
				if (logo != null) {
				logo.setId(14);
				RelativeLayout.LayoutParams logoParam;
				if (AlberenConstants.isSmallIconShow) {
					logoParam = new RelativeLayout.LayoutParams(
							pxtodp(mContext, 120), pxtodp(mContext, 37));
				} else {
					logoParam = new RelativeLayout.LayoutParams(
							pxtodp(mContext, 90), pxtodp(mContext, 24));
				}
				logoParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				logoParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				logo.setLayoutParams(logoParam);
				footerRelativeLayout.addView(logo);
				}
			} else if (logo79.length() > 0){
				TextView logoText = new TextView(mContext);
				logoText.setText(logo79);
				logoText.setTextColor(Color.GRAY);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				logoText.setLayoutParams(layoutParams);
				footerRelativeLayout.addView(logoText);
			}

			ImageView logoCenter = null;
			if (logoThirdPartyUrl.contains("http")){
				if (preFetch_B.equalsIgnoreCase("false")) {
					logoCenter = loadImage(logoThirdPartyUrl, true);
				} else {
					if (localPathThirdParty.length() > 0)
						logoCenter = loadImage(localPathThirdParty, false);
				}
				if (logoCenter != null) {
				logoCenter.setId(14);
				RelativeLayout.LayoutParams logoCenterParam;
				if (AlberenConstants.isSmallIconShow) {
					logoCenterParam = new RelativeLayout.LayoutParams(
							pxtodp(mContext, 120), pxtodp(mContext, 37));
				} else {
					logoCenterParam = new RelativeLayout.LayoutParams(
							pxtodp(mContext, 90), pxtodp(mContext, 24));
				}
				logoCenterParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				logoCenterParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				logoCenter.setLayoutParams(logoCenterParam);
				footerRelativeLayout.addView(logoCenter);
				}
			} else if (logoThirdPartyUrl.length() > 0){
				TextView ThirdPartyText = new TextView(mContext);
				ThirdPartyText.setText(logoThirdPartyUrl);
				ThirdPartyText.setTextColor(Color.GRAY);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				ThirdPartyText.setLayoutParams(layoutParams);
				footerRelativeLayout.addView(ThirdPartyText);
			}

			headerRelativeLayout.addView(closeNative);

			if (AlberenConstants.isNativeCrossButton) {
				if (logo != null)
					logo.setVisibility(View.INVISIBLE);
				if(logoCenter != null)
					logoCenter.setVisibility(View.INVISIBLE);

			}
			footerRelativeLayout.setVisibility(View.INVISIBLE);

			footerRelativeLayout.addView(timeRemainingRelativeLayout);

			setMuteFromServer();

			muteUnMute.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (flagmute) {
							muteUnMute.setImageDrawable(LogoDrawable.Mute
									.decodeImage(mContext));
							flagmute = false;
							if (mpevent != null) {
								mpevent.setVolume(0f, 0f);
							}

							if (vastMuteUrl.length() < 5) {
								vastMuteUrl = AlberenConstants.MuteTrakUrl;
							}

							if (vastMuteUrl.length() > 10)
								sendTracking(vastMuteUrl, "", "");

						} else {
							muteUnMute.setImageDrawable(LogoDrawable.UnMute
									.decodeImage(mContext));
							flagmute = true;
							if (mpevent != null) {
								mpevent.setVolume(1f, 1f);
							}

							if (vastUnMuteUrl.length() < 5) {
								vastUnMuteUrl = AlberenConstants.UnMuteTrakUrl;
							}

							if (vastUnMuteUrl.length() > 10)
								sendTracking(vastUnMuteUrl, "", "");

						}
					} catch (Exception e) {
					}

				}
			});
			closeNative.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						onCloseClick(v, true);
					} catch (Exception e) {
					}
				}
			});

		} catch (Exception e) {
		}
	}

	public void showRunningAd(final Context context, ViewGroup view,
			final String Md5) {
		try {
			isClickDelay = false;
			click = false;
			displayNativeAds(context, view, Md5, "previewImage", true);
		} catch (Exception e) {
		}
	}

	private void RefreshHandler(final String  Zoneid) {

		try {
			if(mRefreshHandler != null){
				mRefreshHandler.removeCallbacksAndMessages(null);
			}
			mRefreshHandler = new Handler();
			mrefresh = new Runnable() {
				@Override
				public void run() {

					customView(AlberenConstants.appContext,
							 customLayout,  "banner",  Zoneid,
							alberenAdSDK);
				}
			};
			mRefreshHandler.postDelayed(mrefresh, Long.parseLong(AlberenConstants.strAutoRefreshRate));
		} catch (Exception e) {
		}

	}

	private int pxtodp(Context mContext, int GESTURE_THRESHOLD_DP) {
		try {
			float scale = mContext.getResources().getDisplayMetrics().density;
			GESTURE_THRESHOLD_DP = (int) (GESTURE_THRESHOLD_DP * scale + 0.5f);
			return GESTURE_THRESHOLD_DP;
		} catch (Exception e) {

		}
		return GESTURE_THRESHOLD_DP;
	}

	private void initializeEcardVariable(String EcardBannerJson) {
		try {
			JSONArray jsonArray = new JSONArray(EcardBannerJson);
			JSONObject jsonObj = null;
			jsonObj = jsonArray.getJSONObject(0);

			if (jsonObj.has("t")) {
				String strBFound = (String) jsonObj.get("t");
				BannerDetail.getInstance().setBannerType(strBFound);

			}
			if (jsonObj.has("skp")) {
				String skp = (String) jsonObj.get("skp");
				BannerDetail.getInstance().setBannerSkipTime(skp);
			}

			if (jsonObj.has("lg")) {
				try {
					StringBuffer LogURLs = new StringBuffer();
					StringBuffer strMD5forBanner = new StringBuffer();
					JSONArray logzoneUrlArray = jsonObj.optJSONArray("lg");
					if (logzoneUrlArray != null) {
						for (int k = 0; k < logzoneUrlArray.length(); k++) {

							String vlogUrl = logzoneUrlArray.get(k).toString();
							if (vlogUrl != null) {
								LogURLs.append(vlogUrl).append('|');
								strMD5forBanner.append(vlogUrl).append("|");
							}
						}
					}
					BannerDetail.getInstance()
							.setLogUrl(LogURLs.toString());

				} catch (Exception e) {
				}
			}

			if (jsonObj.has("ck")) {
				String ck = (String) jsonObj.get("ck");
				BannerDetail.getInstance()
						.setClickTrackUrl(ck);
			}

		} catch (JSONException jexp) {

		} catch (Exception exp) {

		}
	}

	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	@SuppressLint("NewApi")
	public void ViewVIsibleorNot(final Context thiscontext,
			final ViewGroup viewcheck, final String adType, final String zoneID) {
		try {
			if (viewcheck.isShown()) {
				if (viewcheck.getAlpha() == 1.0) {
					if (Rect(viewcheck, zoneID)) {
						ViewParent vp = viewcheck.getParent();

						if (vp.toString().contains("android.view.ViewRootImpl")) {
							vp = null;
						}

						if (vp != null) {
							if (checkParentAlpha(vp)) {
								ViewGroup vgp = (ViewGroup) vp;
								ViewVIsibleorNot(thiscontext, vgp, adType,
										zoneID);
							} else {
								viewState = false;
							}
						} else {
							viewState = true;
						}
					} else {
						viewState = false;
					}

				} else {
					viewState = false;
				}
			} else {
				viewState = false;
			}
		} catch (Exception e) {
		}

	}

	@SuppressLint("NewApi")
	private boolean Rect(ViewGroup viewcheck, String Zoneid) {
		boolean result = true;
		int[] coordinates = { -1, -1 };
		viewcheck.getLocationOnScreen(coordinates);
		// The view lies left of or above the visible area
		if (coordinates[0] + viewcheck.getWidth() < 0) {
			result = false;
		} else if (coordinates[1] + viewcheck.getHeight() < 0) {
			result = false;
		} else {
			Display display = ((WindowManager) AlberenConstants.appContext
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			try {
				Point screenSize = new Point();
				display.getSize(screenSize);
				screenW = screenSize.x;
				screenH = screenSize.y;
			} catch (NoSuchMethodError e) {
				screenW = display.getWidth(); // Deprecated
				screenH = display.getHeight(); // Deprecated
			}

			// The view lies right of or below the visible area
			if ((coordinates[0] > screenW) || (coordinates[1] > screenH)) {
				result = false;
			}

			if ((coordinates[0] > screenW) || (coordinates[1] > screenH)) {
				result = false;
			}

		}
		return result;
	}

	@SuppressLint("NewApi")
	private boolean checkParentAlpha(ViewParent vp) {
		boolean status = true;
		if (vp instanceof LinearLayout) {
			LinearLayout parentView = (LinearLayout) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof RelativeLayout) {
			RelativeLayout parentView = (RelativeLayout) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof ScrollView) {
			ScrollView parentView = (ScrollView) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof View) {
			View parentView = (View) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof ViewGroup) {
			ViewGroup parentView = (ViewGroup) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof GridLayout) {
			GridLayout parentView = (GridLayout) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof GridView) {
			GridView parentView = (GridView) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof FrameLayout) {
			FrameLayout parentView = (FrameLayout) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof TableLayout) {
			TableLayout parentView = (TableLayout) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof TableRow) {
			TableRow parentView = (TableRow) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof ListView) {
			ListView parentView = (ListView) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof ExpandableListView) {
			ExpandableListView parentView = (ExpandableListView) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof HorizontalScrollView) {
			ImageView parentView = (ImageView) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else if (vp instanceof GestureOverlayView) {
			GestureOverlayView parentView = (GestureOverlayView) vp;
			if (parentView.getAlpha() == 1.0) {
				status = true;
			} else {
				status = false;
			}
		} else {
			status = false;
		}
		return status;

	}

	public void hideVolTime() {
		try {
			unmBottom.setVisibility(View.GONE);
			unmBottomLand.setVisibility(View.GONE);
			unmTopPort.setVisibility(View.GONE);
			unmTopLand.setVisibility(View.GONE);
			timeremainingTop.setVisibility(View.GONE);
			timeremainingTopL.setVisibility(View.GONE);
			timeremainingBottom.setVisibility(View.GONE);
			timeremainingBottomLandscape.setVisibility(View.GONE);
		} catch (Exception e) {
		}

	}

public void setVideoAnnotation(Context context, boolean isNativeAd) {
	try {
	arrayListView.clear();
	if (strBFound.equalsIgnoreCase("video")) {
		ArrayList arrayList = getVideoAnotationView(videoAnnotation);
		HashMap hashMap = new HashMap();
		for (int i = 0; i < arrayList.size(); i++) {
			hashMap = (HashMap) arrayList.get(i);
			if (hashMap.get("t").toString().equalsIgnoreCase("text"))
				addTextView(context, hashMap, isNativeAd);
			else 
			if (hashMap.get("t").toString().equalsIgnoreCase("image")) {
				addImageView(context, hashMap, isNativeAd);
			}
		}
	}
	} catch (Exception e)
	{
		
	}
}
private ArrayList getVideoAnotationView(String strAnnotation) {
	ArrayList arrayList = new ArrayList();
	arrayList.clear();
	try {
		JSONArray baseUrlArray = new JSONArray(strAnnotation);
		for (int n = 0; n < baseUrlArray.length(); n++) {
			JSONObject zoneObjectmain = baseUrlArray.getJSONObject(n);
		
			String t =  zoneObjectmain.optString("t");  
			String c =  zoneObjectmain.optString("c");  
			String x =  zoneObjectmain.optString("x");  
			String y =  zoneObjectmain.optString("y");  
			String w =  zoneObjectmain.optString("w");  
			String h =  zoneObjectmain.optString("h");  
			String st =  zoneObjectmain.optString("st");  
			String et =  zoneObjectmain.optString("et");  
			String fc =  zoneObjectmain.optString("fc");  
			String bc =  zoneObjectmain.optString("bc");  
			String it =  zoneObjectmain.optString("it");  
			String ip =  zoneObjectmain.optString("ip");  
			String ck =  zoneObjectmain.optString("ck");  
			String ct =  zoneObjectmain.optString("ct");
			HashMap map = new HashMap();
			map.put("t", t);
			map.put("c", c);
			map.put("x", x);
			map.put("y", y);
			map.put("w", w);
			map.put("h", h);
			map.put("st", st);
			map.put("et", et);
			map.put("fc", fc);
			map.put("bc", bc);
			map.put("it", it);
			map.put("ip", ip);
			map.put("ck", ck);
			map.put("ct", ct);
			arrayList.add(map);
		}
		return arrayList;
	} catch (JSONException e) {
	}
	return arrayList;
}
/* text annotation flow */

private void addTextView(Context mContext, HashMap hashMap, boolean isNativeAd) {
  try {
	  final String str[] = hashMap.get("c").toString().split("To");
	  final String clickTag = hashMap.get("ck").toString();
	  final int sTime =Integer.valueOf( hashMap.get("st").toString());
      TextView text = new TextView(mContext);
      text.setText(hashMap.get("c").toString());
      text.setBackgroundColor(Color.parseColor(hashMap.get("bc").toString()));
      text.setTextColor(Color.parseColor(hashMap.get("fc").toString()));
      text.setGravity(Gravity.CENTER);
      int w  = Integer.valueOf(hashMap.get("w").toString());
      int h  = Integer.valueOf(hashMap.get("h").toString());
      int x  = Integer.valueOf(hashMap.get("x").toString());
      int y  = Integer.valueOf(hashMap.get("y").toString());
      DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			float widthInPixels = metrics.widthPixels;
			float heightInPixels = metrics.heightPixels;
			float height = pxtodp(mContext, mpevent.getVideoHeight()+50);
			float width = pxtodp(mContext, mpevent.getVideoWidth()+70);
			float wChangeInPer = widthInPixels/width;
			float hChangeInPer = heightInPixels/height;
			w = (int)(w*wChangeInPer);
			h = (int)(h*hChangeInPer);
			x = (int)(x*wChangeInPer);
			y =  (int)(y*hChangeInPer);
		}
		layoutParams = new RelativeLayout.LayoutParams(pxtodp(mContext, w), pxtodp(mContext, h));
		 if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		try {
		layoutParams.addRule(RelativeLayout.ABOVE, adView.getId());
		} catch (Exception e1) {
			}
		text.setY(pxtodp(mContext, y));
		text.setX(pxtodp(mContext, x));
		text.setLayoutParams(layoutParams);
	if (sTime == 0)
	text.setVisibility(View.VISIBLE);
	    else
	text.setVisibility(View.INVISIBLE);
	text.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				callAction(mContext, clickTag, "", isNativeAd, "");
			} catch (Exception e) {  }
		}
	});
	try {
	relLayout.addView(text);
	text.setId(791);
	arrayList.add(text.getId());
	HashMap map = new HashMap();
	map.put("view", text);
	map.put("cText", hashMap.get("c").toString());
	map.put("sTime", hashMap.get("st").toString());
	map.put("eTime", hashMap.get("et").toString());
	arrayListView.add(map);
	} catch (Exception e) {
        e.printStackTrace();
    }
  } catch (Exception e) {
	  DebugTrack.SendExceptionReport(e.toString(), "addTextView()", "", "", "",
				"", "DisplayAds", 0);
  }
}

/* Image annotation flow for a dynamic add */
private void addImageView(Context mContext, HashMap hashMap, boolean isNativeAd) {
try {
	final String clickTag = hashMap.get("ck").toString();
	final int sTime = Integer.valueOf(hashMap.get("st").toString());
	ImageView imageView = new ImageView(mContext);
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	StrictMode.setThreadPolicy(policy);
		URL newurl;
		try {
			newurl = new URL(hashMap.get("c").toString());
			Bitmap mIcon_val = BitmapFactory.decodeStream(newurl.openConnection().getInputStream());
			imageView.setImageBitmap(mIcon_val);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		int w = Integer.valueOf(hashMap.get("w").toString());
		int h = Integer.valueOf(hashMap.get("h").toString());
		int x = Integer.valueOf(hashMap.get("x").toString());
		int y = Integer.valueOf(hashMap.get("y").toString());
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			float widthInPixels = metrics.widthPixels;
			float heightInPixels = metrics.heightPixels;
			float height = pxtodp(mContext, mpevent.getVideoHeight() + 50);
			float width = pxtodp(mContext, mpevent.getVideoWidth() + 70);
			float wChangeInPer = widthInPixels / width;
			float hChangeInPer = heightInPixels / height;
			w = (int) (w * wChangeInPer);
			h = (int) (h * hChangeInPer);
			x = (int) (x * wChangeInPer);
			y = (int) (y * hChangeInPer);
		}
			layoutParams = new RelativeLayout.LayoutParams(pxtodp(mContext, w), pxtodp(mContext, h));
			imageView.setY(pxtodp(mContext, y));
			imageView.setX(pxtodp(mContext, x));
			imageView.setLayoutParams(layoutParams);
			if (sTime == 0)
				imageView.setVisibility(View.VISIBLE);
			else
				imageView.setVisibility(View.INVISIBLE);

			// The rule is added after setLayoutParams, but it still reaches the view because it is
			// the same object, set before addView. Any exception from adView leaves the params without
			// the rule.
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			try {
				layoutParams.addRule(RelativeLayout.ABOVE, adView.getId());
			} catch (Exception e1) { }
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						callAction(mContext, clickTag, "", isNativeAd, "");
					} catch (Exception e) {
					}
				}
			});
			relLayout.addView(imageView);
			imageView.setId(792);
			arrayList.add(imageView.getId());
			HashMap map = new HashMap();
			map.put("view", imageView);
			map.put("cText", hashMap.get("c").toString());
			map.put("sTime", hashMap.get("st").toString());
			map.put("eTime", hashMap.get("et").toString());
			arrayListView.add(map);
		}catch(Exception e) {
	}
}
/* for on orientation change get width and height*/
public void setVideoAnnotationOrientation(Context mContext) 
{
	try {
	if (strBFound.equalsIgnoreCase("video")) {
		ArrayList arrayList = getVideoAnotationView(videoAnnotation);
		HashMap hashMap = new HashMap();
		for (int i = 0; i < arrayList.size(); i++) {
			hashMap = (HashMap) arrayList.get(i);
			if (hashMap.get("t").toString().equalsIgnoreCase("text"))
				setTextView(mContext, hashMap ,i);
			else 
			if (hashMap.get("t").toString().equalsIgnoreCase("image")) {
				setImageView(mContext, hashMap ,i);
			}
		}
	}
	} catch (Exception e)
	{ }
}
/*set up view on orietation for text view*/
private void setTextView(Context mContext, HashMap hashMap, int index) {
	try {
	      int w  = Integer.valueOf(hashMap.get("w").toString());
	      int h  = Integer.valueOf(hashMap.get("h").toString());
	      int x  = Integer.valueOf(hashMap.get("x").toString());
	      int y  = Integer.valueOf(hashMap.get("y").toString());
	      DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
			if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				float widthInPixels = metrics.widthPixels;
				float heightInPixels = metrics.heightPixels;
				float height = pxtodp(mContext, mpevent.getVideoHeight()+50);
				float width = pxtodp(mContext, mpevent.getVideoWidth()+70);
				float wChangeInPer = widthInPixels/width;
				float hChangeInPer = heightInPixels/height;
				w = (int)(w*wChangeInPer);
				h = (int)(h*hChangeInPer);
				x = (int)(x*wChangeInPer);
				y =  (int)(y*hChangeInPer);
			}
			layoutParams = new RelativeLayout.LayoutParams(pxtodp(mContext, w), pxtodp(mContext, h));
			 if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			try {
			layoutParams.addRule(RelativeLayout.ABOVE, adView.getId());
			} catch (Exception e1) {
				}
			View view = (View) ((HashMap)arrayListView.get(index)).get("view");
			view.setY(pxtodp(mContext, y));
			view.setX(pxtodp(mContext, x));
			view.setLayoutParams(layoutParams);
	} catch (Exception e) {
		
	}
	
}
/*set up view on orietation for image view*/
private void setImageView(Context mContext, HashMap hashMap, int index) {
	try {
		  int w  = Integer.valueOf(hashMap.get("w").toString());
	      int h  = Integer.valueOf(hashMap.get("h").toString());
	      int x  = Integer.valueOf(hashMap.get("x").toString());
	      int y  = Integer.valueOf(hashMap.get("y").toString());
	      DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
			if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				float widthInPixels = metrics.widthPixels;
				float heightInPixels = metrics.heightPixels;
				float height = pxtodp(mContext, mpevent.getVideoHeight()+50);
				float width = pxtodp(mContext, mpevent.getVideoWidth()+70);
				float wChangeInPer = widthInPixels/width;
				float hChangeInPer = heightInPixels/height;
				w = (int)(w*wChangeInPer);
				h = (int)(h*hChangeInPer);
				x = (int)(x*wChangeInPer);
				y =  (int)(y*hChangeInPer);
			}
			layoutParams = new RelativeLayout.LayoutParams(pxtodp(mContext, w), pxtodp(mContext, h));
			 if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			try {
			layoutParams.addRule(RelativeLayout.ABOVE, adView.getId());
			} catch (Exception e1) {
				}
			View view = (View) ((HashMap)arrayListView.get(index)).get("view");
			view.setY(pxtodp(mContext, y));
			view.setX(pxtodp(mContext, x));
			view.setLayoutParams(layoutParams);
	} catch (Exception e)
	{}
}

public void videoAnnotationVI(int aInt) {
		int videoTime = aInt / 1000; //pass it in seconds here
	try {
		for (int i = 0; i < arrayList.size(); i++) {
			HashMap	hashMap = (HashMap) arrayListView.get(i);
			String strSTime = hashMap.get("sTime").toString();
			String strETime = hashMap.get("eTime").toString();
			int sTime = Integer.valueOf(strSTime)/1000;
			int eTime = Integer.valueOf(strETime)/1000;
			if (videoTime == sTime) {
				((View)hashMap.get("view")).setVisibility(View.VISIBLE);
			}
			if (videoTime == eTime) {
				((View)hashMap.get("view")).setVisibility(View.INVISIBLE);
			}
		}
	} catch (Exception e) {	}
}
public void customViewFromMediation(	Context appContext, ViewGroup nativeAdContainer, String adType, String zoneId,	AlberenSdkAdapter alberenSdkAdapter, int indexSdkAdapter , AlberenAdSDK alberenAdSDKa) {
	try {
		alberenSdkAdaptera = alberenSdkAdapter;
		indexSdkAdaptera = indexSdkAdapter;
		adFrom = "2";
		customView( appContext, nativeAdContainer,  adType,  zoneId,  alberenAdSDKa);
	} catch (Exception e) {
		
	}
}
private void backgroundCall() {
	try {
		Delay_tvSkip(isNative);
		} catch (Exception e1) {
		}
	try {
		new Thread(new Runnable() {
			@Override
			public void run() {
				alberenAdSDK.OnVideoChecked("vs");
				String loc = "banner";
				if (isNative)
				loc = "native";
				else
				loc = strLocBanner;
				if (!adFrom.equalsIgnoreCase("2") && (strSLogURL.length() > 1))
						sendTracking(strSLogURL, "Log", loc);
			}	
		}).start();
		loadAdOrNot(isNative, endcard, "4");
	
		if (!isNative)
		{
			try {
				runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	if (relLayout != null)
                		setContentView(relLayout);
                    }
					});
			} catch (Exception e)
			{}
			if (timerKeepingSplashVisible == null) {
				try {
					timerKeepingSplashVisible = new Timer();
					timerKeepingSplashVisible.scheduleAtFixedRate(new TimerKeepingSplashVisible(), 0, 100);
				} catch (Exception e) {
					DebugTrack.SendExceptionReport(e.toString(),
							"displayInterstitial()", "", "", "", "", "DisplayAds",
							0);
				}
			}
		}
	} catch (Exception e1) {
	}
}
public  class  MyJavaScriptInterface { 
    @JavascriptInterface
    public void showHTML(String value) { 
        try {
        	ToastPush("banner value "+value+" BID "+strBId_B);
        	 if (value.equalsIgnoreCase("false")) { //false
        			fetchAllBanner(adCursorRetry, zoneIdRetry, loadUiRetry, isNativeAdRetry, true);
        	 }
        	else {
				loadBannerView(loadUiRetry, zoneIdRetry);
				impressionFire("3");
				}
        } catch (Exception e) {
        }
    }
    @JavascriptInterface
    public void processHTML(String value) { 
    	 try {
         	ToastPush(" natove full value "+value+" BID "+strBId);
            if (value.equalsIgnoreCase("false")) { //false
            	CounterExceed++;
                fetchBanner(adCursorRetry, zoneIdRetry, isNativeAdRetry, eCardBannerJsonRetry, adFromRetry, bannerLocationRetry, true);
            }
           else {
        	if (handlerJavaScipt != null)
        	handlerJavaScipt.removeCallbacksAndMessages(null);
        	backgroundCall();
            }
         } catch (Exception e) {
         }
     }
}
public void ToastPush(final String message) {
	try {
		runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            }
		});
	} catch (Exception e)
	{}
}

	class NativeAsync extends AsyncTask<String, String, List<String>>
	{
		public List<String>LIST = new ArrayList<String>();
	
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		/**
		 * Any IOException leaves the list empty, including the one getInputStream throws for an
		 * error status. onPostExecute then fails on result.get(0), and its outer catch ends the
		 * callback with no tracking and no next activity.
		 */
		protected List<String> doInBackground(String... f_url)
		{
			try
			{
				URL url = new URL(f_url[0]);
				HttpURLConnection conn=(HttpURLConnection)url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();
				
				conn.getResponseCode();
				
				inps = conn.getInputStream();
				
				LIST.add(convertStreamToString(inps));
				LIST.add(f_url[0]);
				LIST.add(f_url[1]);
				LIST.add(f_url[2]);
			}
			catch(IOException e){} 
			finally
		    {
				if(inps!=null)
				{
		            try 
		            {
		            	inps.close();
		            } 
		            catch(IOException e){}
				}
		    }
			return LIST;
		}

		protected void onPostExecute(List<String> result)
		{
			try
			{
				boolean nativeDisplay=false;
				try
				{
					nativeDisplay=Boolean.parseBoolean(result.get(3));
				}
				catch(Exception ex)
				{
				}
				
				if (result.get(0).length() > 20)
				{
					if(adFrom.equalsIgnoreCase("2"))
					{
						String topXZbsToSend="";
						if(nativeDisplay)
							topXZbsToSend="native";
						else
							topXZbsToSend=strLocBanner;
						alberenAdSDK.OnVideoChecked("vs");
						/*******_____________________Tracking for Hit Medation___________________*******/
						sendTracking(AlberenConstants.AjMediationHitUrl + "&en="+ CampainNameMedition + "&zid=" + result.get(2),"",topXZbsToSend);
						/*******_____________________Tracking for Hit Medation___________________*******/
					}
					nativeCall(false, result.get(0), Boolean.parseBoolean(result.get(3)),eCardBanner);
					
				}
				else
				{
					String topXZbsToSend="";
					if(nativeDisplay)
						topXZbsToSend="native";
					else
						topXZbsToSend=strLocBanner;
					
					if(adFrom.equalsIgnoreCase("2"))
					{
						/*******_____________________Tracking for Miss Medation___________________*******/
						sendTracking(AlberenConstants.AjMediationMisUrl + "&en="+ CampainNameMedition + "&zid=" + result.get(2),"",topXZbsToSend);
						/*******_____________________Tracking for Miss Medation___________________*******/
						//checking if SDK-Adaptera is plugged-in
						if (alberenSdkAdaptera!=null)
						{
							
							AlberenShakeService.isStopShaking = true;
							alberenAdSDK.OnVideoChecked("error");
							alberenAdSDK.OnVideoChecked(CampainNameMedition);
							
							++indexSdkAdaptera;
							
							alberenSdkAdaptera.failAdapterAd(AlberenConstants.appContext,customLayout,result.get(2),alberenAdSDK,alberenSdkAdaptera,indexSdkAdaptera,"7");
					    }
					}
					
					launchNextActivity(30,Boolean.parseBoolean(result.get(3)));
				}	
				
			}catch (Exception e) {}
		}
	}
		
	/**
	 * Uses the same request and result layout as NativeAsync. A hit is passed on with its zone id
	 * and the request's loadUi instead of eCardBanner, and a miss never notifies the adapter.
	 */
	class bannerAsync extends AsyncTask<String, String, List<String>>
	{
		public List<String>LIST = new ArrayList<String>();

		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		protected List<String> doInBackground(String... f_url)
		{
			try
			{
				URL url = new URL(f_url[0]);
				HttpURLConnection conn=(HttpURLConnection)url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();
								
				conn.getResponseCode();

				inps = conn.getInputStream();
				LIST.add(convertStreamToString(inps));
				LIST.add(f_url[0]);
				LIST.add(f_url[1]);
				LIST.add(f_url[2]);

			}catch(ProtocolException ex) {
				
			}
			catch(IOException e) {
			}
			finally {
		           if(inps!=null) {
		            try {
		             inps.close();
		            } catch(IOException e) {}
		           }
		          }
			return LIST;
		}

		protected void onPostExecute(List<String> result)
		{
			try
			{
				boolean nativeDisplay=false;
				try
				{
					nativeDisplay=Boolean.parseBoolean(result.get(3));
				}
				catch(Exception ex)
				{
				}
				
				if (result.get(0).length() > 20)
				{
					
					if(adFrom.equalsIgnoreCase("2"))
					{
						String topXZbsToSend="";
						if(nativeDisplay)
							topXZbsToSend="native";
						else
							topXZbsToSend=strLocBanner;
						/*******_____________________Tracking for Hit Medation___________________*******/
						sendTracking(AlberenConstants.AjMediationHitUrl + "&en="+ CampainNameMedition + "&zid=" + result.get(2),"",topXZbsToSend);
						/*******_____________________Tracking for Hit Medation___________________*******/
					}
					bannerhanderSendMsg(false, result.get(0), loadUiRetry, result.get(2));
				}
				else
				{
					String topXZbsToSend="";
					if(nativeDisplay)
						topXZbsToSend="native";
					else
						topXZbsToSend=strLocBanner;
					if(adFrom.equalsIgnoreCase("2")){
					
					/*******_____________________Tracking for Miss Medation___________________*******/
					sendTracking(AlberenConstants.AjMediationMisUrl + "&en="+ CampainNameMedition + "&zid=" + result.get(2),"",topXZbsToSend);
					/*******_____________________Tracking for Miss Medation___________________*******/
						
					}
					launchNextActivity(30,Boolean.parseBoolean(result.get(3)));
				}	
				
			}catch (Exception e) {}
		}
	}
	
	class TimerKeepingSplashVisible extends TimerTask
	{
		@SuppressLint("NewApi") public void run()
		{
			try
			{
				if(iTimeOut<iKeepingSplashVisibleTimeOut)
				{
					iTimeOut+=100;
					
					if(iTimeOut==iDisplaySkipButtonOnVideoAfterPeriod)
					{
						if(mHandler!=null)
							mHandler.sendEmptyMessage(0);
					}
					
				}
				else
				{
					if(boolSkipButtonClicked == false)
					{
						launchNextActivity(10,false);

						AlberenConstants.isCacheTimerRunning = false;
												
						if(timerKeepingSplashVisible!=null)
						timerKeepingSplashVisible.cancel();
						timerKeepingSplashVisible=null;
						iTimeOut=0;
						
						Thread thread=new Thread(new Runnable()
						{
							@Override
							public void run()
							{	
								alberenAdSDK.OnVideoChecked("adcl");
								AlberenShakeService.isStopShaking = true;
							}
						});
						thread.start();
						
					}
					else
					{
						if(timerKeepingSplashVisible!=null)
						timerKeepingSplashVisible.cancel();
						timerKeepingSplashVisible=null;
						iTimeOut=0;
						
						AlberenConstants.isCacheTimerRunning = false;
						
						Thread thread=new Thread(new Runnable()
						{
							@Override
							public void run()
							{								
								alberenAdSDK.OnVideoChecked("adcl");
								
								AlberenShakeService.isStopShaking = true;
							}
						});
						thread.start();
						finish();
					}	
				}
			} 
			catch (Exception e)
			{
				DebugTrack.SendExceptionReport(e.toString(),"TimerKeepingSplashVisible()","","","","","DisplayAds",0);
			}
		}
	}
}
