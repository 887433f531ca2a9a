package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alberen.AlberenShakeService;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;

/**
 * <h1>Show Ad Layout- This Class is main class of advertisement and includes Images,Video,audio,lotame etc.. </h1>
 * The DisplayAds class is used to control all Advertisements stuff and fetch from server and showing on device and send trackings to server.
 */
@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener {
	Timer timerKeepingSplashVisible;//Disply splash screen of Ad for given minimum time.
	AlberenAdSDK alberenAdSDK;
	public static String campinlocalpath50 = "";
	public static String campinlocalpath250 = "";
	public static String contenttype50 = "";
	public static String contenttype250 = "";
	public static String campainName = "";
	public static String hashTag = "";
	public static  String strLocBanner="";
	RelativeLayout relLayout;
	Handler handlerJavaScipt;
	public String strlocation;  //banner location
	long StartTime;
	long EndTime;
	long timeExceed;
	String strCTrackURL;  //click tracking url
	String strSLogURL;   //slog url
	Thread threadSendVideoTraking; //thread to send video trackings to server
	String strClickURL;  //click url
	String strZId; //zone id
	View v;		//view class variable to add view of any type (image,video,audio etc)
	RelativeLayout.LayoutParams mlayout; 
	ScheduledExecutorService myScheduledExecutorService; 
	Thread threadSendAudioTraking;  //thread to send audio trackings to server
	String strBFound = ""; // banner type 
	String strBId = ""; //banner id
	int width;
	ProgressDialog m_progressBar;
	Handler handlerAfterFetchXml;
	int videoCurrentPostion = 0; //variable to store current position of video
	String strBPath = "";  //local path of Banner
	String strBannerType="";   // banner file type(convert)
	String strBannerWidth="";   //banner width
	String strDownloadUrl = "";
	String strVdTURL = ""; // video track url
	String strVdSTURL = ""; // video start track url
	String strVdFTURL = ""; //// video first Quartile track url
	String strVdSdTURL = ""; // video second Quartile track url
	String strVdMTURL = ""; // video middle  track url
	String strVdCTURL = ""; // video complete track url
	String strImageContentType = "";
	String eCardBanner = "";
	String vastClickUrl = "";
	String vastClosekUrl = "";
	String vastMuteUrl = "";
	String vastUnMuteUrl = "";
	String logo79 = "";
	String logoThirdPartyUrl = "";
	String logoThirdPartyPosition = "";
	String localPathlogo79 = "";
	String localPathThirdParty = "";
	String videoAnnotation = "";//Contains enable/disable video annotation and video annotation Display text and there display duration and position.
	boolean isNxtActivityLanch = true;
    int iTimeOut;						//keeping splash visible time out variable
    int iKeepingSplashVisibleTimeOut;	//keeping splash visible time out variable
	int iDisplaySkipButtonOnVideoAfterPeriod; //Time period after which skip button appears
	boolean boolSkipButtonClicked;			  //Variable specifies user has clicked on skip button or not
	boolean boolVideoRunCompleted; 			  //Variable to detect video completed or not
    boolean boolLookingForSplash; 			  //Variable to see the condition for splash screen.
	String CampainNameMedition; //contains CampainName Info For Medition sdk
	boolean click=false;// contain click event
	boolean boolRunning;
	int startideoWaitingTime;
	boolean boolRunningAudio;
	boolean backPress;
	boolean playFromPrePost;
	boolean viewState;     //variable specify view is visible to user
	String adFrom;  	   // variable tell from which we will fetch CB,SB,or online 
	String BannerIDToExculde;  // variable having all banner ids from CB or SB to exclude
	int CounterExceed;
	int adCursorRetry;
	String zoneIdRetry;
	String eCardBanner2Retry;
	String adFromRetry; 
	String bannerLocationRetry;
	boolean isNativeAdRetry;
	String preFetch_B;
	
/**
 * By Previous Activity status #PAUSED LAUNCH NEXT ACTION AND AUDIO-VIDEO REALATED TASK-IF ANY BACKGROUND TASK PERFORMMING(THREADS)
 */
	@Override
	public void onPause() {
		super.onPause();
		try
		{
			// Without a pending video resume, pausing ends the ad. It stops shaking and background
			// tasks, reports "adcl" and marks video or splash as skipped.
			if(!AlberenConstants.isVideoResume)
			{
				AlberenShakeService.isStopShaking=true;
				sutdownRemaining();
				alberenAdSDK.OnVideoChecked("adcl");
				boolRunning = false;
				if (v instanceof WebView||v instanceof TextView) {
					if(timerKeepingSplashVisible !=null)
					{
						if(iTimeOut < iKeepingSplashVisibleTimeOut)
						{
							// Pushing iTimeOut 100 past the splash limit makes the splash wait
							// count as expired, and the skip flag marks it as ended by the user.
							iTimeOut=iKeepingSplashVisibleTimeOut+100;
							boolSkipButtonClicked=true;				
						}
					}
				}

				else if (v instanceof VideoView) {
					if(!boolVideoRunCompleted)
					{
						boolSkipButtonClicked =true;
					}
				}
				// The next screen is launched only when the pause did not come from a back press
				// or an ad click, which handle it themselves.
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
					// Clearing v makes the next onStart skip the resume branch and fetch and
					// display a fresh banner.
					if (v instanceof WebView) {
					WebView wv = (WebView) v;
					wv.onPause();
					v = null;
				}
			}
			else
			{
				// With isVideoResume set, the ad is only paused. The video position is kept so
				// onStart can seek back to it.
				if (v instanceof VideoView) {
					((VideoView) v).pause();
					videoCurrentPostion = ((VideoView) v).getCurrentPosition();
					if (!((VideoView) v).isPlaying()) {
						((VideoView) v).seekTo(videoCurrentPostion);

					}
					
				}
				if (v instanceof WebView) {
					WebView wv = (WebView) v;
					wv.onPause();
				}
			}
		}
		catch(Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(),"onPause()","","","","","DisplayAds",0);
		}
	}

	
	public void sutdownRemaining()
	{ 
		try
		{
		// The video tracking thread is interrupted only when the executor exists. The audio thread
		// and script callbacks are cleared in every case.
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
			if (handlerJavaScipt != null) {
			// Passing null removes every pending callback, including the TimeExceed runnable
			// posted by fetchBanner, so it cannot fire after the ad has gone.
			handlerJavaScipt.removeCallbacksAndMessages(null);
			}
		}catch(Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(),"sutdownRemaining()","","","","","DisplayAds",0);
		}
	}

	@Override
	public void onStart() {
		try{
		super.onStart();
		if(m_progressBar != null){
			m_progressBar.dismiss();
		}
		strLocBanner=strlocation;
		boolRunning = true;
			// The ready flag is consumed once, so a later onStart goes through the normal lookup.
			if (AlberenConstants.adfromIsReady) {

				AlberenConstants.adfromIsReady = false;
				launchNextActivity(2, false);

			} else {
				
				int count=Database.getInstance().getBannerDetail("", AlberenConstants.strDisplayVideoZoineId,adFrom,BannerIDToExculde );
				String strTyp="";
				// BannerDetail is read only when a row matched. Otherwise strTyp stays "" and the
				// non-audio branch runs.
				if(count > 0)
				{strTyp=BannerDetail.getInstance().getBannerType();}

				
				if (strTyp.equalsIgnoreCase("audio")) {

					// The previous player is released before another ad starts, so only one player
					// holds audio.
					if (AlberenConstants.mp != null) {
						AlberenConstants.mp.release();
					}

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
						if ((v instanceof VideoView)||(v instanceof WebView)) {
							if (!((VideoView) v).isPlaying()) {
								((VideoView) v).start();
								((VideoView) v).setZOrderMediaOverlay(true);
								((VideoView) v).seekTo(videoCurrentPostion);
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

	void sendOppurtunityStatus(String loc, String publisherID,String strZoneId) {
		
		try{
		if (loc.equalsIgnoreCase("nativeAd")) {
			loc = "native";
		}
		
		String OppurtunityUrl=AlberenConstants.strOppurtunityUrl+"&rea="+SessionManager.strAdNotShowReasion+"&zid="+strZoneId;
		// No Opportunity tracking is sent when the ad comes from source "2".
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
	 * A first call saves its arguments into the retry fields. A retry call reuses them and only
	 * widens the exclusion list.
	 */
	public void fetchBanner(int adCursor, String zoneId, boolean isNativeAd,String eCardBanner2,String adFrom,String bannerLocation,boolean Retry) {
		try{
			if(!Retry)
			{
				adCursorRetry=adCursor; zoneIdRetry= zoneId; isNativeAdRetry=isNativeAd; eCardBanner2Retry=eCardBanner2;
				adFromRetry=adFrom; bannerLocationRetry=bannerLocation;
			
				if((AlberenConstants.EnableJSFlag.equalsIgnoreCase("true"))&&(!isNativeAd))
				{
					// This runs on the first attempt only. After ScriptCheckWaitTime ms it sends
					// TimeExceed tracking and moves on, unless sutdownRemaining has removed it
					// first.
					handlerJavaScipt.postDelayed(new Runnable() { 
						public void run() { 
							ToastPush("Time Reached");
							String TimeExceed=MacroHandling.MacroReplacing(AlberenConstants.TimeExceed.replaceAll(" ", "%20"), "url");
							// Spaces become %20 before macro replacement, then the banner id, zone
							// id and current time fill the placeholders.
							TrackingProcessor trackingProcessorObjTimeExceed=new TrackingProcessor(TimeExceed.replace("{bannerid}", strBId).replace("{zoneid}", ""+strZId).replace("{timestamp}", ""+System.currentTimeMillis()), "TimeExceed","");
							TrackingPool.getExecutorThread().execute(trackingProcessorObjTimeExceed);
							launchNextActivity(78, isNativeAd);
							} 
						}, Long.parseLong(AlberenConstants.ScriptCheckWaitTime)); 
				} 
			}else{
			if(BannerIDToExculde.length() > 0)
			{
				// Each retry adds the banner shown last to the exclusion list as a quoted,
				// comma-separated list, e.g. "" becomes "'12'", then "'12','15'", so the next
				// lookup skips banners already tried.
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
				// The native layout is built on the first attempt only.
				if ((isNativeAd)&&(!Retry)) {
					NativeUi(AlberenConstants.appContext);
				}
				// Values longer than 5 characters are treated as e-card data. Shorter ones,
				// including "", display a plain banner.
				if (eCardBanner2.length() > 5) {
					initializeEcardVariable(eCardBanner2);
					displayBanner(zoneId, isNativeAd, eCardBanner2);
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
	 * Fills the per-banner fields from BannerDetail. It returns false when no banner matches, the
	 * wait time has passed, or the retry count is exceeded.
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
				String TimeExceed=MacroHandling.MacroReplacing(AlberenConstants.TimeExceed.replaceAll(" ", "%20"), "url");
				TrackingProcessor trackingProcessorObjTimeExceed1=new TrackingProcessor(TimeExceed.replace("{bannerid}", strBId).replace("{zoneid}", ""+strZId).replace("{timestamp}", ""+System.currentTimeMillis()), "TimeExceed","");
				TrackingPool.getExecutorThread().execute(trackingProcessorObjTimeExceed1);
				ToastPush("Time Reached");
			}
			else if(CounterExceed > Integer.parseInt(AlberenConstants.ScriptCheckRetryCount))
			{
				String countExceed=MacroHandling.MacroReplacing(AlberenConstants.countExceed.replaceAll(" ", "%20"), "url");
				TrackingProcessor trackingProcessorObjTimeExceed2=new TrackingProcessor(countExceed.replace("{bannerid}", strBId).replace("{zoneid}", ""+strZId).replace("{timestamp}", ""+System.currentTimeMillis()), "CountExceed","");
				TrackingPool.getExecutorThread().execute(trackingProcessorObjTimeExceed2);
				ToastPush("count Reached");
			}
			
			// Only one tracking call is sent per lookup, in this order: no banner, then time
			// exceeded, then count exceeded. Any of the three makes the result false.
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
			// {vw} and {audience} take the view state and audience key as they are at fetch time,
			// not when the log is sent.
			strSLogURL=	strSLogURL.replace("{vw}",""+viewState).replace("{audience}",""+AlberenConstants.lotameAudienceKey);
			strCTrackURL= strCTrackURL.replace("{vw}",""+viewState).replace("{audience}",""+AlberenConstants.lotameAudienceKey);
			videoAnnotation = BannerDetail.getInstance().getVideoAnnotation();
			strBannerWidth=BannerDetail.getInstance().getBannerWidth();
			
			// A developer close time other than "0" wins over the banner's skip time. It is reset
			// to "0" below so it applies to one ad only.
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
			
			// The skip button delay comes from the developer value if it is not "-1", else the
			// banner's cross time if present, else the SDK default. The developer value is reset
			// to "-1" after use.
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
			// The local variables are set up after all banner fields are filled.
			initializelocalVariables();
			// The UI is built only for non-native ads on the first pass, so retries reuse the
			// existing layout.
			if((!isNativeAd)&&(CounterExceed <= 1))
			{
				LoadUi();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	return true;
	}

	/**
	 * Looks up the banner again without a location. The view is created unless the match is audio,
	 * and also when nothing matches.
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

	private void createView(Context context, boolean isNativeAd) {
		try{
			DisplayMetrics displaymetrics = context.getResources()
					.getDisplayMetrics();
			int orientation = context.getResources().getConfiguration().orientation;
			// Portrait reads heightPixels and landscape reads widthPixels, so width always holds
			// the longer screen side, e.g. 1920 on a 1080x1920 screen in either orientation.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				width = displaymetrics.heightPixels;
			} else {
				width = displaymetrics.widthPixels;
			}
			try{
				relLayout = new RelativeLayout(AlberenConstants.appContext);
				relLayout.setId(79);
				relLayout.setVisibility(View.GONE);
				// Only "white" and "black" change strAjTheme. Any other theme keeps the previous
				// value, and only "1" gives the black background.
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
	 * Polls boolLookingForSplash every startideoWaitingTime ms and gives up once the shared
	 * Counter passes 30. At 100 ms from zero that is about 3.1 s. It then notifies
	 * handlerAfterFetchXml.
	 */
	public void waitingThread()
	{
		new Thread(new Runnable(){
			@Override
			public void run()
			{ 
				try
				{
					Looper.prepare();
					while(boolLookingForSplash){
						try{
							Thread.sleep(startideoWaitingTime);
							AlberenConstants.Counter++;
							if(AlberenConstants.Counter>30)
							{
								boolLookingForSplash= false;
								// Counter is reset only when the limit is hit. If the flag is
								// cleared elsewhere, the count carries over to the next wait.
								AlberenConstants.Counter=0;
							}
						}catch (Exception e) {
							DebugTrack.SendExceptionReport(e.toString(),"waitingThread()","","","","","DisplayAds",0);
						}
					}
					if(handlerAfterFetchXml!=null)
							handlerAfterFetchXml.sendEmptyMessage(0);
					// loop() blocks, so this thread stays alive after sending the message.
					Looper.loop();
				}catch(Exception e){
					DebugTrack.SendExceptionReport(e.toString(),"waitingThread()","","","","","DisplayAds",0);
				}
			}
		}).start();
	}
}
