package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alberen.AlberenShakeService;
import java.util.Timer;

import alberen.sdk.mraid.CustomView;

@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener
{

	//------------------ MRAID view layout ------------------
	RelativeLayout timeRemainingRelativeLayout;
	RelativeLayout headerRelativeLayout;
	RelativeLayout footerRelativeLayout;

	Button btnCPort;
	Button btnLLand;
	ImageView imgCPort;
	ImageView imgCland;
	ImageView muteUnMute;
	ImageView logoBR;
	ImageView logoThridPartyBR;
	ImageView logoThridPartyBL;
	ImageView logoThridPartyBC;

	TextView logoTextBR;
	TextView logoThirdTextBR;
	TextView logoThirdTextBL;
	TextView logoThirdTextBC;					
	//-------------------------------------------------------

	Timer timerKeepingSplashVisible;
	Handler handlerJavaScipt;

	static boolean isSkipButton = false;

	// Data of the banner being displayed
	String strBFound = "";
	String strBId = "";
	String strBPath = "";
	public static String strLogURL = "";
	String strSLogURL;
	public static String strLocBanner = "";
	String strBannerType = "";
	public String strlocation;
	int iTimeOut;
	public static boolean onBackPress = false;
	public double VideoViewedPercentage;

	boolean boolLookingForSplash, boolMovedToNextActivity;
	boolean backPress;

	CustomView mraidView;
	public static boolean isExpanded = false;

	RelativeLayout parentRelativeLayout;
	RelativeLayout relLayout;
	int width;
	RelativeLayout.LayoutParams adViewLayout;

	public ViewGroup customLayout;

	int iKeepingSplashVisibleTimeOut;

	public static String strSingleTBannerHieght = "";

	AlberenAdSDK  alberenAdSDK;

	/** Closes the ad and returns to the first activity when shown mid-app */
	@Override
	public void onBackPressed()
	{
		try
		{
			// Drops queued script callbacks so none run against a closing activity.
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
				// Rounds down to the last completed quarter before reporting, e.g. 63.0 percent
				// gives quarterPlayed 2 and reports 50.0.
				int quarterPlayed =(int) (VideoViewedPercentage/25);
				sendVastTracking(Double.valueOf(quarterPlayed*25), false);
			}




			// The first activity is relaunched only for a mid-app interstitial with a non-trivial
			// class path.
			if(AlberenConstants.strMidInterstitial.equalsIgnoreCase("1") && AlberenConstants.strFirstActivityPath.length() > 5)
			{
				// Clearing the mid-app flag sends any later back press to the else branch.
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
			// finish() also runs after a successful relaunch, so this activity never stays under
			// the restarted one.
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
		onBackPress = false;
		super.onDestroy();
		try
		{
			AlberenConstants.isCacheTimerRunning = false;

			if (timerKeepingSplashVisible != null)
			{
				// Moves iTimeOut 10 past the splash timeout before the timer is cancelled, so the
				// counter already exceeds the limit.
				iTimeOut = iKeepingSplashVisibleTimeOut + 10;
				timerKeepingSplashVisible.cancel();
				timerKeepingSplashVisible.purge();
				timerKeepingSplashVisible = null;
			}

			// The database is closed and the started flag cleared only when no next activity was
			// launched.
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
		try
		{
			isExpanded = false;

			// A zip creative that is not a video is handled as MRAID. This relies on the MRAID
			// check below running after the other type branches.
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


			// This check is separate from the chain above, so it runs for "mraid", including
			// values rewritten at the zip check.
			if (strBFound.equalsIgnoreCase("mraid") && !isNativeAd)
			{


				// isDisplayBanners set to 1 marks a non-native MRAID ad as already shown. A second
				// call resets it to 10 and moves on to the next activity instead of showing the ad
				// again.
				if (CustomView.isDisplayBanners!=1)
				{
					CustomView.isDisplayBanners=1;
					if(strBId.length()>1)
					{
						Database.getInstance().updateBannerCounter(strBId, zoneId);
					}
					// Turns the creative folder into a file URL to its index page, adding the
					// scheme only when it is missing.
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

				// new Handler() binds to the calling thread's Looper, so this branch needs a
				// thread that has one. After 3 seconds the flag is reset to 10, so the next
				// non-native MRAID call is not blocked.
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

	private void displayMraid(final View view, final boolean isNativeAd, String zoneId)
	{
		try{
			// The close delay gets a 5000 ms margin, e.g. "10000" becomes 15000. A non-numeric
			// value throws here, and the outer catch drops the whole display silently.
			iKeepingSplashVisibleTimeOut = Integer.parseInt(AlberenConstants.strAdToCloseAfter) + 5000;
			strLogURL = strSLogURL;
			sendTracking(strLogURL, "Log", strLocBanner);
			try{
				// Heights below 200 count as a small view. If the height string does not parse,
				// only this tracking is skipped.
				if(Integer.parseInt(strSingleTBannerHieght) < 200)
					sendMraidTracking(AlberenConstants.mSmallView, strLocBanner, AlberenConstants.mSmallViewUnique, strLogURL);
				else
					sendMraidTracking(AlberenConstants.mLargeView, strLocBanner, AlberenConstants.mLargeViewUnique, strLogURL);
			}catch(Exception e){}


			if(isNativeAd == false)
			{

				// Only one timer is created. It ticks every 100 ms starting immediately.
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

								// The ad view always gets id 4. Other views may rely on this fixed
								// id.
								view.setId(4);
								relLayout.addView(view);

								if(AlberenConstants.isNativeCrossButton){
									hideLogo();
								}

								// The header is added only when there is no native cross button.
								if(AlberenConstants.isNativeCrossButton == false)
									relLayout.addView(headerRelativeLayout);

								relLayout.addView(footerRelativeLayout);

								parentRelativeLayout.addView(relLayout);
								// customLayout is emptied so that only parentRelativeLayout
								// remains in it.
								customLayout.removeAllViews();
								customLayout.addView(parentRelativeLayout);

								Delay_tvSkip(isNativeAd);
								// The "vs" callback runs on a background thread, off the UI
								// thread.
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
			// strlocation must be non-null here. Otherwise the outer catch ends the method without
			// adding the banner to the main layout.
			if(strlocation.equalsIgnoreCase("banner"))
			{
				addToMainRelative();
			}
		}catch (Exception e) {
		}
	}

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
}
