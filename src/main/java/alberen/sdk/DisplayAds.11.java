package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alberen.AlberenShakeService;
import java.util.Timer;

/**
 * Activity that shows banner, native and audio ads.
 */
@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener {
    
    private void displayNativeAds(Context _context, ViewGroup _customLayout, String zoneID, String location, boolean isNativeAd) {
        try {
              
		    // The splash timer is stopped before anything else so it cannot fire while this view
		    // is being rebuilt.
		    if (timerKeepingSplashVisible != null) {
			    timerKeepingSplashVisible.cancel();
			    timerKeepingSplashVisible.purge();
			    timerKeepingSplashVisible=null;
			    iTimeOut = 0;
		    }
		    
		    // Cleared so the later strFirstActivityPath length check (more than 5) does not launch
		    // a follow-up activity for this ad.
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

			// Locations shorter than 10 characters re-initialise constants and runtime variables.
			// Longer ones are eCard keys. A location of exactly 10 characters skips
			// re-initialisation but still takes the native lookup below.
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
					// nativeCall2 still runs.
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
				        // A stored path longer than 5 characters counts as one available banner.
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
					} catch (Exception obj) { // ignore a non-numeric banner height
						
					}
					
                    if (banner.equalsIgnoreCase("video")) {   
					/* Video size in DIPs when the layout wraps or fills its parent */
					
					bannerType = banner;
					// WRAP_CONTENT and FILL_PARENT are negative constants, not sizes, so they are
					// replaced by 320x240 dp converted to pixels. An explicit pixel size from the
					// layout is kept.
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
				    // Non-video banners replace only a non-explicit width, with the full screen
				    // width. The height keeps whatever the layout gave, negative constants
				    // included.
				    if(videowidth==ViewGroup.LayoutParams.WRAP_CONTENT || videowidth==ViewGroup.LayoutParams.FILL_PARENT)
				    {
				    	DisplayMetrics metrics = _context.getResources().getDisplayMetrics();
				    	videowidth = metrics.widthPixels;
				    }
				    }
                    
					// Audio banners get no container here. When no banner is found, the container
					// is still built.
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
	        	// createViewRelative creates relLayout as GONE, so only video banners are made
	        	// visible here.
	        	if(banner.equalsIgnoreCase("video")){
	        		relLayout.setVisibility(View.VISIBLE);
	        	}
	        }
			// Runs whether or not a banner was found, and after the try above has logged its own
			// failures.
			nativeCall2(zoneID,location,isNativeAd,location);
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
 	        // Portrait takes heightPixels and landscape takes widthPixels, so width is the longer
 	        // screen side either way. For 1080x1920 it is 1920, giving a close button of 128 px
 	        // with offsets 106 and 56.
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
	        	
	        // Only "white" or "black" change strAjTheme. Any other theme keeps its previous value.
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
            	
            	// The small icon uses 7x25 instead of the default 5x20.
            	if (AlberenConstants.isSmallIconShow == true) {
            		ldW = 7;
            		ldH = 25;
            	}
				// A skip button gets a fixed 100x70 size. A cross button is square, a fifteenth of
				// width.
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

				// This replaces the black or white background set above, so only the setTheme call
				// keeps the theme.
				relLayout.setBackgroundColor(Color.TRANSPARENT);
				relLayout.setLayoutParams(mlayout);
				
				setLogoPostion();
                if (AlberenConstants.isBrightControl) {
                    setBrightness();
                }
            }catch (Exception e) {
                DebugTrack.SendExceptionReport(e.toString(), "addPostionRule()", "","", "","", "DisplayAds",0);
            }
        }catch (Exception p1) {
        }

    }

   
	
    public void playAudioAd(Context _context,String zoneId, String adUrl , String clickUrl ,String xTime ,String clickTime, boolean expand){
    	try{
    	try{
            strlocation = "audio";
    		AlberenConstants.strAdtypeIdforCallBack="audio";
    		boolRunningAudio = true;
    		
    		AudioManager audioMgr = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
            // Focus is requested with this activity as listener before playback, so focus changes
            // reach it while the ad plays.
            audioMgr.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
            
    		// Cleared for each new ad so every quartile flag starts unsent.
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
            // Reports the unfilled opportunity with reason NoAdtoShow, tagged "native" when expand
            // is set and "Audio" otherwise.
            if (count <= 0) {
                strLogURL = strSLogURL;
                strLocBanner = "Audio";
                String strAjloc = strLocBanner;
                if(expand)
                strAjloc = "native";
                sendTracking(AlberenConstants.strOppurtunityUrl+"&rea="+"NoAdtoShow"+"&zid="+zoneId, "Opportunity", strAjloc);
                return;
            }
            // Any earlier player is released before a new one is created into the same shared
            // field.
            if (AlberenConstants.mp != null) {
                AlberenConstants.mp.release();
            }

			    try{
									getBannerInfo(zoneId,adFrom,"audio",expand);
									Uri myUri = null;
									
									// Only a banner flagged as not prefetched streams from its
									// download URL. Otherwise the local path strBPath is played.
									if((BannerDetail.getInstance().getBannerPreFetch()).equalsIgnoreCase("false")){
										myUri = Uri.parse(BannerDetail.getInstance().getDownloadUrl());
									}
									else{
										myUri = Uri.parse(strBPath);
									}
									// MediaPlayer.create returns null when creation fails. start()
									// then throws into the outer catch, and no listeners are
									// attached.
									AlberenConstants.mp = MediaPlayer.create(_context, myUri);
							    	AlberenConstants.mp.start();
							        AlberenConstants.isAudioAdStarted = true;
							        boolRunningAudio = true;

					        try{
					        	// Duration in seconds as text: 30500 ms gives "30.5".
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
					        // A pre/post play skips the opportunity report. The flag is cleared so
					        // it applies to one play only.
					        if(!playFromPrePost){
					          strLocBanner = "audio";
					          sendOppurtunityStatus(strLocBanner,AlberenConstants.strPublisherId,zoneId);
					        }
					        playFromPrePost = false;
					        if(strBId.length()>1)
					        	Database.getInstance().updateBannerCounter(strBId,zoneId);
				            audioTracking();
				            startAudioDuration(expand);
                            // The next activity is launched only for a stored path longer than 5
                            // characters on a foreground ad. A "post" location, or no path,
                            // finishes this activity instead.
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
					public void onCompletion(MediaPlayer arg0) {
						alberenAdSDK.OnVideoChecked("adcl");
						AlberenConstants.mp.stop();
						AlberenConstants.mp.release();
						sutdownRemaining();//to remove banner view 
						AlberenShakeService.isStopShaking = true;
						try {
			                 AudioAdView faActivity = AudioAdView.getInstance();
			                 faActivity.finish();
			             } catch (ActivityNotFoundException act) {
			             } catch (Exception e) {
			             }
					}
			    });
				
			/* set listener to OnErrorLister to handle not completion media playing */
			 AlberenConstants.mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			     // Returning false leaves the error unhandled, so MediaPlayer also calls the
			     // OnCompletionListener: after "error" the completion path still reports "adcl",
			     // releases the player and finishes AudioAdView.
			     public boolean onError(MediaPlayer arg0, int arg1, int arg2) 
			     {
			    	 AlberenShakeService.isStopShaking = true;
			    	 alberenAdSDK.OnVideoChecked("error");
			            try {
			                AudioAdView faActivity = AudioAdView.getInstance();
			                faActivity.finish();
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
    		// This block runs even after the early return for a missing ad and after any caught
    		// failure, so AudioAdView is started whenever adFromBackground is false.
    		try{
				if(!AlberenConstants.adFromBackground)
				{//do not display from Opportunity notification.
 			    	Intent intent = new Intent();
 			    	intent.setClass(_context, AudioAdView.class);
 			    	intent.putExtra("adUrl", adUrl);
 			    	intent.putExtra("clickUrl", clickUrl);
 			    	intent.putExtra("xTime", xTime);
 			    	intent.putExtra("clickTime", clickTime);
				    // FLAG_ACTIVITY_NEW_TASK is needed because startActivity may be reached with a
				    // caller context that is not an Activity.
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
            // The flags are cleared first. "adcl" and cleanup happen only while audio is playing.
            // A null or released player throws into the catch.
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
			// The context must be an Activity. Otherwise the cast throws and the last stored
			// orientation is returned unchanged.
			Activity con = (Activity) _context;
			Display getOrient = con.getWindowManager().getDefaultDisplay();
			
			orientation = Configuration.ORIENTATION_UNDEFINED;
			// Equal display sides report ORIENTATION_SQUARE.
			if (getOrient.getWidth() == getOrient.getHeight()) {
				orientation = Configuration.ORIENTATION_SQUARE;
			} else {
				if (getOrient.getWidth() < getOrient.getHeight()) {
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


	int videowidth, videoheight;
	int width, widthStore;
	public static String strLogURL = "";
	public static String strLocBanner = "";
	String strSLogURL,bannerType,adFrom,BannerIDToExculde;
	String strCurrentVideoTrackURL;
	int iTimeOut,iSetTimeOut;
	public String strlocation;
	Timer timerKeepingSplashVisible;
	static boolean isSkipButton = false;
	RelativeLayout.LayoutParams mlayout;
	RelativeLayout.LayoutParams adViewLayout; 
	RelativeLayout relLayout;
	public ViewGroup customLayout;
	Context mContext;
    AlberenAdSDK alberenAdSDK;
    String strBId = "";
    String strBPath = "";
	String strVdTURL = "";
	boolean boolRunningAudio;
	boolean boolStartQuartileStatusSend,boolSecondQuartileStatusSend,boolthirdQuartileStatusSend,
			boolFourthQuartileStatusSend,boolFifthQuartileStatusSend;
	int ldW=5;
	int ldH=20;
	int orientation;
	boolean customViewCalls,playFromPrePost;

	public void audioTracking() {
		String[] multipleVideoTrack;
		try {
		
		// strVdTURL holds pipe-separated URLs, and each one is sent. The pipe is escaped because
		// split takes a regex: "u1|u2" sends two requests.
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
}
