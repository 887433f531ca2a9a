// Stand-in for the Alberen ad SDK's shared settings and state (vendor code, not served): the fields its bundled classes read and write.
package alberen.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class AlberenConstants {

    /** The ad server; the stand-in backend answers it. Callers append "&name=value" pairs. */
    static final String AD_SERVER = "https://ads.example/adserver/";

    public static Context appContext;
    public static MediaPlayer mp;

    // Publisher set-up, set by the host app before init().
    public static String strPublisherId = "";
    public static String strFirstActivityPath = "";
    public static String strDebugMode = "false";

    // Tracking endpoints.
    public static String strOppurtunityUrl = AD_SERVER + "track?ev=opportunity";
    public static String AjMediationHitUrl = AD_SERVER + "track?ev=mediation_hit";
    public static String AjMediationMisUrl = AD_SERVER + "track?ev=mediation_miss";
    public static String TimeExceed = AD_SERVER + "track?ev=time_exceed";
    public static String countExceed = AD_SERVER + "track?ev=count_exceed";
    public static String strMraidtrackingUrl = AD_SERVER + "track?ev=mraid";
    public static String eventTrackUrl = AD_SERVER + "track?ev={eventId}";
    public static String replaceParameter = "";
    public static String CloseTrakUrl = "";
    public static String MuteTrakUrl = "";
    public static String UnMuteTrakUrl = "";
    public static String strWrapperUrl = "";
    public static String mClose = "close";
    public static String mSmallView = "small_view";
    public static String mSmallViewUnique = "small_view_unique";
    public static String mLargeView = "large_view";
    public static String mLargeViewUnique = "large_view_unique";

    // Ad state.
    public static boolean adShow = false;
    public static boolean adfromIsReady = false;
    public static boolean adFromBackground = false;
    public static boolean boolStarted = false;
    public static boolean changeDisplayCounter = false;
    public static boolean userinfo = false;
    public static boolean viewableState = false;
    public static boolean btnTopPositoion = false;
    public static boolean bannerClickToRemoveByDeveloper = false;
    
    public static boolean isAudioAdStarted = false;
    public static boolean isBrightControl = true;
    public static boolean isCacheTimerRunning = false;
    public static boolean isEndInterstitial = false;
    public static boolean isStartInterstitial = false;
    public static boolean isFailureTrackingActive = false;
    public static boolean isNativeCrossButton = false;
    public static boolean isOpenInAppBrawser = false;
    public static boolean isPostCalled = false;
    public static boolean isSmallIconShow = false;
    public static boolean isVideoResume = false;
    public static boolean isWrapper = false;
    public static int Counter = 0;
    public static int iCounterForSplashHit = 0;
    public static int saveViewId = 0;
    public static int screenBrightness = 100;
    public static int mediation_maximum_count = 5;
    public static int mediation_fetch_if_meta_less_than_or_equal_to = 2;
    // Video progress marks in percent: start, first quartile, mid point, third quartile, complete.
    public static int iStartVideoValue = 0;
    public static int iFirstVideoValue = 25;
    public static int iSecondVideoValue = 50;
    public static int iThirdVideoValue = 75;
    public static int iFinalVideoValue = 95;

    public static String strAdFrom = "1";
    public static String strAdId = "";
    public static String strIp = "";
    public static String strAdText = "logo";
    public static String strAdToCloseAfter = "0";
    public static String strAdToCloseByDeveloper = "0";
    public static String strAdtypeIdforCallBack = "";
    public static String strZoneIdforCallBack = "";
    public static String strAjTheme = "0";
    public static String strTheme = "";
    public static String strAutoRefreshRate = "30000";
    public static String strBannerlocation = "";
    public static String strBrowser = "0";
    public static String strClickTime = "0";
    public static String strCondition = "";
    public static String strCrossPlace = "XTop";
    public static String strLogoPlace = "bottomright";
    public static String strLogoPositionTempNative = "";
    public static String strDisplayVideoZoineId = "";
    public static String strExcludedSession = "";
    public static String strSessionFatcher = "";
    public static String strExitSplashNotClick = "false";
    public static String strLaunchSplashNotClick = "false";
    public static String strIsEndZoneActive = "0";
    public static String strIsStartZoneActive = "0";
    public static String strMidInterstitial = "0";
    public static String strPreFetch = "true";
    public static String strRatio = "";
    public static String strSkipButtonByDeveloper = "-1";
    public static String strSkipText = "Skip";
    public static String strSkipTextExitSplash = "Skip";
    public static String strSkipTextLaunchSplash = "Skip";
    public static String strSkipToAppearAfter = "5";
    public static String strVideoLandMode = "false";
    public static String strZoneActiveStatus = "0";
    public static String strmute = "1";
    public static String onSkakeAdZoneId = "";
    public static String EnableJSFlag = "false";
    public static String ClickEnableForHTMLJs = "false";
    public static String CheckStatus = "false";
    public static String CheckStatusCode = "200,204";
    public static String RetryTimeForStatusCode = "1000,2000";
    public static String RunTime79Type = "79";
    public static String ScriptCheck = "";
    public static String DefaultScriptCheck = "";
    public static String ScriptCheckRetryCount = "3";
    public static String ScriptCheckWaitTime = "3000";
    public static String checkStatusForAd79Call = "79";
    public static String jsonForPriority = "{}";
    public static String clickDelayTime = "0";
    public static String audioAdDuration = "0";
    public static String lotameAudienceKey = "";
    public static String sessionDuretion = "1800000";
    public static String sessionExpiryTime = "1800000";
    public static String sessionTimeBetweenTwoAd = "0";
    public static String userDayCap = "0";
    public static String userSessionCap = "0";
    // Device and user profile, filled from the device and the publisher's preferences.
    public static String OS_version = "";
    public static String brand = "";
    public static String model = "";
    public static String age = "";
    public static String dob = "";
    public static String email = "";
    public static String gender = "";
    public static String language = "";
    public static String contentLanguage = "";
    public static String complilationId = "";
    public static JSONObject jArrayVastData = new JSONObject();

    public static ArrayList<String> excludedSessionArray = new ArrayList<>();
    public static ArrayList<String> InstalledAppList = new ArrayList<>();
    public static ArrayList NativeAppList = new ArrayList();
    public static ArrayList allAdapterTyroo = new ArrayList();
    public static HashMap<String, String> adImpressionTrack = new HashMap<>();
    public static HashMap<String, String> adOpportunityTrack = new HashMap<>();

    // The mediation entries of the ad config, one index an entry.
    public static ArrayList<String> urlMeditaion = new ArrayList<>();
    public static ArrayList<String> mediation_type = new ArrayList<>();
    public static ArrayList<String> mediation_content_type = new ArrayList<>();
    public static ArrayList<String> Multiple_zone_id = new ArrayList<>();
    public static ArrayList<String> banner_id = new ArrayList<>();
    public static ArrayList<String> postDataRtbMediation = new ArrayList<>();
    public static ArrayList<String> meta_expiry_time = new ArrayList<>();
    public static ArrayList<String> creative_expiry_time = new ArrayList<>();
    public static ArrayList<Integer> session_capping = new ArrayList<>();
    public static ArrayList<Integer> day_capping = new ArrayList<>();
    public static ArrayList<Integer> weight = new ArrayList<>();
    public static ArrayList<Integer> Ratio = new ArrayList<>();
    public static ArrayList<String> skipTime = new ArrayList<>();
    public static ArrayList<String> skipText = new ArrayList<>();
    public static ArrayList<String> preFetching = new ArrayList<>();
    public static ArrayList<String> clickTime = new ArrayList<>();
    public static ArrayList<String> local_targeting = new ArrayList<>();
    public static ArrayList<String> cross_time = new ArrayList<>();
    public static ArrayList<String> contextualTargeting = new ArrayList<>();
    public static ArrayList<String> logoThirdPartyV = new ArrayList<>();
    public static ArrayList<String> logoThirdPartyPostionV = new ArrayList<>();
    public static ArrayList<String> logo79V = new ArrayList<>();
    public static ArrayList<String> source_type = new ArrayList<>();

    // The parsed VAST answer of one mediation fetch.
    public static ArrayList<String> vBannerURL = new ArrayList<>();
    public static ArrayList<String> vClickURL = new ArrayList<>();
    public static ArrayList<String> vClickTrackURL = new ArrayList<>();
    public static ArrayList<String> vHeight = new ArrayList<>();
    public static ArrayList<String> vLogURL = new ArrayList<>();
    public static ArrayList<String> vType = new ArrayList<>();
    public static ArrayList<String> vVidTrack = new ArrayList<>();
    public static ArrayList<String> vdTrackStartURLs = new ArrayList<>();
    public static ArrayList<String> vdTrackFirstQUrls = new ArrayList<>();
    public static ArrayList<String> vdTrackSecondQUrls = new ArrayList<>();
    public static ArrayList<String> vdTrackMidPointUrls = new ArrayList<>();
    public static ArrayList<String> vdTrackCompleteUrls = new ArrayList<>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the app's process is no longer in the foreground. */
    public static boolean isApplicationSentToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
