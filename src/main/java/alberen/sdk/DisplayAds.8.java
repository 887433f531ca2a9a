package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alberen.AlberenShakeService;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alberen.sdk.mraid.CustomView;

@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener
{
	/**
	 * These statics are shared by all instances. initCBanner resets them to empty after the video
	 * ends or a native close.
	 */
	public static String campinlocalpath50 = "";
	public static String campinlocalpath250 = "";
	public static String contenttype50 = "";
	public static String contenttype250 = "";
	public static String campainName = "";

	ImageView imgCPort;
	ImageView imgCland;
	View closeNative;
	View v;
	public ViewGroup customLayout;
	String strSLogURL;
	String strZId;
	Button btnCPort;
	Button btnLLand;
	public double VideoViewedPercentage;
	Thread threadSendVideoTraking;
	Context mContext;
	boolean isClickDelay;
	MediaPlayer mpevent;
	ImageView muteUnMute;
	CustomView mraidView;
	
	AlberenAdSDK	alberenAdSDK;
	Timer	timerKeepingSplashVisible;
	int iTimeOut;
	int iKeepingSplashVisibleTimeOut;
	
	
	String twentyfive;
	String fifty;
	String seventyfive;
	String hundred;
	boolean flagmute;
	
	boolean	boolPrepared;
	boolean	boolVideoRunCompleted;
	boolean	boolSkipButtonClicked;
	
	static boolean isSkipButton = false;
	String strZId_B;
	
	String strDownloadUrl = "";
	
	String strBFound = "";
	String strBPath = "";
	
	String eCardBanner = "";
	String vastClosekUrl = "";
	
	public static String strLogURL = "";
	
	boolean boolRunning;
	public static String strLocBanner = "";
	
	double dAdDisplayDelay;
	boolean boolStartQuartileStatusSend, boolSecondQuartileStatusSend, boolthirdQuartileStatusSend, boolFourthQuartileStatusSend, boolFifthQuartileStatusSend;
	

	private String uniqueNumber;
	
	// Polls the playing video once a second, fires the impression once and reports the viewed percentage.
	public void startVideoDuration(final VideoView videoView, final boolean isNativeAd) 
	{
		try{
			threadSendVideoTraking = new Thread(new Runnable() 
			{
				// These flags belong to one polling thread, so a new call to startVideoDuration
				// starts with them false again.
				boolean boolAdSetVisible, boolImpressionVideoHit;

				{
					boolAdSetVisible = false;
					boolImpressionVideoHit = false;
				}
				public void run() 
				{
					// Only boolRunning ends this loop. An interrupt or any other exception is
					// handled and polling continues.
					while(boolRunning)
					{
						try 
						{
							if(videoView.isPlaying())
							{
								// Position and duration are read from the field v, not from
								// videoView, so v must hold the playing VideoView. Otherwise the
								// cast throws, and the exception is reported once per tick.
								Double tempCurrentPosition = Double.parseDouble(""+((VideoView)v).getCurrentPosition());
								Double tempDurationMilliSeconds = Double.parseDouble(""+((VideoView)v).getDuration());
	
								if(!boolAdSetVisible && tempCurrentPosition > dAdDisplayDelay)
								{
									boolAdSetVisible = true;
								}
	
								// The impression is sent on its own thread so network work does
								// not stall the one-second polling.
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
	
								// Worked example: a duration of 20000 ms and a position of 5000 ms
								// leave a remainder of 15000. That is 75% remaining, so 25.0%
								// played.
								Double remainder = tempDurationMilliSeconds - tempCurrentPosition;
								Double percentagePlayed = ((remainder / tempDurationMilliSeconds) * 100.0);
								Double tempPlayed = 100.0 - percentagePlayed; // Played
								
								// For example, 33.3333 becomes 33.33. DecimalFormat drops trailing
								// zeros, so 25.0 stays 25.0.
								VideoViewedPercentage = RoundTo2Decimals(tempPlayed);
								sendVastTracking(VideoViewedPercentage, isNativeAd);
							}
							// Quartile thresholds are detected with up to one second of delay.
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
	
	double RoundTo2Decimals(double val) 
	{
		DecimalFormat df2 = new DecimalFormat("###.##");
		return Double.valueOf(df2.format(val));
    }
	
	/**
	 * Each threshold is checked in order and guarded by its own flag, so one call that crosses
	 * several thresholds fires all of them, and each fires at most once per instance.
	 */
	void sendVastTracking(Double dVpper, final boolean isNativeAd)
	{
		try
		{
			if(!boolStartQuartileStatusSend)
			{
				if(dVpper > AlberenConstants.iStartVideoValue)
				{
					// The flag is set before the thread starts, so the next one-second poll cannot
					// fire this quartile again.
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
						// If the thread cannot be started, the same work runs synchronously on the
						// calling thread.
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
					// Crossing the final threshold clears boolRunning, which ends the polling loop
					// after its current sleep.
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
						
						// This is normally reached from the polling thread, so view changes are
						// posted to the UI thread.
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
		
			// These run on every call while the field is non-null, which means every poll tick,
			// not once per quartile.
			if(twentyfive != null)
			{
				StringTokenizer st = new StringTokenizer(twentyfive,"|");
				newNextActivity(st);
			}
			
			if(fifty != null)
			{
				StringTokenizer st = new StringTokenizer(fifty,"|");
				newNextActivity(st);
			}

			if(seventyfive != null)
			{
				StringTokenizer st = new StringTokenizer(seventyfive,"|");
				newNextActivity(st);
			}
			
			if(hundred != null)
			{
				StringTokenizer st = new StringTokenizer(hundred,"|");
				newNextActivity(st);
			}

		}
		catch(Exception e)
		{
			DebugTrack.SendExceptionReport(e.toString(), "sendVideoStatusOnRuntime()", "", "", "", "", "DisplayAds", 0);
		}
	}
	
	String strVdSTURL = "";
	String strVdFTURL = "";
	String strVdSdTURL = "";
	String strVdMTURL = "";
	String strVdCTURL = "";

	/**
	 * Slots 1 to 5 map to the start, first, second, third and complete URL lists. Any other value
	 * sends nothing.
	 */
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
	
	String mtpleVdUrl = "";
	void sendMultipleVdTrackUrls(String strVUrl, boolean isNativeAd)
	{
		try	 
		{
			AlberenConstants.isAudioAdStarted = false;
			
			// The session time interval is saved only for non-native ads.
			if(!isNativeAd)
				SessionManager.saveTimeInterval();
			
			mtpleVdUrl = strVUrl;
		
			// The value is a '|'-separated list. The network is checked separately for each entry,
			// and entries equal to "na" are skipped.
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
		
			// Impressions are sent without a network check, and each entry has its own try, so one
			// failure does not stop the rest.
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
	
	/**
	 * EcardBanner must be a JSON array whose first object may hold "c". An empty array or
	 * malformed JSON throws JSONException, which falls back to launchNextActivity(20).
	 */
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
						
			// An empty stored path means no cached e-card banner, so the next activity is launched
			// instead of displaying it.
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
	
	/**
	 * Expects "package|class" tokens, e.g. "a.b|Main" launches a.b with component a.b.Main. With
	 * fewer than two tokens, nextToken throws, the exception is swallowed and nothing launches.
	 */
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
			
			// For native ads this toggles the mute state. flagmute false leads to muting with
			// volume 0 and sets flagmute to true, and the reverse unmutes.
			if(isNativeAd){
				try 
				{
					if(flagmute == false)
					{
						muteUnMute.setImageDrawable(LogoDrawable.Mute.decodeImage(mContext));
						flagmute = true;
						if(mpevent != null)
							mpevent.setVolume(0,0);
					}
					else
					{
						muteUnMute.setImageDrawable(LogoDrawable.UnMute.decodeImage(mContext));
						flagmute = false;
						if(mpevent != null)
							mpevent.setVolume(1,1);
					}
					
					// clickDelayTime is in milliseconds, plus 2000. A non-numeric value throws,
					// the exception is swallowed, and isClickDelay stays false.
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
						// isSkipButton picks which close pair to hide: the buttons when true, the
						// image views otherwise.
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
			// Server value "0" sets flagmute true, so the native branch of onVideoPrepared then
			// plays at full volume.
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
			// Only the five close views trigger closing. Any other view reaches only the WebView
			// pause below.
			if(view == imgCPort || view == btnCPort || view == imgCland || view == btnLLand || view == closeNative)
			{
				alberenAdSDK.OnVideoChecked("adcl");
				sutdownRemaining();
				AlberenShakeService.isStopShaking = true;
				
				// A URL shorter than 5 characters is replaced by the default close URL, and the
				// result is sent only when longer than 10.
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
					if(v == null || v instanceof WebView || v instanceof TextView)
					{
						if(timerKeepingSplashVisible != null && iTimeOut < iKeepingSplashVisibleTimeOut)
						{
							// Pushing iTimeOut past the limit makes iTimeOut <
							// iKeepingSplashVisibleTimeOut false from now on.
							iTimeOut = iKeepingSplashVisibleTimeOut + 100;
							boolSkipButtonClicked = true;
						}
					}
					else if(v instanceof VideoView && !boolVideoRunCompleted)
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
			
			// This runs for any clicked view, not only close views.
			if(v instanceof WebView)
			{
				((WebView) v).onPause();
				v = null;
			}
		}catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "onClick()", "", "", "", "", "DisplayAds", 0);
		}
	}
	
	public void onMediaCompletion(MediaPlayer mp, boolean isNativeAd, String forEcardBanner)
	{
		try
		{
			// Forcing 100% fires every quartile not yet sent. Crossing the final threshold also
			// clears boolRunning there.
			VideoViewedPercentage = 100.0;
			sendVastTracking(VideoViewedPercentage, isNativeAd);
			boolRunning = false;
			boolVideoRunCompleted = true;
			sutdownRemaining();
			
			// The skip path already launched with 8, so completion launches with 9 only when no
			// skip happened.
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
}
