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

/**
 * DisplayAds activity shows interstitial and banner ad content (html, images
 * and web views).
 */

@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener {
	public static String strBannerTypeStart;
	public static String strBannerTypeEnd;
	public static String campinlocalpath50 = "";
	public static String campinlocalpath250 = "";
	public static String contenttype50 = "";
	public static String contenttype250 = "";
	public static String campainName = "";
	public static String hashTag = "";;
	static boolean isSkipButton = false;
	public static String strLogURL = "";
	public static String strLocBanner = "";
	static boolean exception_report = true;
	public static boolean onBackPress = false;
	public static boolean isExpanded = false;
	public static String strSingleTBannerHieght = "";
	String[] strBTStart;
	String[] strBTEnd;
	long StartTime, EndTime;
	Context mContext;
	ImageView logoThridPartyBL, logoThridPartyBC, logoThridPartyBR, logoBR;
	TextView timeremainingBottom, timeremainingBottomLandscape, timeremainingTop, timeremainingTopL, logoThirdTextBL,
			logoThirdTextBC, logoThirdTextBR, logoTextBR;
	RelativeLayout timeRemainingRelativeLayout;
	RelativeLayout.LayoutParams lpLogoThridPartyBL, lpLogoThridPartyBC, lpLogoThridPartyBR, lpLogoBottomR;
	Button btnLLand, btnCPort;
	ImageView imgCland, imgCPort, unmLand, unmLand0, unmPort, unmPort0;
	View v, closeNative;
	boolean isNxtActivityLanch = true, click = false;
	String strBFound = "", strBId = "";
	int videoCurrentPostion = 0;
	String strBPath = "";
	String strPackage;
	int iTimeOut = 0, iSetTimeOut = 0, iKeepingSplashVisibleTimeOut = 0, iDisplaySkipButtonOnVideoAfterPeriod = 0;

	public double VideoViewedPercentage = 0;

	double dAdDisplayDelay = 1000;
	String strBannerType = "";
	String strBannerWidth = "";
	int iTimeStart;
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
	boolean isClickDelay = false;
	int startideoWaitingTime = 1000;
	VideoView m_movieView = null;
	boolean flagmute = true;
	AlberenAdSDK alberenAdSDK;
	MediaPlayer mpevent;
	boolean Skipvalue = false;
	String strDownloadUrl = "", strVdTURL = "", mtpleVdUrl = "", strVdSTURL = "", strVdFTURL = "", strVdSdTURL = "",
			strVdMTURL = "", strVdCTURL = "";
	String strImageContentType = "";
	String eCardBanner = "";
	String vastClickUrl = "", vastClosekUrl = "", vastMuteUrl = "", vastUnMuteUrl = "";
	String strSLogURL, logo79 = "", logoThirdPartyUrl = "", logoThirdPartyPosition = "";
	String localPathlogo79 = "", localPathThirdParty = "", videoAnnotation = "";
	public ViewGroup customLayout;
	int ldW = 5, ldH = 20;
	String strButtonSkipText = "", strLogoText = "", strButtonSkipSplashEndText = "";
	String strVideoPath = "";
	String twentyfive, fifty, seventyfive, hundred;
	RelativeLayout parentRelativeLayout, relLayout;
	RelativeLayout fl = null, fRLTopPort, fRLBottom, fRLTopLand, fRLBottomLand, headerRelativeLayout,
			footerRelativeLayout, relLayoutBanner;
	String strClickURL, strCTrackURL, strCurrentVideoTrackURL, strCurrentClickTrackURL, strCurrentClickURL, strZId;
	public String strlocation;
	Handler handlerJavaScipt, mHandler, mHandlerTest;
	ProgressDialog m_progressBar;
	ScheduledExecutorService myScheduledExecutorService;
	Thread threadSendVideoTraking, threadSendAudioTraking;

	int orientation = 1;
	long startTimeInner, endTimeInner;
	float MOVE_THRESHOLD_DP, mDownPosX, mDownPosY, mUpPosX, mUpPosY;
	Thread t;
	boolean customViewCalls = false, backPress = false;
	Runnable mrefresh;
	Display mDisplay;
	int width, videowidth, videoheight, hight = 0, widthStore, videoHight;
	RelativeLayout.LayoutParams adViewLayout, layoutParams, mlayout, xBtnLand, xBtnPart;
	Handler handlerAfterFetchXml;
	boolean playFromPrePost = false;
	private String uniqueNumber = "1";
	WebView intertisitialWebview, bannerWebView;
	Timer timerKeepingSplashVisible;
	String bannerType = "";
	InputStream inps = null;
	boolean loadUiCheck = true;

	int videoframewidth, videoframeheight;
	CustomView mraidView;
	boolean viewState = false;
	private int screenW = 0, screenH = 0;

	final String TAG = "Display Ads";
	int adCursorRetry;
	String bannerAdFrom;
	int indexSdkAdaptera;
	ImageView muteUnMute;
	String preFetch_B;
	AlberenSdkAdapter alberenSdkAdaptera;
	long time3;
	long timeExceed;
	String strSLogURL_B = "", strBPath_B = "", strDownloadUrl_B = "", strVdTURL_B = "", strVdSTURL_B = "",
			strVdFTURL_B = "", strVdSdTURL_B = "", strVdMTURL_B = "", strVdCTURL_B = "";
	String strBId_B = "", strZId_B = "", strBFound_B = "";
	String campinlocalpath50_B = "", campinlocalpath250_B = "", contenttype50_B = "", contenttype250_B = "";
	String campainName_B = "", clickDelayTime_B = "", html_B = "";
	String oldBannerName = "";
	ArrayList arrayList = new ArrayList<>();
	ArrayList arrayListView = new ArrayList<>();
	String CampainNameMedition = "";
	String adFrom = "1";
	String BannerIDToExculde = "";
	int CounterExceed = 0;
	String zoneIdRetry = "", eCardBanner2Retry = "", adFromRetry = "", bannerLocationRetry = "";
	boolean isNativeAdRetry = false, programticRetry = false, isNative = false;
	String endcard = "";
	boolean loadUiRetry = false;

	// Runs the media player monitor on the UI thread
	Handler monitorHandler = new Handler() {
		// A Handler created without a Looper binds to the thread that builds the activity. The
		// monitor therefore runs on that thread.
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
		@Override
		public void handleMessage(Message msg) {
			try {
				// A missing key gives null for the strings and false for the booleans, and these
				// values are passed on unchanged.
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			mContext = DisplayAds.this;
			mContext = AlberenConstants.appContext;
			orientation = getResources().getConfiguration().orientation;
			// Remove title bar
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			// A large spinner in a centered 100x100 box fills the screen until ad content replaces
			// the layout. It is added after the title feature request, which Android rejects once
			// content has been set.
			RelativeLayout layout = new RelativeLayout(this);
			ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
			progressBar.setIndeterminate(true);
			progressBar.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(progressBar, params);
			setContentView(layout);

			handlerJavaScipt = new Handler();
			AlberenConstants.adShow = SessionManager.checktoAdShow();
			SessionManager.saveUserDayCapping();
			SessionManager.saveUserSessionCapping();
		} catch (Exception e) {

		}

		try {
			BannerIDToExculde = "";
			EndTime = 0;
			StartTime = System.currentTimeMillis();

			CounterExceed = 0;
			// The counter is reset and then incremented, so every launch starts it at 1.
			CounterExceed++;
			alberenAdSDK = new AlberenAdSDK();
			this.viewState = true;
			String loc = null;
			String zId = null;
			// Each extra is read in its own try. If the intent has no extras, only that read fails
			// and the field keeps its default.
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
				// A present bundle without the key yields null, so the defaults are reapplied
				// here: "1" for adFrom and "mid" for the location.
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
					// An absent zone id is stored as an empty string, never null.
					AlberenConstants.strDisplayVideoZoineId = "";
				}
			} catch (Exception e1) {
			}

			AlberenConstants.strBannerlocation = strlocation;

			// Only portrait keeps the status bar. Landscape and undefined orientations go
			// fullscreen.
			if (orientation == Configuration.ORIENTATION_PORTRAIT)
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			else
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			Bundle extra = getIntent().getExtras();
			// The quartile tracking values come from the keys "25", "50", "75" and "100". They
			// stay null when the intent has no extras.
			if (extra != null) {
				twentyfive = extra.getString("25");
				fifty = extra.getString("50");
				seventyfive = extra.getString("75");
				hundred = extra.getString("100");
			}
			AlberenConstants.isCacheTimerRunning = true;
			// mContext was taken from the earlier value of appContext, so it is not changed by
			// this reassignment.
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

		try {
			// Both interstitial flags are cleared first so that a zone that is no longer active
			// does not keep a true value from an earlier call.
			AlberenConstants.isPostCalled = true;
			AlberenConstants.isStartInterstitial = false;
			AlberenConstants.isEndInterstitial = false;

			// This must be set before initializelocalVariables runs, because
			// getLocalProfileDetails reads the default shared preferences through this context.
			AlberenConstants.appContext = con;

			try {
				AlberenConstants.OS_version = Build.VERSION.RELEASE;
				AlberenConstants.brand = Build.MANUFACTURER;
				AlberenConstants.model = Build.MODEL;
			} catch (Exception e) {
				DebugTrack.SendExceptionReport(e.toString(), "customView()", "", "", "", "", "DisplayAds", 0);
			}

			initConstants();
			// This copies iSetTimeOut, which is 0 unless it was set earlier.
			AlberenConstants.iCounterForSplashHit = iSetTimeOut;

			APC.getInstance().initializingRuntimeVariables();

			// Local values are pushed into the constants first and read back only after the
			// runtime variables are initialized, so whatever the constants hold at that point
			// replaces the local fields.
			initializelocalVariables();

			// Only the value "1", in any case, enables a zone. A null value throws and is
			// reported, and both flags stay false.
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

		try {
			// Booleans travel as the strings "true" or "false". Boolean.parseBoolean reads
			// anything else, including null, as false.
			AlberenConstants.strVideoLandMode = "" + boolOrientationLandscape;
			// Empty texts leave the constant unchanged, so an earlier non-empty value survives.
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

	void initializelocalVariables() {
		try {
			boolOrientationLandscape = Boolean.parseBoolean(AlberenConstants.strVideoLandMode);
			strLogoText = AlberenConstants.strAdText;
			strButtonSkipText = AlberenConstants.strSkipTextLaunchSplash;
			strButtonSkipSplashEndText = AlberenConstants.strSkipTextExitSplash;
			boolLaunchSplashNotClickable = Boolean.parseBoolean(AlberenConstants.strLaunchSplashNotClick);
			boolExitSplashNotClickable = Boolean.parseBoolean(AlberenConstants.strExitSplashNotClick);
			try {

				// A skip text of "x", in any case, selects the square cross icon instead of a text
				// button. A null text throws here, and the static flag keeps its previous value
				// for every instance.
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

	private static void getLocalProfileDetails() {
		try {
			SharedPreferences preferenceManager =
					PreferenceManager.getDefaultSharedPreferences(AlberenConstants.appContext);
			// Missing preference keys default to an empty string, so the length checks below never
			// see null.
			AlberenConstants.age = preferenceManager.getString("age", "");
			AlberenConstants.dob = preferenceManager.getString("dob", "");
			AlberenConstants.language = preferenceManager.getString("language", "");
			AlberenConstants.gender = preferenceManager.getString("gender", "");
			AlberenConstants.email = preferenceManager.getString("email", "");
			AlberenConstants.complilationId = preferenceManager.getString("complilationId", "");
			AlberenConstants.contentLanguage = preferenceManager.getString("contentLanguage", "");

			// userinfo is only ever set to true here. Clearing every profile field does not reset
			// it.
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

	private void addPostionRule(boolean isNativeAd) {
		try {
			// Small icons raise the sizes from 5x20 to 7x25. Nothing here sets them back.
			if (AlberenConstants.isSmallIconShow) {
				ldW = 7;
				ldH = 25;
			}
			if (isSkipButton) {
				// A text skip button is a fixed 100x70. The cross icon is square at width/15, and
				// both use offsets of width/18 and width/34. For example, a width of 720 gives a
				// 48x48 icon with offsets of 40 and 21, using integer division.
				this.crossButtonView(100, 70, width / 18, width / 34, false, isNativeAd);
			} else {
				this.crossButtonView(width / 15, width / 15, width / 18, width / 34, true, isNativeAd);
			}
			mlayout = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			mlayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The ad view is a square as wide as the screen, so a width of 720 gives 720x720.
			adViewLayout = new RelativeLayout.LayoutParams(width, width);
			adViewLayout.setMargins(0, 0, 0, 0);
			adViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
			relLayout.setBackgroundColor(Color.TRANSPARENT);
		} catch (Exception e) {

		}
	}

}
