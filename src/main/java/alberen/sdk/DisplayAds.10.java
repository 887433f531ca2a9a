package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alberen.AlberenShakeService;

import java.io.File;
import java.net.URL;

import alberen.sdk.mraid.CustomView;

/**
 * Full-screen ad activity. customView also uses it to put banner and native ads into a host
 * ViewGroup.
 */
@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener{


	RelativeLayout relLayoutBanner,relLayout;
	String strZId;
	View v;
	public String strlocation;
	long StartTime;
	long EndTime;
	ImageView imgCPort;
	ImageView imgCland;
	Button btnCPort;
	Button btnLLand;
	AlberenAdSDK alberenAdSDK;
	int CounterExceed;
	public ViewGroup customLayout;
	TextView timeremainingBottom, timeremainingBottomLandscape, timeremainingTop,timeremainingTopL;
	boolean isNxtActivityLanch=true,click=false;
	String strDownloadUrl="";
	int videoheight;
	int videowidth;
	int width;
	MediaPlayer mpevent;
	static boolean isSkipButton = false;
	int iDisplaySkipButtonOnVideoAfterPeriod;
	Handler mHandlerTest;
	Context mContext;
	boolean boolMediaErrorHandledForSplashStart, boolMediaErrorHandledForSplashEnd,
	boolRunning,boolMovedToNextActivity;
	public static String strLocBanner = "";
	RelativeLayout.LayoutParams layoutParams;
	boolean Skipvalue;
	int orientation;
	String bannerType;
	boolean isClickDelay;
	String oldBannerName;
	Handler handlerJavaScipt;
	View closeNative;
	String adFrom;
	String BannerIDToExculde;

	/**
	 * Returns true only on the first error, after both one-shot blocks have run. A true return
	 * tells MediaPlayer the error was handled, so later errors return false and do not finish
	 * again.
	 */
	public boolean onVideoError(MediaPlayer mp, int what, int extra, boolean isNativeAd) {
		boolean retunvalue = false;
		try {
			AlberenShakeService.isStopShaking = true;
			alberenAdSDK.OnVideoChecked("error");
			boolRunning = false;
			DebugTrack.SendExceptionReport("MediaPlayerError","DisplayAd_onerror", strDownloadUrl,AlberenConstants.strPublisherId,strZId, "", "DisplayAds", 3371);
			// The first error runs both blocks in turn, so it launches the next screen and also
			// sets the end flag. The second block therefore never launches anything on its own.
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
			// Drops pending callbacks so they cannot touch views after this activity finishes.
			if(handlerJavaScipt!=null)
				handlerJavaScipt.removeCallbacksAndMessages(null);

			// CustomView may be absent at runtime, so a missing class is ignored.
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


					// The "post" location finishes the activity held in mContext, not only this
					// one.
					if ( strLocBanner.equalsIgnoreCase("post")) {
						((Activity) mContext).finish();
					} else {
						if(isNativeAd){
							// Restores the logo position saved for the native ad, then clears the
							// saved value so it is not applied twice.
							AlberenConstants.strLogoPlace =  AlberenConstants.strLogoPositionTempNative;
							AlberenConstants.strLogoPositionTempNative =  "";	
							customLayout.removeAllViews();
						}else{ 
							Intent callActivity = new Intent();
							callActivity.setClassName(mContext,AlberenConstants.strFirstActivityPath);
							startActivity(callActivity);
							boolMovedToNextActivity=true;
							// The zone status decides whether this activity closes right after
							// starting the first activity.
							if(AlberenConstants.strZoneActiveStatus.contains("0"))
								finish();
						}
					}
				} catch (Exception e1) {
					DebugTrack.SendExceptionReport(e1.toString(),"launchNextActivity()", "", "","", "", "DisplayAds", 0);
				}
			}
			// Runs on every path that reaches it, so this activity always finishes unless an
			// exception is thrown first.
			finish();

		} catch (Exception e1) {
			DebugTrack.SendExceptionReport(e1.toString(),"launchNextActivity()", "", "","", "", "DisplayAds", 0);
		}
	}

	/**************** create ad image button **************************/	 
	private ImageView getButton(Drawable imges) {
		ImageView ibutton = new ImageView(mContext);
		try {
			// Weight 1 makes the images share the LinearLayout row equally, centred vertically.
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
			// When isdownload is false, url is a local file path. A missing file leaves the
			// ImageView without an image.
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
				if (Build.VERSION.SDK_INT > 9) {
					// Allows network access on the calling thread, so the blocking download below
					// does not throw on the main thread. On SDK 9 and below nothing is downloaded
					// and the ImageView stays empty.
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);

					URL url1 = new URL(url);
					Bitmap mIcon;
					mIcon = BitmapFactory.decodeStream(url1.openConnection().getInputStream());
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
			// Raw pixels, not dp, so the visible size changes with screen density.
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
			// Shows the skip text exactly as configured instead of in capitals.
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
			if (((VideoView)v)!=null && mpevent.isPlaying()) {
				videoAnnotationVI(mpevent.getCurrentPosition());
				if (((VideoView) v).getDuration() == ((VideoView) v)
						.getCurrentPosition()) {
					// Whole seconds left, truncated. For example, 15000 ms duration at position
					// 3400 gives 11. A value of 1 gets a leading space, and 0 leaves the countdown
					// text as it was.
					int value = (((VideoView)v).getDuration() - ((VideoView) v)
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
					int value = (((VideoView)v).getDuration() - ((VideoView) v)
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
			// NEW_TASK starts the target in its own task. finish() runs only if startActivity does
			// not throw.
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
				// For native ads, a period of 0 keeps the close view hidden. Any other value shows
				// it after that many milliseconds and reports "skip".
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

									// Any orientation other than portrait uses the landscape
									// controls. isSkipButton chooses the text button over the
									// image close control.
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
		// For example, 10 dp at a density of 2.0 gives 20 px.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return  TypedValue. applyDimension( TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
	}

	@SuppressLint("ClickableViewAccessibility")
	public void customView(final Context context,final ViewGroup view,final String adType,final String  zoneID,final AlberenAdSDK alberenAdSDKFinal) { 
		try {
			BannerIDToExculde="";
			StartTime = System.currentTimeMillis();
			EndTime = 0;
			// Always ends at 1 for each call.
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
					// For this one host package, banners are skipped and the flow goes straight to
					// the next step.
					if(packagename.equalsIgnoreCase("com.gaana")){
						launchNextActivity(20, true);
					}else{
						new Thread(new Runnable() {
							public void run() {
								try{
									
									if(mHandlerTest!=null)
										mHandlerTest.removeCallbacksAndMessages(null);
								}catch(Exception e){
								}
								try {

									int saveViewId = AlberenConstants.saveViewId;
									strlocation = "banner";
									AlberenConstants.strBannerlocation = "banner";
									mContext = context;
									customLayout = view;
									ViewGroup.LayoutParams l = customLayout.getLayoutParams();
									videoheight = l.height;
									videowidth = l.width;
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
										// The reuse check looks only at the last child's id,
										// because the loop overwrites id each time. The banner is
										// treated as already shown only when that child is a
										// container with id 79, like the one built above, and the
										// path is unchanged.
										if (BannerDetail.getInstance().getBannerPath().equalsIgnoreCase(oldBannerName)) {
											int id = 0;
											for (int i = 0; i < customLayout.getChildCount(); i++){
												View child = customLayout.getChildAt(i);
												id = child.getId();
											}
											if(id ==79){
												fetchAllBanner(count,zoneID,true,false,false);
											}else{
												// Clears the old view so fetchAllBanner builds it
												// again instead of reusing it.
												v=null;
												fetchAllBanner(count,zoneID,false,false,false);
												
											}
										} else {
											oldBannerName = BannerDetail.getInstance().getBannerPath();
											fetchAllBanner(count,zoneID,false,false,false);
										}
									} else {
										// No stored banner for the zone, or ads are switched off,
										// so the flow moves straight on.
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
}
