package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Full-screen activity that lays out the ad with close controls and logo overlays for each
 * orientation, and listens for audio focus changes.
 */
@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener {

	/**
	 * Static, so the value is shared by every instance and survives recreation in the same
	 * process.
	 */
	static boolean isSkipButton = false;
	public static boolean onBackPress = false ;
	
	Context mContext;
	Display mDisplay;
	int hight ;
	int videoheight;
	View v;
	
	int width;
	 
	String logoThirdPartyPosition = "";
	
	String localPathlogo79="";
	String localPathThirdParty="";
	 
	ImageView imgCPort;
	ImageView imgCland;
	ImageView logoThridPartyBR;
	ImageView logoThridPartyBL;
	ImageView logoThridPartyBC;
	ImageView logoBR;

	 
	TextView  logoTextBR;
	TextView  logoThirdTextBR;
	TextView  logoThirdTextBL;
	TextView  logoThirdTextBC;

	Button btnCPort;
	Button btnLLand;
 
	RelativeLayout.LayoutParams layoutParams;
	RelativeLayout.LayoutParams xBtnLand;
	RelativeLayout.LayoutParams xBtnPart;
	RelativeLayout.LayoutParams lpLogoBottomR;
	RelativeLayout.LayoutParams lpLogoThridPartyBR;
	RelativeLayout.LayoutParams lpLogoThridPartyBL;
	RelativeLayout.LayoutParams lpLogoThridPartyBC;

	RelativeLayout relLayout;
	RelativeLayout fRLBottom;
	RelativeLayout fRLBottomLand;
	RelativeLayout fRLTopLand;
	RelativeLayout fRLTopPort;
	
	Handler mHandler;
	
	boolean click = false ;
	
	String  logo79 = "";
	String logoThirdPartyUrl = "";
	String preFetch_B;

	int ldW = 5;
	int ldH = 20;
	boolean Skipvalue;
	
	private void setLogoPostion() {
		try {
			 
			if(AlberenConstants.isSmallIconShow){
				ldW = 7; ldH =25;
			}
				 
			 
				if(AlberenConstants.strAdText.equalsIgnoreCase("logo")){
					// Width is split by integers. At width 1080 the defaults 5/20 give 216x54, and
					// the small-icon 7/25 give 154x43. If width is still 0 the logo is 0x0.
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
				lpLogoThridPartyBR.setMargins(0, 0, 0, 30);
				// ABOVE needs logoBR to carry an id in the same parent, or the rule has no effect.
				lpLogoThridPartyBR.addRule(RelativeLayout.ABOVE, logoBR.getId());
				logoThridPartyBR.setLayoutParams(lpLogoThridPartyBR);
				
				lpLogoThridPartyBC.addRule(12);
				lpLogoThridPartyBC.addRule(14);
				logoThridPartyBC.setLayoutParams(lpLogoThridPartyBC);
				
				lpLogoThridPartyBL.addRule(12);
				lpLogoThridPartyBL.addRule(9);
				logoThridPartyBL.setLayoutParams(lpLogoThridPartyBL);
			
			
			// Hides the close pair that the orientation handler shows later, and only when
			// Skipvalue is true.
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

	 
	private void crossButtonView(int xw, int xh,int w, int h, boolean isCross,final boolean isNativeAd) {
		try{
			// Without a skip button the close image gets the fixed xw by xh size. A skip button
			// wraps its content instead.
			if(isSkipButton == false){
			xBtnPart = new  RelativeLayout.LayoutParams(xw,xh);
			}else{
			xBtnPart = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			}
			
			// XTop on a non-native ad keeps only the right rule, leaving the view at the top.
			// Every other case pins it bottom-right.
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
		
			// Only the pair that logoDrawable built for the current isSkipButton is non-null.
			// isCross must match it, or the first null access drops into the empty catch and no
			// listener is set.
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

	private void setViewTheme(Context context)
	{
	try {
	    relLayout = new RelativeLayout(
	            AlberenConstants.appContext);
	    // Starts GONE with the fixed id 79.
	    relLayout.setId(79);
	    relLayout.setVisibility(RelativeLayout.GONE);

	    // strTheme, when "white" or "black", overrides strAjTheme. Any strAjTheme other than "1"
	    // gets the light theme.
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

		// When preFetch_B is "false", the remote URL is loaded with true; otherwise the local path
		// is loaded with false. A null preFetch_B throws here, and the empty catch ends the
		// method, leaving every later view unassigned.
		if(preFetch_B.equalsIgnoreCase("false")){
		logoThridPartyBC = loadImage(logoThirdPartyUrl,true);
		}else{
		logoThridPartyBC = loadImage(localPathThirdParty,false);
		}
		
		// All logos start invisible. The branches below replace and reveal only those the
		// configuration selects.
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
		// With an image logo79 the text is lifted by width/ldH, for example 1080/20 = 54 px.
		// Otherwise it is lifted by a fixed 30.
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
				if (logoThirdPartyPosition.equalsIgnoreCase("BottomRight")) {
					// An empty logo79 frees the bottom-right slot, so the third-party logo takes
					// logoBR/logoTextBR instead of its own BR views. A one-character logo79 is
					// neither shown (the check above needs length > 1) nor treated as empty here.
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
			
		if(AlberenConstants.isNativeCrossButton){
			hideLogo();
		}	
		} catch (Exception e) {
		 
		}
	}
	
	int orientation;
	
	private void setBrightness() {
	    try {
	    	
	    	// The current level is recorded before any write, defaulting to 100 if unset. Writing
	    	// needs the system-settings permission; a refusal lands in the catch and is reported.
	    	AlberenConstants.screenBrightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);

	        if (AlberenConstants.isBrightControl == true)
	            Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
	    } catch (Exception e) {
	        DebugTrack.SendExceptionReport(e.toString(), "setBrightness()", "", "", "", "", "DisplayAds", 0);
	    }
	}
	
	@Override
	public void onConfigurationChanged(final Configuration config) {
		super.onConfigurationChanged(config);

		try {
			mDisplay = getWindowManager()
					.getDefaultDisplay();
			
			new Handler().postDelayed(new Thread() {
				@Override
				public void run() {
					
			    try
					{
				    // In portrait the video width is compared with the display width, and in
				    // landscape the height with the height. Both feed the same threshold below.
				    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
						 
				    	videoheight = ((VideoView)v).getWidth(); 
					    hight = mDisplay.getWidth();
				    
				    	setVideoAnnotationOrientation(mContext);
				    
				    }else{
				        
					    videoheight = ((VideoView)v).getHeight(); 
					    hight = mDisplay.getHeight();
					   
					    setVideoAnnotationOrientation(mContext);
				     
				    }
				    // Runs 200 ms after the change, presumably so the view and display report
				    // post-rotation sizes. Integer division applies before the multiply: width
				    // 1080 gives 1080/20*3 = 162, and width 1090 also gives 162, not 163.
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
			// In landscape the bottom-right logo stays visible unless logo79 is empty. The side
			// logos are hidden and only the centre one is shown.
			if(logo79.length()<1){
				logoTextBR.setVisibility(View.INVISIBLE);	
				logoBR.setVisibility(View.INVISIBLE);	
			}	
				logoThridPartyBR.setVisibility(View.INVISIBLE);
				logoThridPartyBL.setVisibility(View.INVISIBLE);
			// This needs length > 1, while the portrait path accepts any non-empty URL.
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

			// Signals the handler with message 0 after every configuration change.
			if (this.mHandler != null) {
				this.mHandler.sendEmptyMessage(0);
			}
			
			// Runs last so it overrides any visibility set above in either orientation.
			if(AlberenConstants.isNativeCrossButton){
				hideLogo();
			}
			
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(),"onConfigurationChanged()", "", "", "", "", "DisplayAds", 0);

		}

	}
	
	/**
	 * Resets portrait visibility from the same rules logoDrawable applied. It only toggles the
	 * views already created and never reloads images.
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


	@Override
	protected void onResume() {
		try {
			// Reset on every resume, so the close control is hidden again until Skipvalue is set
			// anew.
			click = false;
			 
			Skipvalue = false;
			// The video restarts only when the activity was not left via back press.
			if (onBackPress == false) {
				try {
				if (v instanceof VideoView){
				((VideoView) v).start();
				((VideoView) v).setZOrderMediaOverlay(true);
				}
				} catch (Exception e) {
					DebugTrack.SendExceptionReport(e.toString(), "onResume()", "", "", "", "", "DisplayAds", 0);
				}

		 }
		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "onResume()", "", "", "", "", "DisplayAds", 0);
		}

		
		// Called after the try blocks so it always runs; Activity throws if super.onResume is
		// skipped.
		super.onResume();
	}

}
