package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Shows a video ad in one of two ways. It either becomes this activity's full-screen content, or,
 * for native ads, it is placed inside the host-supplied customLayout.
 */
@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener{
	public static String strLocBanner ="";
	Context mContext;
	int width;
	int videowidth;
	int videoheight;
	/**
	 * This flag is static, so every instance shares it. It decides whether relLayoutView adds
	 * buttons or images as close controls.
	 */
	static boolean isSkipButton=false;
	String strZId;
	String strBPath="";
	String strDownloadUrl = "";
	boolean boolOrientationLandscape;	
	boolean boolAddedOrientation;	
	ImageView unmPort,unmPort0,logoBR,imgCPort,imgCland,unmLand,unmLand0;
	TextView timeremainingBottom,timeremainingBottomLandscape,timeremainingTop,timeremainingTopL;
	
	TextView logoTextBR,logoThirdTextBR,logoThirdTextBL,logoThirdTextBC;
	ImageView logoThridPartyBR,logoThridPartyBL,logoThridPartyBC;
	int orientation;
	
	Button btnCPort;
	Button btnLLand;
	RelativeLayout relLayout, fl;
	RelativeLayout footerRelativeLayout;
	RelativeLayout headerRelativeLayout;
	RelativeLayout parentRelativeLayout;
	public ViewGroup customLayout;

	RelativeLayout.LayoutParams adViewLayout,mlayout;
	View v;
	String adFrom;
	String CampainNameMedition;

	RelativeLayout fRLBottom,fRLBottomLand,fRLTopPort,fRLTopLand;

	@SuppressLint("NewApi")
	public void displayVideo(String zoneId, boolean isNativeAd) {
		try {
			// Show full screen View(Layout)
			relLayout.setVisibility(View.VISIBLE);
			// footerRelativeLayout may not exist yet, and a failure here is ignored.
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
			// adFrom must be non-null. A null value throws here, and the outer catch then ends the
			// method before any view is built.
			if (adFrom.equalsIgnoreCase("2")) {
				sendTracking(AlberenConstants.AjMediationHitUrl +"&en=" + CampainNameMedition +"&zid=" + zoneId,"", loc);
			}
			
			
			// These shared flags are set before any view work, so they hold even if a later step
			// fails.
			AlberenConstants.strAdtypeIdforCallBack = "video";
			AlberenConstants.changeDisplayCounter = true;
			
			
			// for video

			if (!strBPath.contains("file://")) {
				strBPath = "file://" + strBPath;
			}

			// A new VideoView is created on every call. It has no usable id until setId(4) is
			// called.
			v = new VideoView(mContext);
			

			// boolAddedOrientation makes the forced landscape and full-screen flags apply only
			// once per activity instance.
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
			try {
				// A failure while preparing the video is reported, and the overlays are still
				// built.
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
					
				
					RelativeLayout.LayoutParams footerlp_topL =  new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,	android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					// Every overlay anchors on v's id, and for full-screen ads relLayoutView above
					// has already set it to 4. Running these blocks before that call would anchor
					// them to an id no child has yet.
					footerlp_topL.addRule(RelativeLayout.ALIGN_TOP, v.getId());
					// Margins scale with the screen width. With width 1080 the top margin is 63 px
					// and the right margin is 43 px.
					footerlp_topL.setMargins(0, width/17, width/25, 5);
					
					fRLTopLand.setLayoutParams(footerlp_topL);
					
					
					// The square is width/20 on each side, which is 54 px when width is 1080.
					RelativeLayout.LayoutParams lp4_topL = new RelativeLayout.LayoutParams(width / 20, width/ 20);
						
					 // If strLogoPlace matches none of the listed values, no rules are added and
					 // the timer falls to the top-left of fRLTopLand.
					 if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft")){
					
					  lp4_topL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					  lp4_topL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					  lp4_topL.setMargins(0, 0, 0, 0);
					}
					 if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomcenter")
							  ||  AlberenConstants.strLogoPlace.equalsIgnoreCase("LBottom") 
							  || AlberenConstants.strLogoPlace.equalsIgnoreCase("topright") ||
							    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("topcenter")||
							    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("LTop")				  					  
							  ){
						  
						  lp4_topL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						  lp4_topL.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						  lp4_topL.setMargins(width / 15, 0, 0,0);
						  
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

					timeremainingTopL.setLayoutParams(lp4_topL);

					fRLTopLand.addView(timeremainingTopL);

					RelativeLayout.LayoutParams lp3_topL = new RelativeLayout.LayoutParams(width / 20,width / 20);
					

					if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft")){
						
							lp3_topL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							lp3_topL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							lp3_topL.setMargins(0, 0, width / 16, 0);
						}
					
					if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomcenter") ||
							    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("LBottom") || 
							    	
							    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("LTop") ||
							    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("topcenter")||
							    		  AlberenConstants.strLogoPlace.equalsIgnoreCase("LTop")
							    		  
							    )
							    { 
							    	 lp3_topL.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	
							  
							    	 lp3_topL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									lp3_topL.setMargins(10, 0, 0, 0);
							   }
					
					
					
					unmLand0 = new ImageView(mContext);
					unmLand0.setImageDrawable(LogoDrawable.UnMute.decodeImage(mContext));

					unmLand0.setLayoutParams(lp3_topL);
					fRLTopLand.addView(unmLand0);
					
					relLayout.addView(fRLTopLand);
				}
				
				
				{

					fRLTopPort = new RelativeLayout(mContext); 
				
					RelativeLayout.LayoutParams footerlp0 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					
					
					   footerlp0.addRule(RelativeLayout.ALIGN_TOP, v.getId());
					   footerlp0.setMargins(0, width / 30, width / 25, 5);
					   try {
						   // setX and setY are called only on API 16 and above. On older devices
						   // the 70 px upward shift is skipped and the layout rules alone place
						   // the strip.
						   if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
						   fRLTopPort.setY(-70);
					   } catch (Exception e) {
						   DebugTrack.SendExceptionReport(e.toString(),
								   "displayVideo()", "", "", "", "", "DisplayAds", 0);
					   }
					   fRLTopPort.setLayoutParams(footerlp0);

					RelativeLayout.LayoutParams lp40 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
						
					
					  lp40.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					 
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
					  
					
					timeremainingTop.setLayoutParams(lp40);

					fRLTopPort.addView(timeremainingTop);		
					
						
					RelativeLayout.LayoutParams lp30 = new RelativeLayout.LayoutParams(width / 20,width / 20);
					
					
					lp30.addRule(RelativeLayout.ALIGN_BASELINE, timeremainingTop.getId());
					lp30.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					
					
					unmLand = new ImageView(mContext);
					unmLand.setImageDrawable(LogoDrawable.UnMute.decodeImage(mContext));
							
					try {
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
						unmLand.setX(10);
					} catch (Exception e) {
						DebugTrack.SendExceptionReport(e.toString(),
								"displayVideo()", "", "", "", "", "DisplayAds", 0);
					}
					unmLand.setLayoutParams(lp30);

					fRLTopPort.addView(unmLand);			
					
					relLayout.addView(fRLTopPort);
					
				}

				{

					fRLBottom = new RelativeLayout(mContext); 

					
					RelativeLayout.LayoutParams footerlp1 = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,	android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					
					footerlp1.addRule(RelativeLayout.BELOW, v.getId());
					if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft")){
						
						footerlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, v.getId());
					}					
					
					
					if (isNativeAd) {
						
						footerlp1.setMargins(5, width / 50, 5, 5);
					}
					
					try {
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
					    	fRLBottom.setY(-70);
					} catch (Exception e) {
						DebugTrack.SendExceptionReport(e.toString(),
								"displayVideo()", "", "", "", "", "DisplayAds", 0);
					}
					fRLBottom.setLayoutParams(footerlp1);

					

					RelativeLayout.LayoutParams lp31 = new RelativeLayout.LayoutParams(width / 20, width / 20);
					
					if (isNativeAd) {
						// Native ads size the icon from the video, not the screen. A videowidth of
						// 600 gives 40 px.
						lp31 = new RelativeLayout.LayoutParams(videowidth / 15, videowidth / 15);
					}
					
					
					if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft")){
						
						lp31.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							lp31.setMargins(0, 0, width / 13, 5);
						
					}else{
						lp31.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					}
					
					unmPort = new ImageView(mContext);
					unmPort.setImageDrawable(LogoDrawable.UnMute.decodeImage(mContext));
							
					
			try {
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
						unmPort.setX(15);
			} catch (Exception e) {
				DebugTrack.SendExceptionReport(e.toString(),
						"displayVideo()", "", "", "", "", "DisplayAds", 0);
			}
			
					unmPort.setLayoutParams(lp31);
					
					fRLBottom.addView(unmPort);

					{
						
						RelativeLayout.LayoutParams lp41 = new RelativeLayout.LayoutParams(width / 20,width / 20);
						
						// w follows whichever icon size was chosen, so the timer's left margin of
						// w+20 clears the mute icon. With width 1080 that is 54 + 20 = 74 px; with
						// a native videowidth of 600 it is 40 + 20 = 60 px.
						int w=width / 20;
						
						if (isNativeAd) {
							lp41 = new RelativeLayout.LayoutParams(videowidth / 15, videowidth / 15);
							w=videowidth / 15;
						}
						
						if(AlberenConstants.strLogoPlace.equalsIgnoreCase("bottomleft")){
							
							lp41.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, unmPort.getId());
								lp41.setMargins(0, 0, 0, 2);
						}else{
							lp41.setMargins(w+20, 0, 0, 0);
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
						
						
						timeremainingBottom.setLayoutParams(lp41);

						fRLBottom.addView(timeremainingBottom);		
						
					}
					

					relLayout.addView(fRLBottom);
					
				}
				
				
				
				{

					fRLBottomLand = new RelativeLayout(mContext); 

					
					RelativeLayout.LayoutParams footerlp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,	android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					
					
				    footerlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    footerlp.setMargins(5, width / 42, 5, 10);
					
				    fRLBottomLand.setLayoutParams(footerlp);

					RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(width / 20,width / 20);
						
					lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					
					unmPort0 = new ImageView(mContext);
					unmPort0.setImageDrawable(LogoDrawable.UnMute.decodeImage(mContext));

							try {
								if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
								unmPort0.setX(10);
							} catch (Exception e) {
								DebugTrack.SendExceptionReport(e.toString(),
										"displayVideo()", "", "", "", "", "DisplayAds", 0);
							}
							
					unmPort0.setLayoutParams(lp3);
					fRLBottomLand.addView(unmPort0);
					
					{
						
						
						RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(width / 20,width / 20);
						{
							lp4.setMargins(width / 20+20, 0, 0, 0);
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
						timeremainingBottomLandscape.setLayoutParams(lp4);

						fRLBottomLand.addView(timeremainingBottomLandscape);	
						
						
					}
					 relLayout.addView(fRLBottomLand);
					
				}
				
				
				// The orientation is read from the current configuration, because the forced
				// landscape above may not have applied yet.
				if (!isNativeAd) {
					orientation = getResources().getConfiguration().orientation;
				}

				// Portrait shows only fRLBottom. In landscape, a top placement shows only
				// fRLBottomLand and a bottom placement shows only fRLTopLand. Any other
				// strLogoPlace value, such as "topright", leaves all four overlays visible as they
				// were created.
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
			  // Listeners are attached only after all mute icons exist.
			  muteButtonListener();
			}
			
		
			try {
				if (isNativeAd) {

					// The native container and the video are both sized exactly videowidth by
					// videoheight and centred.
					mlayout = new RelativeLayout.LayoutParams( videowidth, videoheight);				
					mlayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);					
					mlayout.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);					
					mlayout.addRule(RelativeLayout.CENTER_VERTICAL, -1);
					relLayout.setLayoutParams(mlayout);
					
					RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams( videowidth, videoheight);
					lpp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);					
					lpp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);					
					lpp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			        v.setLayoutParams(lpp);
					v.setId(4);
					// Children are added in z-order: video first, then the header (skipped when a
					// native cross button is used), then the footer on top.
					fl.addView(v);
				
					relLayout.addView(fl);
					if(AlberenConstants.isNativeCrossButton){
						hideLogo();	
					}
					
					if(!AlberenConstants.isNativeCrossButton){
						relLayout.addView(headerRelativeLayout);
					}	
					relLayout.addView(footerRelativeLayout);

					// addView needs a child with no parent. The host's customLayout is emptied
					// first, and relLayout and parentRelativeLayout must not already be attached
					// elsewhere.
					customLayout.removeAllViews();
					parentRelativeLayout.addView(relLayout);
					customLayout.addView(parentRelativeLayout);
				} else {

					if (relLayout != null) {
						// For full-screen ads, relLayout becomes the whole activity content.
						setContentView(relLayout);
					}

				}

			} catch (Exception exception) {
				DebugTrack.SendExceptionReport(exception.toString(),
						"displayVideo", strDownloadUrl, AlberenConstants.strPublisherId, strZId, "", "DisplayAd", 1778);
			}

			try {
				// setVideoAnnotation runs only on API 11 and above.
				if ( android.os.Build.VERSION.SDK_INT >= 11) {
					
					setVideoAnnotation(mContext, isNativeAd);
				}
				
			} catch (Exception e) {
				DebugTrack.SendExceptionReport(e.toString(),
						"displayVideo()", "", "", "", "", "DisplayAds", 0);
			}

			// The server mute state is applied last, once all mute icons exist.
			setMuteFromServer();
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(),
					"displayVideo()", "", "", "", "", "DisplayAds", 0);
		}
	}

	
	/**
	 * Sets the four overlay strips in a fixed order: portrait bottom, landscape bottom, portrait
	 * top, landscape top. Strips that are null are skipped, and any other failure is ignored.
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
	 * The video is added first so it sits below the close controls and logos. No close control is
	 * added when a native cross button is used. Any exception here silently drops the remaining
	 * children.
	 */
	private void relLayoutView() {
		
		
		try {
			
		v.setLayoutParams(adViewLayout);
		v.setId(4);

		relLayout.addView(v);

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
	 * Adds only the logo views that exist. They are drawn above the video in this order.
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
	
}
