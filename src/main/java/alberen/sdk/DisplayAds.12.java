package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alberen.AlberenShakeService;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import alberen.sdk.mraid.CustomView;

@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener{




	private void startAudioDuration(final boolean isNativeAd){

		threadSendAudioTraking = new Thread(new Runnable() {
			boolean	boolAdSetVisible = false;
			boolean boolImpressionVideoHit=false;

			@Override
			public void run() {

				// This polls the shared player once per second until boolRunningAudio is cleared,
				// and interruptions do not end the loop.
				while (boolRunningAudio) {
					try {
						Thread.sleep(1000);

						if(AlberenConstants.mp.isPlaying()){

							
							// The position is in milliseconds, so dAdDisplayDelay is compared as
							// milliseconds too.
							Double currentPosition = Double.parseDouble(""+ AlberenConstants.mp.getCurrentPosition());
							
							if (!boolAdSetVisible && currentPosition > dAdDisplayDelay) {
								boolAdSetVisible = true;
							}

							if (!boolImpressionVideoHit) {
								
								// The impression hit runs on its own thread, so the one-second
								// polling loop does not wait on it.
								new Thread(new Runnable() {
									@Override
									public void run() {
										boolImpressionVideoHit = true;
										hitImpressionForVideo(
												isNativeAd);
									}
								}).start();
								
							}
							// Despite its name this holds the remaining milliseconds, and the
							// viewed share is 100 minus the remaining share. For example, a
							// duration of 30000 and a position of 7500 leave 22500, which is 75%
							// remaining and 25% viewed.
							Double playedPercentage = Double.parseDouble(""+ AlberenConstants.mp.getDuration())- AlberenConstants.mp.getCurrentPosition();
							Double perInDecimal = playedPercentage / Double.parseDouble(""+ AlberenConstants.mp.getDuration()) *100;
							Double audioViewed = 100-perInDecimal;

							VideoViewedPercentage = RoundTo2Decimals(audioViewed);
							
							// This sends the rounded viewed percentage on every tick while
							// playback continues, and the tracker decides which thresholds to
							// report.
							sendVastTracking(VideoViewedPercentage,	isNativeAd);
						}
					} catch (InterruptedException e) {
						// This restores the interrupt flag that sleep cleared, and the loop then
						// carries on while boolRunningAudio stays true.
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
			// This is the delay in milliseconds before the skip state is reported.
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

			// A transient focus loss stops and releases the player for any banner type.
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

			// Several recipients are joined with commas into one sms: URI, for example
			// "sms:111,222".
			String numbersStr = TextUtils.join(",", numbers);

			Uri uri = Uri.parse("sms:" + numbersStr);
			Intent intent = new Intent();
			intent.setData(uri);

			

			// The body goes into three extras because SMS apps differ in which key they read.
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.putExtra("sms_body", text);
			intent.putExtra("address", numbersStr);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				intent.setAction(Intent.ACTION_SENDTO);
				// NEW_TASK is required because the context passed in may not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				String defaultSmsPackageName = Telephony.Sms
						.getDefaultSmsPackage(context);
				// The default SMS app is pinned only below API 22, and on newer levels the system
				// resolves SENDTO itself.
				if (defaultSmsPackageName != null
						&& Build.VERSION.SDK_INT < 22) {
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

	Thread threadSendAudioTraking;
	int width;

	static String convertStreamToString(InputStream is) {
		// The \A delimiter makes the whole stream one token, and an empty stream yields "".
		Scanner s = new Scanner(is).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	boolean viewState;
	
	public ViewGroup customLayout;
	
	WebView intertisitialWebview;
	public void closeAd() {

		try {
			if (customLayout != null) {
				// Stopping the splash timer and zeroing iTimeOut first keeps it from firing after
				// the ad has been closed.
				if (timerKeepingSplashVisible != null) {

					timerKeepingSplashVisible.cancel();
					timerKeepingSplashVisible.purge();
					timerKeepingSplashVisible = null;
					iTimeOut = 0;
				}

				// View and WebView changes must run on the UI thread.
				runOnUiThread(new Runnable() {
					
					@Override
					@SuppressLint("NewApi")
					public void run() {

						if (v instanceof WebView) {
							intertisitialWebview.onPause();
							v = null;
						}

						
						// This restores the logo position saved for native ads, then clears the
						// saved value so it is applied only once.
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

	/**
	 * These start as empty strings so equalsIgnoreCase calls on them never meet null before a
	 * banner is loaded.
	 */
	String strBFound = "", strBId = "", strBannerType = "", strDownloadUrl = "";
	String strZId;
	int adCursorRetry;
	String zoneIdRetry;
	boolean isNativeAdRetry;
	boolean loadUiRetry;
	String eCardBanner = "";
	public static String strLocBanner = "";

	/*
	 * Fetching Banners for selected Zone ID
	 */
	public void fetchAllBanner(int adCursor, final String zoneId,
			boolean loadUi, boolean isNativeAd, boolean Retry) {
		try {

			// A fresh call resets the retry counter and stores its arguments for later retries. A
			// retry instead excludes the banner just shown.
			if (!Retry) {
				CounterExceed = 0;
				adCursorRetry = adCursor;
				zoneIdRetry = zoneId;
				isNativeAdRetry = isNativeAd;
				loadUiRetry = loadUi;
			} else {
				CounterExceed++;
				// This builds a quoted, comma-separated list such as "'12','15'" for the database
				// query.
				if (BannerIDToExculde.length() > 0) {
					BannerIDToExculde = BannerIDToExculde + ",'"
							+ strBId_B + "'";
				} else {
					BannerIDToExculde = "'" + strBId_B + "'";
				}
			}

			int count = Database.getInstance().getBannerDetail("banner",
					zoneId, adFrom, BannerIDToExculde);

			// With a retry limit of "3", the fourth retry reports CountExceed and the check below
			// stops any display.
			if (CounterExceed > Integer.parseInt(AlberenConstants.ScriptCheckRetryCount)) {

				MacroHandling.MacroReplacing(AlberenConstants.countExceed
						.replaceAll(" ", "%20"), "url");

				TrackingProcessor execute = new TrackingProcessor(
						AlberenConstants.countExceed
								.replace("{bannerid}",
										strBId)
								.replace("{zoneid}", "" + strZId)
								.replace("{timestamp}",
										"" + System.currentTimeMillis()),
						"CountExceed", "");
				TrackingPool.getExecutorThread().execute(execute);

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

				// These fill the {vw} and {audience} placeholders in the log and click-tracking
				// URLs.
				strSLogURL_B = strSLogURL_B.replace("{vw}", "" + viewState).replace("{audience}", ""+ AlberenConstants.lotameAudienceKey);
				strCTrackURL = strCTrackURL.replace("{vw}", "" + viewState).replace("{audience}", ""+ AlberenConstants.lotameAudienceKey);
				strSLogURL = strSLogURL_B;

				strBannerType = strDownloadUrl_B;
				
				// A zip download that is not a video is treated as an MRAID bundle.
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

					// An adFrom of "2" selects the mediation path.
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

						int imageHeight1 = drw.getIntrinsicHeight();

						float imageHeight = convertDpToPixel(imageHeight1,
								AlberenConstants.appContext);

						Display display = null;
						try {
							display = ((Activity) AlberenConstants.appContext).getWindowManager().getDefaultDisplay();
						} catch (Exception e) {
							
						}
						
						try {
							// When this activity has a window, its display replaces the one taken
							// from the app context.
							display = getWindowManager().getDefaultDisplay();
						} catch (Exception e) {
							
						}
						int DisplayHeight = display.getHeight();

						float DisplayHeight1 = convertPixelsToDp(
								DisplayHeight, AlberenConstants.appContext);

						float sum = DisplayHeight - imageHeight;

						// An image taller than the display, or one leaving less than 300 px free,
						// is drawn at the display height in dp. Otherwise its intrinsic height is
						// used.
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
									+ imageHeight1 + "\" /></body></html>";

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
						
						 // In either orientation, width ends up as the longer screen side.
						 if (AlberenConstants.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							 width = metrics.heightPixels;
						 } else {
							 width = metrics.widthPixels;
						 }
					} catch (Exception e) {
						
					}
					// This is set to 1 while the MRAID view is built and to 10 once displayMraid
					// returns.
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
					// The previous MRAID view is emptied before it is replaced.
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

						TrackingProcessor execute = new TrackingProcessor(strSLogURL_B,
								"Log", "banner");

						TrackingPool.getExecutorThread().execute(execute);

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

			// Empty HTML sends no message, so nothing is rendered.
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

	private final Handler nativeHandler;

	private final Handler handler;

	/**
	 * The handler reads these Bundle keys, so their names must match on both sides.
	 */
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

	public String strlocation;
	String strBPath_B;
	String strCTrackURL, strClickURL, strSLogURL;
	String strSLogURL_B;
	String strDownloadUrl_B;
	String strVdTURL_B, strVdSTURL_B, strVdFTURL_B, strVdSdTURL_B, strVdMTURL_B, strVdCTURL_B;
	String strBId_B, strZId_B, strBFound_B;
	String campinlocalpath50_B, campinlocalpath250_B;
	String contenttype50_B, contenttype250_B;
	String campainName_B, clickDelayTime_B, html_B;
	String preFetch_B;
	String CampainNameMedition;

	String adFrom;
	int iTimeOut;
	int iDisplaySkipButtonOnVideoAfterPeriod;
	Timer timerKeepingSplashVisible;
	boolean boolRunningAudio;
	public double VideoViewedPercentage;
	double dAdDisplayDelay;

	AlberenAdSDK alberenAdSDK;

	View v;

	CustomView mraidView;

	/**
	 * This holds the banner IDs excluded from selection as a quoted, comma-separated list.
	 */
	String BannerIDToExculde;

	int CounterExceed;

}
