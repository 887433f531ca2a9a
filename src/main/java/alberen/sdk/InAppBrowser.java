/*
 * An Activity that shows a URL in a full-screen WebView with a progress spinner laid over it.
 * open() starts it with the URL, a next-activity class name and a splash flag as extras. onCreate
 * builds the views before initializeWebView reads the extras, loads the page and installs the
 * clients, because that method uses the WebView and overlay the layout creates. Deep links,
 * downloads and load errors are handed to other apps; the flag isMarketOrTel then makes onResume
 * call goBack. goBack reports "adcl" and either finishes or starts the named next activity.
 */
package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class InAppBrowser extends Activity {
	/**
	 * Intent extra key under which open() passes the URL to load.
	 */
	public static final String DISPLAY_URL = "URL";
	private WebView mWebView ;
	/**
	 * Static, so the URL from the most recent open() call is the one onReceivedError sends to an
	 * external app, whatever page the WebView is showing.
	 */
	static String displayUrl;
	Dialog dialog ;
	RelativeLayout progressOverlay;
	String nextActivityPath = "";
	/**
	 * Set to true when control passes to an external app; onResume then closes this screen through
	 * goBack.
	 */
	boolean splashEnd , isMarketOrTel = false;
	static ProgressBar progressBar;
	String class_name = "InAppBrowser";

	/**
	 * Stores the URL statically and in the intent, then starts the browser. FLAG_ACTIVITY_NEW_TASK
	 * is needed because Android requires it when startActivity is called from a context that is
	 * not an Activity. ActivityNotFoundException and IllegalArgumentException are ignored; other
	 * exceptions are reported through DebugTrack.
	 */
	public static void open(Context context, String url,boolean boolSplashEnd , String strFirstActivityPath) {
		try{

			displayUrl = url;
			final Intent intent = new Intent(context, InAppBrowser.class).putExtra(DISPLAY_URL, url);
			intent.putExtra("strNextActivity", strFirstActivityPath);
			intent.putExtra("boolSplashEnd", boolSplashEnd);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException ex){}
		catch(IllegalArgumentException ex){}
		catch(Exception ex) 
		{
			String classname = "InAppBrowser";
			DebugTrack.SendExceptionReport(ex.toString(), "open()", "", "", "", "", classname, 0);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			setResult(RESULT_OK);
			// Window features must be requested before setContentView, or Android throws, so these
			// two calls cannot move below the next line.
			getWindow().requestFeature(Window.FEATURE_PROGRESS);
			getWindow().setFeatureInt(Window.FEATURE_PROGRESS,Window.PROGRESS_VISIBILITY_ON);
			// get79BrowserView creates mWebView and progressOverlay, so it must run before
			// initializeWebView, which dereferences both.
			setContentView(get79BrowserView(this));
			initializeWebView();
			enableCookies();
		}
		catch (ActivityNotFoundException ex){}
		catch(IllegalArgumentException ex){}
		catch(Exception ex) 
		{
			String classname = "InAppBrowser";
			DebugTrack.SendExceptionReport(ex.toString(), "onCreate()", "", "", "", "", classname, 0);
		}

	}

	@SuppressLint("SetJavaScriptEnabled") 
	private void initializeWebView() {
		try{
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setUseWideViewPort(true);

			nextActivityPath = getIntent().getStringExtra("strNextActivity");
			splashEnd = getIntent().getBooleanExtra("boolSplashEnd", false);

			mWebView.loadUrl(getIntent().getStringExtra(DISPLAY_URL));
			// The JavaScript bridge is registered only on API 17 and later, where only methods
			// marked @JavascriptInterface are exposed. On older devices page scripts cannot call
			// closeAd.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				mWebView.addJavascriptInterface(new WebAppInterface(this), "Android");
			}
			// Downloads are not handled in the WebView; the URL is passed to whichever app handles
			// ACTION_VIEW, and failures are ignored.
			mWebView.setDownloadListener(new DownloadListener()
			{
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition,String mimetype, long contentLength)
				{
					try {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);	
					}
					catch (ActivityNotFoundException ex){}
					catch(IllegalArgumentException ex){}
					catch(Exception ex){}
				}
			});

			mWebView.setWebViewClient(new WebViewClient() { 
				@SuppressWarnings("deprecation")
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					try{
						progressOverlay.setVisibility(View.INVISIBLE);
						isMarketOrTel = true;
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(InAppBrowser.displayUrl));
						startActivity(i);
					}
					catch (ActivityNotFoundException ex){}
					catch(IllegalArgumentException ex){}
					catch(Exception ex){}
				} 


				@Override 
				public boolean shouldOverrideUrlLoading(WebView webview, String url)
				{ 
					// Returns true, so the WebView does not load the URL, only for deep links some
					// installed app can handle. goBack runs before startActivity, so this screen
					// finishes or hands over to the next activity as the external app opens. state
					// is set to true even if startActivity throws.
					boolean state = false;
					if (url != null)
					{
						final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						if (CheckIntentUtils.isDeepLink(url) && CheckIntentUtils.deviceCanHandleIntent(InAppBrowser.this, intent))
						{
							try {
								progressOverlay.setVisibility(View.INVISIBLE);
								isMarketOrTel = true;
								goBack();
								startActivity(intent);	
							}
							catch (ActivityNotFoundException ex){}
							catch(IllegalArgumentException ex){}
							catch(Exception ex){}
							state = true;
						}
					}
					return state ;	
				} 

				@Override
				public void onPageStarted(WebView view,String url, Bitmap favicon){
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Hides the spinner once a page finishes; until then it covers the WebView.
					progressOverlay.setVisibility(View.INVISIBLE);
				}
			});

			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView webView, int progress) {
					// WebView reports progress from 0 to 100, while the window progress bar
					// expects 0 to 10000, so 45 becomes 4500. The title reads "Loading..." until
					// progress reaches 100 and then shows the page URL.
					InAppBrowser.this.setTitle("Loading...");
					InAppBrowser.this.setProgress(progress * 100);
					if (progress == 100)
						InAppBrowser.this.setTitle(webView.getUrl());
				}		 
			});
		}
		catch(Exception ex) 
		{
			String classname = "InAppBrowser";
			DebugTrack.SendExceptionReport(ex.toString(), "initializeWebView()", "", "", "", "", classname, 0);
		}
	}

	private void enableCookies() {
		// The CookieSyncManager instance has to exist before onPause and onResume call
		// getInstance, which is why this runs from onCreate.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try{
			CookieSyncManager.getInstance().startSync();
			// Reached when the user comes back from an app opened for a deep link, download or
			// error, so the browser closes instead of showing a stale page.
			if(isMarketOrTel) {
				goBack();	
			}
		}
		catch(Exception ex){
			String classname = "InAppBrowser";
			DebugTrack.SendExceptionReport(ex.toString(), "onResume()", "", "", "", "", classname, 0);
		}

	}

	@SuppressLint("NewApi")
	private View get79BrowserView(Context context) {
		LinearLayout m79BrowserView = new LinearLayout(context);
		try{
			android.widget.LinearLayout.LayoutParams browserParams = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			m79BrowserView.setLayoutParams(browserParams);
			m79BrowserView.setOrientation(LinearLayout.VERTICAL);

			// Create the Container Top
			RelativeLayout webViewContainer = new RelativeLayout(context);
			android.widget.LinearLayout.LayoutParams containerParams = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			webViewContainer.setLayoutParams(containerParams);
			m79BrowserView.addView(webViewContainer);

			// Create WebView
			mWebView = new WebView(context);
			RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			webViewParams.addRule(RelativeLayout.ABOVE, 1);
			mWebView.setLayoutParams(webViewParams);
			webViewContainer.addView(mWebView);

			progressOverlay = new RelativeLayout(context);
			progressOverlay.setBackgroundColor(Color.TRANSPARENT);
			RelativeLayout.LayoutParams rplp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			progressOverlay.setLayoutParams(rplp);
			// The spinner is built with the application context held in
			// AlberenConstants.appContext, not with the activity context passed in.
			progressBar = new ProgressBar(AlberenConstants.appContext);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(70,70);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			progressBar.setAlpha(200f);
			progressBar.setLayoutParams(lp);
			progressOverlay.addView(progressBar);
			// The overlay is added as a child of the WebView itself, so it sits on top of the page
			// content until onPageFinished or onReceivedError hides it.
			mWebView.addView(progressOverlay);
		}catch (Exception ex) 
		{
			String classname = "InAppBrowser";
			DebugTrack.SendExceptionReport(ex.toString(), "get79BrowserView()", "", "", "", "", classname, 0);
		}
		// The layout is returned even if building it failed partway; in that case the exception
		// has already been reported.
		return m79BrowserView;
	}


	/**
	 * Exposed to page JavaScript as "Android". clickOnAdEvent has an empty body. closeAd posts
	 * goBack to the UI thread because bridge methods are called on a WebView background thread.
	 */
	public class WebAppInterface 
	{
		Context mContext;
		WebAppInterface(Context c) {
			mContext = c;
		}
		@JavascriptInterface
		public void clickOnAdEvent(String url) 
		{

		}

		@JavascriptInterface
		public void closeAd(String status){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					goBack();
				}
			});
			return;
		}
	}

	/**
	 * Always reports "adcl" through AlberenAdSDK first. If splashEnd is true or the class name has
	 * 4 or fewer characters, the screen just finishes, so "" finishes. A longer name such as
	 * "com.app.Main" is started within this app's package before finishing. A missing class is
	 * ignored, and the screen then stays open.
	 */
	private void goBack()
	{
		try{
			new AlberenAdSDK().OnVideoChecked("adcl");
			if(splashEnd || nextActivityPath.length() <= 4){
				try{
					finish();
				}catch(Exception ex){}
			}else{
				try{
					Intent intentLaunchnext = new Intent();
					intentLaunchnext.setClassName(this, nextActivityPath);
					startActivity(intentLaunchnext);
					finish();
				}
				catch (ActivityNotFoundException ex){}
				catch(IllegalArgumentException ex){}
				catch(Exception ex){}
			}
		}catch(Exception ex){
			String classname = "InAppBrowser";
			DebugTrack.SendExceptionReport(ex.toString(), "goBack()", "", "", "", "", classname, 0);
		}
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed already finishes the activity, and goBack still runs afterwards, so
		// pressing back can also start the next activity.
		super.onBackPressed();
		try{
			goBack();
		}catch(Exception ex){}
	}

}
