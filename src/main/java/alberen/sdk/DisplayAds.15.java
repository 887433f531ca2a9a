package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alberen.sdkadapter.AlberenSdkAdapter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener {
RelativeLayout.LayoutParams layoutParams;
int adCursorRetry;
String zoneIdRetry;
String eCardBanner2Retry;
String adFromRetry;
String bannerLocationRetry;
boolean isNativeAdRetry;
boolean loadUiRetry;
int indexSdkAdaptera;
AlberenAdSDK alberenAdSDK;
AlberenSdkAdapter alberenSdkAdaptera;
int CounterExceed;
MediaPlayer mpevent;
String strBFound = "";
String strBId = "";
String endcard;
String videoAnnotation = "";
int orientation;
boolean isNative;
String adFrom;
RelativeLayout relLayout;
View v;
String strBId_B;
String strSLogURL;
Thread t;
public static String strLocBanner = "";
ArrayList arrayList;
ArrayList arrayListView;
Handler handlerJavaScipt;
Timer timerKeepingSplashVisible;

public void setVideoAnnotation(Context context, boolean isNativeAd) {
	try {
	// Views from an earlier call are dropped from the list first, so indexes restart at 0 for this
	// ad. Only ads whose strBFound is "video" add annotations.
	arrayListView.clear();
	if (strBFound.equalsIgnoreCase("video")) {
		ArrayList arrayList = getVideoAnotationView(videoAnnotation);
		HashMap hashMap = new HashMap();
		for (int i = 0; i < arrayList.size(); i++) {
			hashMap = (HashMap) arrayList.get(i);
			if (hashMap.get("t").toString().equalsIgnoreCase("text"))
				addTextView(context, hashMap, isNativeAd);
			else 
			if (hashMap.get("t").toString().equalsIgnoreCase("image")) {
				addImageView(context, hashMap, isNativeAd);
			}
		}
	}
	} catch (Exception e)
	{
		
	}
}
private ArrayList getVideoAnotationView(String strAnnotation) {
	ArrayList arrayList = new ArrayList();
	arrayList.clear();
	try {
		JSONArray baseUrlArray = new JSONArray(strAnnotation);
		for (int n = 0; n < baseUrlArray.length(); n++) {
			JSONObject zoneObjectmain = baseUrlArray.getJSONObject(n);
		
			// optString yields "" for a missing key, so a missing numeric field makes the later
			// Integer.valueOf throw, and that annotation is dropped by its caller's catch.
			String t =  zoneObjectmain.optString("t");  
			String c =  zoneObjectmain.optString("c");  
			String x =  zoneObjectmain.optString("x");  
			String y =  zoneObjectmain.optString("y");  
			String w =  zoneObjectmain.optString("w");  
			String h =  zoneObjectmain.optString("h");  
			String st =  zoneObjectmain.optString("st");  
			String et =  zoneObjectmain.optString("et");  
			String fc =  zoneObjectmain.optString("fc");  
			String bc =  zoneObjectmain.optString("bc");  
			String it =  zoneObjectmain.optString("it");  
			String ip =  zoneObjectmain.optString("ip");  
			String ck =  zoneObjectmain.optString("ck");  
			String ct =  zoneObjectmain.optString("ct");
			HashMap map = new HashMap();
			map.put("t", t);
			map.put("c", c);
			map.put("x", x);
			map.put("y", y);
			map.put("w", w);
			map.put("h", h);
			map.put("st", st);
			map.put("et", et);
			map.put("fc", fc);
			map.put("bc", bc);
			map.put("it", it);
			map.put("ip", ip);
			map.put("ck", ck);
			map.put("ct", ct);
			arrayList.add(map);
		}
		// On malformed JSON, the entries parsed before the error are still returned, so callers
		// may get a partial list.
		return arrayList;
	} catch (JSONException e) {
	}
	return arrayList;
}
/* text annotation flow */

private void addTextView(Context mContext, HashMap hashMap, boolean isNativeAd) {
  try {
	  final String str[] = hashMap.get("c").toString().split("To");
	  final String clickTag = hashMap.get("ck").toString();
	  final int sTime =Integer.valueOf( hashMap.get("st").toString());
      TextView text = new TextView(mContext);
      text.setText(hashMap.get("c").toString());
      text.setBackgroundColor(Color.parseColor(hashMap.get("bc").toString()));
      text.setTextColor(Color.parseColor(hashMap.get("fc").toString()));
      text.setGravity(Gravity.CENTER);
      int w  = Integer.valueOf(hashMap.get("w").toString());
      int h  = Integer.valueOf(hashMap.get("h").toString());
      int x  = Integer.valueOf(hashMap.get("x").toString());
      int y  = Integer.valueOf(hashMap.get("y").toString());
      DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			float widthInPixels = metrics.widthPixels;
			float heightInPixels = metrics.heightPixels;
			float height = pxtodp(mContext, mpevent.getVideoHeight()+50);
			float width = pxtodp(mContext, mpevent.getVideoWidth()+70);
			// In landscape, the server's coordinates are scaled by screen pixels over the padded
			// video size. For example, a 1920 px wide screen and a width of 960 give a factor of
			// 2, so a w of 100 becomes 200. The int casts truncate.
			float wChangeInPer = widthInPixels/width;
			float hChangeInPer = heightInPixels/height;
			w = (int)(w*wChangeInPer);
			h = (int)(h*hChangeInPer);
			x = (int)(x*wChangeInPer);
			y =  (int)(y*hChangeInPer);
		}
		// layoutParams is a shared field that is replaced for each view. Each view keeps the
		// instance it was given.
		layoutParams = new RelativeLayout.LayoutParams(pxtodp(mContext, w), pxtodp(mContext, h));
		 if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		try {
		layoutParams.addRule(RelativeLayout.ABOVE, v.getId());
		} catch (Exception e1) {
			}
		text.setY(pxtodp(mContext, y));
		text.setX(pxtodp(mContext, x));
		text.setLayoutParams(layoutParams);
	// Annotations that start at 0 are visible at once. The others stay hidden until
	// videoAnnotationVI reaches their start second.
	if (sTime == 0)
	text.setVisibility(View.VISIBLE);
	    else
	text.setVisibility(View.INVISIBLE);
	text.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				callAction(mContext, clickTag, "", isNativeAd, "");
			} catch (Exception e) {  }
		}
	});
	try {
	relLayout.addView(text);
	// Every text annotation gets the same id (images get 792), so ids in arrayList do not tell
	// annotations apart. Positions in arrayListView do.
	text.setId(791);
	arrayList.add(text.getId());
	HashMap map = new HashMap();
	map.put("view", text);
	map.put("cText", hashMap.get("c").toString());
	map.put("sTime", hashMap.get("st").toString());
	map.put("eTime", hashMap.get("et").toString());
	arrayListView.add(map);
	} catch (Exception e) {
        e.printStackTrace();
    }
  } catch (Exception e) {
	  DebugTrack.SendExceptionReport(e.toString(), "addTextView()", "", "", "",
				"", "DisplayAds", 0);
  }
}

/* Image annotation flow for a dynamic add */
private void addImageView(Context mContext, HashMap hashMap, boolean isNativeAd) {
try {
	final String clickTag = hashMap.get("ck").toString();
	final int sTime = Integer.valueOf(hashMap.get("st").toString());
	ImageView imageView = new ImageView(mContext);
	// This permits the synchronous URL fetch below on the calling thread. The policy stays in
	// force for that thread after this method returns.
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	StrictMode.setThreadPolicy(policy);
		URL newurl;
		try {
			newurl = new URL(hashMap.get("c").toString());
			// If the download or decode fails, the image view is still positioned and added, just
			// without a bitmap.
			Bitmap mIcon_val = BitmapFactory.decodeStream(newurl.openConnection().getInputStream());
			imageView.setImageBitmap(mIcon_val);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		int w = Integer.valueOf(hashMap.get("w").toString());
		int h = Integer.valueOf(hashMap.get("h").toString());
		int x = Integer.valueOf(hashMap.get("x").toString());
		int y = Integer.valueOf(hashMap.get("y").toString());
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			float widthInPixels = metrics.widthPixels;
			float heightInPixels = metrics.heightPixels;
			float height = pxtodp(mContext, mpevent.getVideoHeight() + 50);
			float width = pxtodp(mContext, mpevent.getVideoWidth() + 70);
			float wChangeInPer = widthInPixels / width;
			float hChangeInPer = heightInPixels / height;
			w = (int) (w * wChangeInPer);
			h = (int) (h * hChangeInPer);
			x = (int) (x * wChangeInPer);
			y = (int) (y * hChangeInPer);
		}
			layoutParams = new RelativeLayout.LayoutParams(pxtodp(mContext, w), pxtodp(mContext, h));
			imageView.setY(pxtodp(mContext, y));
			imageView.setX(pxtodp(mContext, x));
			imageView.setLayoutParams(layoutParams);
			if (sTime == 0)
				imageView.setVisibility(View.VISIBLE);
			else
				imageView.setVisibility(View.INVISIBLE);

			// The rule is added after setLayoutParams, but it still reaches the view because it is
			// the same object, set before addView. Any exception from v leaves the params without
			// the rule.
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			try {
				layoutParams.addRule(RelativeLayout.ABOVE, v.getId());
			} catch (Exception e1) { }
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						callAction(mContext, clickTag, "", isNativeAd, "");
					} catch (Exception e) {
					}
				}
			});
			relLayout.addView(imageView);
			imageView.setId(792);
			arrayList.add(imageView.getId());
			HashMap map = new HashMap();
			map.put("view", imageView);
			map.put("cText", hashMap.get("c").toString());
			map.put("sTime", hashMap.get("st").toString());
			map.put("eTime", hashMap.get("et").toString());
			arrayListView.add(map);
		}catch(Exception e) {
	}
}
/* for on orientation change get width and height*/
public void setVideoAnnotationOrientation(Context mContext) 
{
	try {
	if (strBFound.equalsIgnoreCase("video")) {
		ArrayList arrayList = getVideoAnotationView(videoAnnotation);
		HashMap hashMap = new HashMap();
		for (int i = 0; i < arrayList.size(); i++) {
			hashMap = (HashMap) arrayList.get(i);
			if (hashMap.get("t").toString().equalsIgnoreCase("text"))
				setTextView(mContext, hashMap ,i);
			else 
			if (hashMap.get("t").toString().equalsIgnoreCase("image")) {
				setImageView(mContext, hashMap ,i);
			}
		}
	}
	} catch (Exception e)
	{ }
}
/*set up view on orietation for text view*/
private void setTextView(Context mContext, HashMap hashMap, int index) {
	try {
	      int w  = Integer.valueOf(hashMap.get("w").toString());
	      int h  = Integer.valueOf(hashMap.get("h").toString());
	      int x  = Integer.valueOf(hashMap.get("x").toString());
	      int y  = Integer.valueOf(hashMap.get("y").toString());
	      DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
			if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				float widthInPixels = metrics.widthPixels;
				float heightInPixels = metrics.heightPixels;
				float height = pxtodp(mContext, mpevent.getVideoHeight()+50);
				float width = pxtodp(mContext, mpevent.getVideoWidth()+70);
				float wChangeInPer = widthInPixels/width;
				float hChangeInPer = heightInPixels/height;
				w = (int)(w*wChangeInPer);
				h = (int)(h*hChangeInPer);
				x = (int)(x*wChangeInPer);
				y =  (int)(y*hChangeInPer);
			}
			layoutParams = new RelativeLayout.LayoutParams(pxtodp(mContext, w), pxtodp(mContext, h));
			 if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			try {
			layoutParams.addRule(RelativeLayout.ABOVE, v.getId());
			} catch (Exception e1) {
				}
			// This relies on arrayListView holding one view per annotation entry, in the same
			// order getVideoAnotationView returns them, so index i finds the view created for
			// entry i.
			View view = (View) ((HashMap)arrayListView.get(index)).get("view");
			view.setY(pxtodp(mContext, y));
			view.setX(pxtodp(mContext, x));
			view.setLayoutParams(layoutParams);
	} catch (Exception e) {
		
	}
	
}
/*set up view on orietation for image view*/
private void setImageView(Context mContext, HashMap hashMap, int index) {
	try {
		  int w  = Integer.valueOf(hashMap.get("w").toString());
	      int h  = Integer.valueOf(hashMap.get("h").toString());
	      int x  = Integer.valueOf(hashMap.get("x").toString());
	      int y  = Integer.valueOf(hashMap.get("y").toString());
	      DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
			if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				float widthInPixels = metrics.widthPixels;
				float heightInPixels = metrics.heightPixels;
				float height = pxtodp(mContext, mpevent.getVideoHeight()+50);
				float width = pxtodp(mContext, mpevent.getVideoWidth()+70);
				float wChangeInPer = widthInPixels/width;
				float hChangeInPer = heightInPixels/height;
				w = (int)(w*wChangeInPer);
				h = (int)(h*hChangeInPer);
				x = (int)(x*wChangeInPer);
				y =  (int)(y*hChangeInPer);
			}
			layoutParams = new RelativeLayout.LayoutParams(pxtodp(mContext, w), pxtodp(mContext, h));
			 if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			try {
			layoutParams.addRule(RelativeLayout.ABOVE, v.getId());
			} catch (Exception e1) {
				}
			View view = (View) ((HashMap)arrayListView.get(index)).get("view");
			view.setY(pxtodp(mContext, y));
			view.setX(pxtodp(mContext, x));
			view.setLayoutParams(layoutParams);
	} catch (Exception e)
	{}
}

/**
 * Time is compared in whole seconds, and both sides are truncated by integer division. For
 * example, a position of 12500 ms gives 12, and an "st" of "12000" also gives 12, so the view
 * shows. A view changes state only if this is called during that exact second; a skipped second
 * leaves it unchanged.
 */
public void videoAnnotationVI(int aInt) {
		int videoTime = aInt / 1000; //pass it in seconds here
	try {
		for (int i = 0; i < arrayList.size(); i++) {
			HashMap	hashMap = (HashMap) arrayListView.get(i);
			String strSTime = hashMap.get("sTime").toString();
			String strETime = hashMap.get("eTime").toString();
			int sTime = Integer.valueOf(strSTime)/1000;
			int eTime = Integer.valueOf(strETime)/1000;
			if (videoTime == sTime) {
				((View)hashMap.get("view")).setVisibility(View.VISIBLE);
			}
			if (videoTime == eTime) {
				((View)hashMap.get("view")).setVisibility(View.INVISIBLE);
			}
		}
	} catch (Exception e) {	}
}
public void customViewFromMediation(	Context appContext, ViewGroup nativeAdContainer, String adType, String zoneId,	AlberenSdkAdapter alberenSdkAdapter, int indexSdkAdapter , AlberenAdSDK alberenAdSDKa) {
	try {
		alberenSdkAdaptera = alberenSdkAdapter;
		indexSdkAdaptera = indexSdkAdapter;
		// "2" marks a mediated ad. backgroundCall skips the start log for it.
		adFrom = "2";
		customView( appContext, nativeAdContainer,  adType,  zoneId,  alberenAdSDKa);
	} catch (Exception e) {
		
	}
}
private void backgroundCall() {
	try {
		Delay_tvSkip(isNative);
		} catch (Exception e1) {
		}
	try {
		// Tracking runs off the calling thread, but the content view is set through runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				alberenAdSDK.OnVideoChecked("vs");
				String loc = "banner";
				if (isNative)
				loc = "native";
				else
				loc = strLocBanner;
				// The start log is sent only for non-mediated ads that have a log URL longer than
				// one character.
				if (!adFrom.equalsIgnoreCase("2") && (strSLogURL.length() > 1))
						sendTracking(strSLogURL, "Log", loc);
			}	
		}).start();
		loadAdOrNot(isNative, endcard, "4");
	
		if (!isNative)
		{
			try {
				runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	if (relLayout != null)
                		setContentView(relLayout);
                    }
					});
			} catch (Exception e)
			{}
			// The guard keeps a second 100 ms timer from being scheduled when backgroundCall runs
			// again.
			if (timerKeepingSplashVisible == null) {
				try {
					timerKeepingSplashVisible = new Timer();
					timerKeepingSplashVisible.scheduleAtFixedRate(new TimerKeepingSplashVisible(), 0, 100);
				} catch (Exception e) {
					DebugTrack.SendExceptionReport(e.toString(),
							"displayInterstitial()", "", "", "", "", "DisplayAds",
							0);
				}
			}
		}
	} catch (Exception e1) {
	}
}
/**
 * The WebView calls these methods on its own bridge thread, not the UI thread.
 */
public  class  MyJavaScriptInterface { 
    @JavascriptInterface
    public void showHTML(String s) { 
        try {
        	ToastPush("banner value "+s+" BID "+strBId_B);
        	 // The literal "false" retries fetchAllBanner with the arguments saved in the Retry
        	 // fields. Any other value shows the banner and fires impression "3".
        	 if (s.equalsIgnoreCase("false")) { //false
        			fetchAllBanner(adCursorRetry, zoneIdRetry, loadUiRetry, isNativeAdRetry, true);
        	 }
        	else {
				loadBannerView(loadUiRetry, zoneIdRetry);
				impressionFire("3");
				}
        } catch (Exception e) {
        }
    }
    @JavascriptInterface
    public void processHTML(String s) { 
    	 try {
         	ToastPush(" natove full value "+s+" BID "+strBId);
            if (s.equalsIgnoreCase("false")) { //false
            	// Each "false" result is counted in CounterExceed before fetchBanner is retried
            	// with the saved arguments.
            	CounterExceed++;
                fetchBanner(adCursorRetry, zoneIdRetry, isNativeAdRetry, eCardBanner2Retry, adFromRetry, bannerLocationRetry, true);
            }
           else {
        	// Passing null removes every pending callback and message on this handler before the
        	// ad proceeds.
        	if (handlerJavaScipt != null)
        	handlerJavaScipt.removeCallbacksAndMessages(null);
        	backgroundCall();
            }
         } catch (Exception e) {
         }
     }
}
public void ToastPush(final String v) {
	try {
		runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
            }
		});
	} catch (Exception e)
	{}
}
}
