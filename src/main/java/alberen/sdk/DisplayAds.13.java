package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

@SuppressLint("NewApi")
public class DisplayAds extends Activity  implements AudioManager.OnAudioFocusChangeListener{
	int adCursorRetry;
	String zoneIdRetry;
	boolean loadUiRetry,isNativeAdRetry;
	String strZId, strClickURL,strBannerWidth = "", strDownloadUrl = "",adFrom;
	public String strlocation;
	
	boolean playFromPrePost = false;
	public ViewGroup customLayout;
    boolean boolLaunchSplashNotClickable, boolExitSplashNotClickable,
			isClickDelay;
    Context mContext;
    long timeExceed, endTimeInner, startTimeInner;
	String strBId_B, strBPath_B,BannerIDToExculde;
    View v;
    WebView bannerWebView;
	RelativeLayout.LayoutParams layoutParams;
	RelativeLayout relLayoutBanner;
	float MOVE_THRESHOLD_DP ;
	float mDownPosX;
	float mDownPosY;
	float mUpPosX;
	float mUpPosY;

	public class WebAppInterface1 {
		Context mContext;

		WebAppInterface1(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void closeAd(String msg) {
		}

		@JavascriptInterface
		public void clickOnAdEvent(String msg) {
		}
	}
	

	private void interstitialMethodBanner(boolean isAdFRomURL, String html_B,
										  final boolean loadUi , final String zoneId ) {
		try {

			bannerWebView = new WebView(AlberenConstants.appContext);
			
			if (!boolLaunchSplashNotClickable
					|| !boolExitSplashNotClickable) {
				bannerWebView.setOnTouchListener(new View.OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					public boolean onTouch(View v, MotionEvent event) {
						try {

							MOVE_THRESHOLD_DP = 20 * AlberenConstants.appContext
									.getResources().getDisplayMetrics().density;
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								mDownPosX = event.getX();
								mDownPosY = event.getY();
								break;
							case MotionEvent.ACTION_UP: {
								mUpPosX = event.getX();
								mUpPosY = event.getY();

								float deltaX = Math.abs(mUpPosX - mDownPosX);
								float deltaY = Math.abs(mUpPosY - mDownPosY);

								// only a tap (not a drag) counts as a click
								if (deltaX < MOVE_THRESHOLD_DP
										&& deltaY < MOVE_THRESHOLD_DP) {
									if (!strBPath_B.contains("htmlPath")) {
										strlocation = "banner";
										onVideoTouch(v, false, "banner", event);
									} else if (AlberenConstants.ClickEnableForHTMLJs
											.equalsIgnoreCase("true")) {
										if (strClickURL.length() > 0) {
											String clickUrl = strClickURL
													.replaceAll(" ", "%20")
													.trim();
											clickUrl = MacroHandling
													.MacroReplacing(clickUrl,
															"url");
											TrackingProcessor processor = new TrackingProcessor(
													clickUrl, "clickUrl", "");
											TrackingPool.getExecutorThread()
													.execute(processor);
											strClickURL = "";
										}
									}
								}
							}
								break;
							default:
								break;
							}

						} catch (Exception e3) {

						}
						return (strBPath_B.contains("htmlPath") == false);
					}
				});
			}

			bannerWebView.setBackgroundColor(0x00000000);

			bannerWebView.getSettings().setUseWideViewPort(false);
			bannerWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			bannerWebView.getSettings().setJavaScriptEnabled(true);
			bannerWebView.setVerticalScrollBarEnabled(false);
			bannerWebView.setHorizontalScrollBarEnabled(false);
			startTimeInner = System.currentTimeMillis();
			if (isAdFRomURL == false) {

				bannerWebView
						.loadDataWithBaseURL("", html_B, "text/html", "UTF-8",
								"");
				relLayoutBanner.setVisibility(View.VISIBLE);
			} else {
				relLayoutBanner.setVisibility(View.VISIBLE);
				CookieSyncManager.createInstance(mContext);
				CookieSyncManager.getInstance().startSync();
				bannerWebView.loadUrl(html_B);
			
				bannerWebView.addJavascriptInterface(new WebAppInterface1(
						mContext), "Android");
				bannerWebView.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {

						boolean flag = false;
						if (url != null) {
							Intent intent = new Intent(
									Intent.ACTION_VIEW, Uri.parse(url));

							if (CheckIntentUtils.isDeepLink(url)
									&& CheckIntentUtils
											.deviceCanHandleIntent(
													mContext, intent)) {
								startActivity(intent);
								flag = true;

							}
						}
						return flag;
					}

					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
					}

					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {

						super.onPageStarted(view, url, favicon);
					};

					@Override
					public void onPageFinished(WebView view, String url)

					{
						super.onPageFinished(view, url);

					}

				});

				bannerWebView.setWebChromeClient(new WebChromeClient() {
					public void onProgressChanged(WebView webView, int progress) {
						try {
							setTitle("Loading...");
							setProgress(progress * 100);
							if (progress == 100)
								setTitle(webView.getUrl());

						} catch (Exception exc) {
						}

					}
				});

			}

			if (AlberenConstants.EnableJSFlag.equalsIgnoreCase("true")) {
				if (strBPath_B.contains("htmlPath")) {
					bannerWebView.addJavascriptInterface(
							new MyJavaScriptInterface(), "HTMLOUT");
					bannerWebView.setWebViewClient(new WebViewClient() {
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {

							boolean flag = false;
							if (url != null) {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(url));

								if (CheckIntentUtils
										.deviceCanHandleIntent(mContext,
												intent)) {
									startActivity(intent);
									flag = true;

								}
							}

							return flag;
						}

						@Override
						public void onPageFinished(WebView view, String url) {
							endTimeInner = System.currentTimeMillis();
							timeExceed = endTimeInner - startTimeInner;

							if (timeExceed > Long
									.parseLong(AlberenConstants.ScriptCheckWaitTime)) 

							{
								ToastPush("Time Reached");
								String trackingUrl = AlberenConstants.TimeExceed;
								trackingUrl = trackingUrl
										.replaceAll(" ", "%20");
								trackingUrl = MacroHandling.MacroReplacing(
										trackingUrl, "url");
								String webViewUrl = AlberenConstants.TimeExceed
										.replace("{bannerid}", strBId_B)
										.replace("{zoneid}", strZId + "")
										.replace("{timestamp}",
												System.currentTimeMillis() + "");

								TrackingProcessor processor = new TrackingProcessor(
										webViewUrl, "TimeExceed", "");
								TrackingPool.getExecutorThread().execute(
										processor);

								fetchAllBanner(adCursorRetry, zoneIdRetry,
										loadUiRetry, isNativeAdRetry, true);

							} else {
								String webViewUrl = "";
								if (AlberenConstants.ScriptCheck.length() > 5)
									webViewUrl = "javascript:window.HTMLOUT.showHTML("
											+ AlberenConstants.ScriptCheck
											+ ")";
								else
									webViewUrl = "javascript:window.HTMLOUT.showHTML("
											+ AlberenConstants.DefaultScriptCheck
											+ ")";

								webViewUrl = webViewUrl
										.replace("{timestamp}",
												System.currentTimeMillis() + "")
										.replace("{bannerid}", strBId_B + "")
										.replace("{zoneid}", zoneIdRetry + "")
										.replace("{width}", strBannerWidth + "");
								view.loadUrl(webViewUrl);
							}

						}

					});
				}// OF IF CONTAINS HTML

				else {
					loadBannerView( loadUi,   zoneId  );

					impressionFire("1");
					ToastPush("value true Bid " + strBId_B);
				}

			} else {
				bannerWebView.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						boolean flag = false;
						if (url != null) {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));

							if (CheckIntentUtils.deviceCanHandleIntent(
									mContext, intent)) {
								startActivity(intent);
								flag = true;

							}

						}
						return flag;
					}

				});

				loadBannerView (loadUi,   zoneId );

				impressionFire("2");
				ToastPush("value true Bid " + strBId_B);

			}// OF ELSE

		} catch (Exception exc) {

		}
	}

	private void loadBannerView(final boolean loadUi, final String zoneId) {
		try{
			runOnUiThread(new Runnable() {
				public void run() {

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					relLayoutBanner.removeAllViews();
					relLayoutBanner.addView(bannerWebView, layoutParams);

					try {
						if (loadUi == false) {
							customLayout.removeAllViews();
							customLayout.addView(relLayoutBanner);
						}
					} catch (Exception exc) {
						RefreshHandler( zoneId );
					}

					RefreshHandler( zoneId );
				}
			});


		new Handler().postDelayed(new Thread() {
			public void run() {
				isClickDelay = true;
			}

		}, Integer.parseInt(AlberenConstants.clickDelayTime) + 2000);
	}

		catch (Exception exc) {
		RefreshHandler( zoneId);


	}
}


	
	 public void nativeCall2(String zoneId, String bannerLoc , boolean isNativeAd,String eCardBanner)
	    {
	        try{
	        int bidValue= 0;
	  
	        
	        if(AlberenConstants.adfromIsReady == true)
	  	  		{  
	        	AlberenConstants.adfromIsReady = false;
	        	 launchNextActivity(2,isNativeAd);
	 	  	  	}
			else
			{

			       AlberenConstants.adShow = true;
			}
	        
	      
	        
	        bidValue = Database.getInstance().getBannerDetail(bannerLoc.trim(), zoneId, adFrom, BannerIDToExculde);
	        String type =  "";
	        if(bidValue> 0)
	        {
	            type = BannerDetail.getInstance().getBannerType();
	        }
			try {

				if (eCardBanner.length()>5) { // this will fetch the ECARD banner

					String eCard_path_b= Database.getInstance().getEcardBannerByMD5(zoneId);


					if (eCard_path_b.length() > 5) { // if we have eCard then load that


						type = BannerDetail.getInstance().getBannerType();

						bidValue = 1;

					}
				}

			}catch(Exception exc){
			}


							
	        
	        if(type.equalsIgnoreCase("audio"))
			{

				if(AlberenConstants.mp != null) {
					AlberenConstants.mp.release();
				}
				playFromPrePost = true;
				sendOppurtunityStatus(bannerLoc, AlberenConstants.strPublisherId, zoneId);
				playAudioAd(AlberenConstants.appContext, zoneId,
						BannerDetail.getInstance().getCanpainPath250(), BannerDetail.getInstance().getClickUrl(), BannerDetail.getInstance().getCrossTime(), BannerDetail.getInstance().getBannerClickTime() ,isNativeAd);

			}
	        else
	        {
				try{

                if(bannerLoc.equals("previewImage")) {
                    
                }else{
                	sendOppurtunityStatus(bannerLoc, AlberenConstants.strPublisherId, zoneId);
                }

                if(AlberenConstants.adShow && bidValue > 0)
                {

					if (eCardBanner.length() > 5) { // this will fetch the ECARD banner

						fetchBanner(bidValue, zoneId, isNativeAd, eCardBanner, adFrom, bannerLoc.trim(), false);

					} else {

						fetchBanner(bidValue, zoneId, isNativeAd, "", adFrom, bannerLoc.trim(), false);

					}
                }
                else
                {

                    launchNextActivity( 2,isNativeAd );
                }
            }
			catch(Exception e)
            {
                DebugTrack.SendExceptionReport(e.toString(), "onStart", strDownloadUrl, AlberenConstants.strPublisherId, strZId, "", "DisplayAds",0);
            }
	        
  
	       }
	        }
	        catch(Exception exc)
	        {
	   	     DebugTrack.SendExceptionReport(exc.toString(), "onStart()", "","", "","", "DisplayAds",0);
	        }

	    	
			
	    }
	 
	 private void sendTracking(String url, String strTracker,String strLoc) {
			try {

				if (AlberenConstants.isNetworkAvailable(AlberenConstants.appContext)) {
					
					TrackingProcessor processor = new TrackingProcessor(
							url.replace("{bannerlocation}", "" + strLoc),
							strTracker,strLoc);
					TrackingPool.getExecutorThread().execute(processor);
				}

			} catch (Exception exc) {
				
			}
		}
	 
	 

	
}
