/*
 * Bridges static calls from Unity to the Alberen ad SDK and sends ad events back to Unity.
 * CheckFullScreenAdReady and CallFullScreenAd check readiness for the "mid" location, and
 * CallFullScreenAd starts the DisplayAds activity when an ad is ready. showNativeAd builds a
 * positioned container on the UI thread and attaches it to the current Unity activity. Each method
 * creates its own AlberenAdSDK object, and the two display methods register a listener on it that
 * relays SDK events to a named Unity GameObject through UnitySendMessage. CallFullScreenAd and
 * showNativeAd always return false, so readiness can only be learned from CheckFullScreenAdReady.
 */
package com.alberen.unityplugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import alberen.sdk.DisplayAds;
import alberen.sdk.AlberenAdSDK;
import alberen.sdk.AlberenConstants;

public class AndroidUnity extends UnityPlayerActivity {
	
	/**
	 * Sets the context and publisher id in AlberenConstants before init, so the SDK can read
	 * them. It does nothing if either argument is null, swallows exceptions, and returns false on
	 * every path.
	 */
	public static boolean Init(final Context con,final String pubId) {
		try {
			if(pubId!=null && con!=null)
			{
				AlberenConstants.appContext = con;
				AlberenConstants.strPublisherId = pubId;
				
				new AlberenAdSDK().init(con);
				return false;
			}
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * A null zoneId is replaced by an empty string before it reaches isAdReady and the intent. The
	 * activity is started only when con is non-null and isAdReady reports an ad for "mid" with no
	 * container. The listener is registered afterwards on the same SDK object, and any exception
	 * is swallowed.
	 */
	public static boolean CallFullScreenAd(final Context con,String zoneId,final String gameObject) {
		try {
			final AlberenAdSDK objAlberenAdSDK = new AlberenAdSDK();
			zoneId = zoneId !=null?zoneId:"";
			if(con!=null)
			{
				if(objAlberenAdSDK.isAdReady(zoneId,con,"","mid",null))
				{
					Intent intent = new Intent();
					intent.putExtra("zoneId", zoneId);
					intent.putExtra("adLocation", "mid");
					intent.setClass(con, DisplayAds.class);
					con.startActivity(intent);
					
				}
			}
			if(gameObject!=null)
			{
				// Each SDK event is forwarded as a call to a fixed method name on gameObject with
				// an empty argument; for example, onVideoView50 becomes secondQuartile, while
				// onNoAdToShow sends nothing.
				objAlberenAdSDK.setCallbackListener( new AlberenAdSDK.AlberenCallbackListener()
				{

					@Override
					public void onVideoView75() {
						UnityPlayer.UnitySendMessage(gameObject, "thirdQuartile", "");
					}

					@Override
					public void onVideoView50() {
						UnityPlayer.UnitySendMessage(gameObject, "secondQuartile", "");
						
					}

					@Override
					public void onVideoView25() {
						UnityPlayer.UnitySendMessage(gameObject, "firstQuartile", "");
						
					}

					@Override
					public void onSkipEnable() {
						UnityPlayer.UnitySendMessage(gameObject, "onAdSkipEnable", "");
						
					}

					@Override
					public void onNoAdToShow() {
					}

					@Override
					public void onErrorReceived() {
						UnityPlayer.UnitySendMessage(gameObject, "onAdErrorReceived", "");
						
					}

					@Override
					public void onClose() {
						UnityPlayer.UnitySendMessage(gameObject, "onAdClose", "");
						
					}

					@Override
					public void onAdStarted() {
						UnityPlayer.UnitySendMessage(gameObject, "videoStarted", "");
						
					}

					@Override
					public void onAdFinished() {
						UnityPlayer.UnitySendMessage(gameObject, "videoComplete", "");
					}

					@Override
					public void onAdClick() {
						UnityPlayer.UnitySendMessage(gameObject, "onAdClick", "");
					}
					
				});
			}
		} catch (Exception e) {
		}
		return false;
	}
/**
 * The view work is posted with runOnUiThread and runs later, so the listener below is set on the
 * calling thread, possibly before the readiness check runs; exceptions inside the posted task are
 * swallowed.
 */
public static boolean showNativeAd(final Context con,String zoneId,String adId,final int xPos,final int yPos,final int width,final int height,String type,final String gameObject) {
		
		final AlberenAdSDK objAlberenAdSDK = new AlberenAdSDK();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            @SuppressLint("NewApi")
            public void run() {
            	try {
                	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
        			LinearLayout adContainer = new LinearLayout(con);
        			// Positions the container xPos and yPos pixels into its parent.
        			adContainer.setX(xPos);
        			adContainer.setY(yPos);
        			adContainer.setLayoutParams(params);
        			// The container is passed to isAdReady. Only if an ad is ready is it filled by
        			// customView and attached to the current activity's content; otherwise it is
        			// discarded.
        			if (objAlberenAdSDK.isAdReady(zoneId,con,"",type,adContainer)) {
        				new DisplayAds().customView(con, adContainer, type,zoneId,objAlberenAdSDK);
        				UnityPlayer.currentActivity.addContentView(adContainer, params);
        			} 
				} catch (Exception e) {
				}
            }});
		// Uses the same event-to-method mapping as CallFullScreenAd; with a null gameObject no
		// listener is set.
		if(gameObject!=null)
		{
			objAlberenAdSDK.setCallbackListener( new AlberenAdSDK.AlberenCallbackListener()
			{

				@Override
				public void onVideoView75() {
					UnityPlayer.UnitySendMessage(gameObject, "thirdQuartile", "");
				}

				@Override
				public void onVideoView50() {
					UnityPlayer.UnitySendMessage(gameObject, "secondQuartile", "");
					
				}

				@Override
				public void onVideoView25() {
					UnityPlayer.UnitySendMessage(gameObject, "firstQuartile", "");
					
				}

				@Override
				public void onSkipEnable() {
					UnityPlayer.UnitySendMessage(gameObject, "onAdSkipEnable", "");
					
				}

				@Override
				public void onNoAdToShow() {
				}

				@Override
				public void onErrorReceived() {
					UnityPlayer.UnitySendMessage(gameObject, "onAdErrorReceived", "");
					
				}

				@Override
				public void onClose() {
					UnityPlayer.UnitySendMessage(gameObject, "onAdClose", "");
					
				}

				@Override
				public void onAdStarted() {
					UnityPlayer.UnitySendMessage(gameObject, "videoStarted", "");
					
				}

				@Override
				public void onAdFinished() {
					UnityPlayer.UnitySendMessage(gameObject, "videoComplete", "");
				}

				@Override
				public void onAdClick() {
					UnityPlayer.UnitySendMessage(gameObject, "onAdClick", "");
				}
				
			});
		}
		
        return false;
	}
	/**
	 * Uses the same "mid", no-container readiness check as CallFullScreenAd, with a null zoneId
	 * treated as empty; any exception yields false.
	 */
	public static boolean CheckFullScreenAdReady(final Context con,String zoneId) {
		
		try {
			zoneId = zoneId !=null?zoneId:"";
			final AlberenAdSDK objAlberenAdSDK = new AlberenAdSDK();
			if (objAlberenAdSDK.isAdReady(zoneId,con,"","mid",null)) {
				return true;
			} 
			else {
				return false;
			}
		} catch (Exception e) {
			
		}
		
		return false;

	}
}
