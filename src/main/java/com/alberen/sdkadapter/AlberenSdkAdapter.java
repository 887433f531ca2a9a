/*
 * Picks and starts a mediated ad for a zone. failAdapterAd loads the zone's ordered adapter rows
 * from Database and takes the row at indexSdkAdapter. It dispatches on the first field of that
 * row's extra_value to an AdMob, Facebook or MoPub adapter, or to the SDK's own DisplayAds when
 * the row has a url. Each adapter receives the index, and the house-ad miss path calls
 * failAdapterAd again with index+1, so rows are tried in order. callAdapter and the two
 * callAdapterSDKPlus entry points start this walk, and callAdapter can first gate it on
 * ViewVIsibleorNot, which reports through the viewcondition field. The rows, the current row and
 * the priorities are kept in fields shared between calls, and allAdapter is reloaded only at index
 * zero.
 */
package com.alberen.sdkadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import alberen.sdk.Database;
import alberen.sdk.DisplayAds;
import alberen.sdk.SessionManager;
import alberen.sdk.AlberenAdSDK;
import alberen.sdk.AlberenConstants;
import alberen.sdk.TrackingPool;
import alberen.sdk.TrackingProcessor;
import alberen.sdk.adapter.AdMobBannerAdapter;
import alberen.sdk.adapter.AdMobInterstitialAdapter;
import alberen.sdk.adapter.FaceBookInterstitialAdapter;
import alberen.sdk.adapter.FacebookBannerAdapter;
import alberen.sdk.adapter.FacebookNativeAdapter;
import alberen.sdk.adapter.MoPubBannerAdapter;
import alberen.sdk.adapter.MoPubInterstitialAdapter;

/**
 * Methods take a separate AlberenSdkAdapter argument and pass it, not this, on to each ad adapter,
 * while the row list and current row stay in this instance's fields.
 */
public class AlberenSdkAdapter {
	
	
	
	String className="MedeationSDKCalls";
	/**
	 * Set to zero by callAdapter and read through getCounter.
	 */
	private int counterAdapter=0;
	String zoneId="";
	InetAddress address=null;
	AlberenAdSDK alberenAdSDKa;
	/**
	 * Current row of allAdapter; the keys read from it are placement_id, extra_value, md5, url and
	 * campain_name.
	 */
	HashMap map;
	LinearLayout viewStub;
	String hostName;
	/**
	 * Set from the zone's entry in AlberenConstants.jsonForPriority by both callAdapterSDKPlus
	 * methods: an entry "3,7" gives priority1 "3" and priority2 "7", and an empty entry sets
	 * priority1 to checkStatusForAd79Call and leaves priority2 as it was.
	 */
	String priority1="";
	String priority2="";
	
/**
 * Ordered rows for the current zone, each a HashMap; replaced only when failAdapterAd runs at
 * index zero, so later indexes read the list loaded then.
 */
ArrayList allAdapter=new ArrayList();
String campainName = "";
	/**
	 * Answer of the most recent ViewVIsibleorNot walk; callAdapter reads it right after the call.
	 */
	boolean viewcondition=false;
	private int screenW=0;
	private int screenH=0;
	
	/**
	 * Parses the zone priority, then hands the request either to TyrooAdAdapter or to the shared
	 * walk at the given index, with viewStub as the container and a new AlberenAdSDK.
	 */
	public void callAdapterSDKPlusInterstitial(Context con,final String zoneId, LinearLayout viewStub,String contextT,AlberenAdSDK.AlberenCallbackListener alberenListener,AlberenSdkAdapter alberenSdkAdapter,int indexSdkAdapter)
	{
		try{
			String zonePriority = "";
			try{
		
				JSONObject jsonforPriority=new JSONObject(AlberenConstants.jsonForPriority);
			
				// optString gives an empty string when the zone has no entry, so a missing zone
				// takes the empty-entry branch below.
				zonePriority = jsonforPriority.optString(zoneId).toString();
			}catch(JSONException e){
				
			}
			if(zonePriority==null){
				String checkStatusForAd79Call = AlberenConstants.checkStatusForAd79Call;

			}else{
				if(zonePriority.length()==0){
					priority1 =AlberenConstants.checkStatusForAd79Call;
				}else{
					// An entry without a comma sets priority1, then throws on separated[1]; the
					// outer catch swallows it and the method carries on.
					String[] separated = zonePriority.split(",");
					priority1=separated[0];
					priority2=separated[1];
				}

			}
		}catch(Exception e)

		{}
		
		
		Database.getInstance().getMediationRunTimeTyroo(zoneId);
		this.viewStub=viewStub;
		// Linkage errors such as NoClassDefFoundError and VerifyError are caught as well as
		// Exception, so a missing or broken ad library ends the call quietly instead of crashing
		// the host app.
		try{
		// A non-empty allAdapterTyroo sends the request to TyrooAdAdapter with its static counter
		// reset to zero; otherwise failAdapterAd starts with the tag "0".
		if(AlberenConstants.allAdapterTyroo.size()>0)
		{
			TyrooAdAdapter.counterAdapterTyroo=0;
			TyrooAdAdapter.getInstance().failAdapterTyrooAd(con, viewStub,  zoneId,alberenListener,	    alberenSdkAdapter,indexSdkAdapter);	

		}
		else
		{ 
			failAdapterAd(con, viewStub,  zoneId, new AlberenAdSDK(),	    alberenSdkAdapter,indexSdkAdapter,"0");

		}
		}
		catch(ExceptionInInitializerError e){}
		catch(NoClassDefFoundError err){}
		catch (VerifyError err){}

		catch(Exception e)
	{}}

	/**
	 * Starts the walk at index zero. With no container, SessionManager.checktoAdShow must allow
	 * the ad first; a refusal is reported through onNoAdToShow and the method returns.
	 */
	public void callAdapter(Context con, ViewGroup nativeAdContainer,final String zoneId, AlberenAdSDK alberenAdSDK,AlberenSdkAdapter alberenSdkAdapter)
	{


		if(nativeAdContainer==null )
		{
			if(!SessionManager.checktoAdShow())
			{
				try{
					// The listener may be null; the exception is swallowed so the early return
					// still happens.
					alberenAdSDK.alberenListener.onNoAdToShow();
				}catch (NullPointerException e) {


				}catch (Exception e) {

				}
				return;

			}
		}
		alberenAdSDKa =alberenAdSDK;
		counterAdapter=0;
// Index zero makes failAdapterAd reload allAdapter for this zone.
int indexSdkAdapter =0;
		// When viewableState is set and a container is given, the walk starts only if the
		// container passes the visibility walk; if it fails, nothing is started and no listener is
		// called.
		if(AlberenConstants.viewableState)
		{

			if(nativeAdContainer==null) failAdapterAd(con, nativeAdContainer,  zoneId,alberenAdSDKa,	    alberenSdkAdapter,indexSdkAdapter,"1");
			else
			{
				// The walk leaves its answer in viewcondition instead of returning it, so it must
				// finish before that field is read on the next line.
				ViewVIsibleorNot(AlberenConstants.appContext,nativeAdContainer);
				if(viewcondition)failAdapterAd(con, nativeAdContainer,  zoneId,alberenAdSDKa,	    alberenSdkAdapter,indexSdkAdapter,"1");
			}
		}
		else failAdapterAd(con, nativeAdContainer,  zoneId,alberenAdSDKa,	    alberenSdkAdapter,indexSdkAdapter,"1");
	}





	/**
	 * Tries the row at indexSdkAdapter. Each branch first bumps that row's counter by its md5
	 * through Database.updateCounter, then builds an AdapterCallback whose flag is true when there
	 * is no container. It then passes the adapter this zone and index. An index at or past the
	 * list size does nothing.
	 */
	public void failAdapterAd(Context con, ViewGroup nativeAdContainer,final String zoneId, AlberenAdSDK alberenAdSDKa,AlberenSdkAdapter alberenSdkAdapter,int indexSdkAdapter,String From) 

	{

		try{try{
			
		
			// Only the first step of a walk reads Database, so every later index sees the same row
			// order.
			if(indexSdkAdapter==0){ 
			    allAdapter = Database.getInstance().getMediationRunTime(zoneId);
			}
				String placementId="";
				String adType="";
				String adSize="";
				String adformate="";
				this.zoneId=zoneId;
				String adCustomType="";


				if((allAdapter.size()>0) && (indexSdkAdapter<allAdapter.size())  )
				{

					try{
						 map =(HashMap) allAdapter.get(indexSdkAdapter);

						placementId = map.get("placement_id").toString();
						// extra_value holds type, format, size and custom type, comma separated.
						// For "AdmobBanner,banner,320x50,x", adType is AdmobBanner, adformate
						// banner, adSize 320x50 and adCustomType x. A single field leaves the
						// other three empty. With two or three fields, the fields set before the
						// missing index are kept and the catch swallows the error.
						String[] extraValues  = map.get("extra_value").toString().split(",");
						adType =extraValues [0];
						if(extraValues.length>1)
						{
							adformate=extraValues [1];
							adSize=extraValues [2];
							adCustomType=extraValues[3];
						}

					}catch(Exception e){
					}



					// Types match ignoring case. Interstitial types go through the
					// CallBackAdapter.AdapterCallbackListener onLoad call with the caller's
					// context. Banner and native types use their own show method with the
					// application context.
					if(adType.equalsIgnoreCase("AdmobInterstitial")) 
					{
						try{
							
						String md5 = map.get("md5").toString();
						Database.getInstance().updateCounter(md5);
						AdapterCallback adapterCallbackListener	 = new AdapterCallback(alberenAdSDKa,nativeAdContainer==null);

						CallBackAdapter.AdapterCallbackListener interstitialAdapter = new AdMobInterstitialAdapter();
						interstitialAdapter.onLoad(con, placementId, adapterCallbackListener, zoneId, nativeAdContainer, alberenSdkAdapter, indexSdkAdapter);
						}
						catch(ExceptionInInitializerError e){e.printStackTrace();}
						catch(NoClassDefFoundError err){err.printStackTrace();}
						catch (VerifyError err){err.printStackTrace();}
						catch(Exception e){e.printStackTrace();}
					}



					else if(adType.equalsIgnoreCase("FacebookInterstitial"))
					{
						try{
							
						String md5 =	map.get("md5").toString();
						Database.getInstance().updateCounter(md5);
						AdapterCallback adapterCallbackListener	 = new AdapterCallback(alberenAdSDKa,nativeAdContainer==null);

						CallBackAdapter.AdapterCallbackListener interstitialAdapter = new FaceBookInterstitialAdapter();
						interstitialAdapter.onLoad(con, placementId, adapterCallbackListener, zoneId, nativeAdContainer, alberenSdkAdapter, indexSdkAdapter);
						
						}
						catch(ExceptionInInitializerError e){e.printStackTrace();}
						catch(NoClassDefFoundError err){err.printStackTrace();}
						catch (VerifyError err){err.printStackTrace();}
						catch(Exception e){e.printStackTrace();}
					}




					else if(adType.equalsIgnoreCase("FacebookNative"))
					{
						try{
							String md5 =	map.get("md5").toString();
							Database.getInstance().updateCounter(md5);
							AdapterCallback adapterCallbackListener	 = new AdapterCallback(alberenAdSDKa,nativeAdContainer==null);
							FacebookNativeAdapter facebookNativeAdapter = new FacebookNativeAdapter(adapterCallbackListener);
							// Only the native branch trims the placement, format and size values
							// before use.
							facebookNativeAdapter.showNative(AlberenConstants.appContext,nativeAdContainer,placementId.trim(),adformate.trim(),adSize.trim(),zoneId,adCustomType, alberenSdkAdapter, indexSdkAdapter);
						
						
						}
						catch(ExceptionInInitializerError e){e.printStackTrace();}
						catch(NoClassDefFoundError err){err.printStackTrace();}
						catch (VerifyError err){err.printStackTrace();}
						catch(Exception e){e.printStackTrace();}

					}


					else if(adType.equalsIgnoreCase("AdmobBanner")) 

					{
							
							
						try{
							String md5 =	map.get("md5").toString();
							Database.getInstance().updateCounter(md5);
							AdapterCallback adapterCallbackListener	 = new AdapterCallback(alberenAdSDKa,nativeAdContainer==null);
							AdMobBannerAdapter adMobBannerAdapter = new AdMobBannerAdapter(adapterCallbackListener);
							adMobBannerAdapter.showAdmobBanner(AlberenConstants.appContext, placementId, nativeAdContainer, adformate, zoneId, alberenSdkAdapter, indexSdkAdapter);
						}
						catch(ExceptionInInitializerError e){e.printStackTrace();}
						catch(NoClassDefFoundError err){err.printStackTrace();}
						catch (VerifyError err){err.printStackTrace();}
						catch(Exception e){e.printStackTrace();}

					}else if(adType.equalsIgnoreCase("FacebookBanner")) 

					{
						try{
							
						String md5 =	map.get("md5").toString();
						Database.getInstance().updateCounter(md5);
						AdapterCallback adapterCallbackListener	 = new AdapterCallback(alberenAdSDKa,nativeAdContainer==null);
						FacebookBannerAdapter facebookBannerAdapter = new FacebookBannerAdapter(adapterCallbackListener);
						facebookBannerAdapter.showFbBanner(AlberenConstants.appContext, placementId, nativeAdContainer, adformate, zoneId, alberenSdkAdapter, indexSdkAdapter);
						}catch(ExceptionInInitializerError e){e.printStackTrace();}
						catch(NoClassDefFoundError err){err.printStackTrace();}
						catch (VerifyError err){err.printStackTrace();}
						catch(Exception e){e.printStackTrace();}
					}


				     else if(adType.equalsIgnoreCase("MoPubBanner")) 

					{
				    	 try{
				    		 String md5 =	map.get("md5").toString();
				    		 Database.getInstance().updateCounter(md5);
				    		 AdapterCallback adapterCallbackListener	 = new AdapterCallback(alberenAdSDKa,nativeAdContainer==null);
				    		 MoPubBannerAdapter moPubBanner=new MoPubBannerAdapter(adapterCallbackListener);
				    		 moPubBanner.showMoPubBanner(AlberenConstants.appContext, placementId, nativeAdContainer, adformate, zoneId, alberenSdkAdapter, indexSdkAdapter);
							}catch(ExceptionInInitializerError e){e.printStackTrace();}
							catch(NoClassDefFoundError err){err.printStackTrace();}
							catch (VerifyError err){err.printStackTrace();}
							catch(Exception e){e.printStackTrace();}
					}

				     else if(adType.equalsIgnoreCase("MoPubInterstitial"))
			 			{
				    	 try{
								
							String md5 =	map.get("md5").toString();
							Database.getInstance().updateCounter(md5);
							AdapterCallback adapterCallbackListener	 = new AdapterCallback(alberenAdSDKa,nativeAdContainer==null);

							CallBackAdapter.AdapterCallbackListener interstitialAdapter = new MoPubInterstitialAdapter();
							interstitialAdapter.onLoad(con, placementId, adapterCallbackListener, zoneId, nativeAdContainer, alberenSdkAdapter, indexSdkAdapter);
							
					     }catch(ExceptionInInitializerError e){e.printStackTrace();}
							catch(NoClassDefFoundError err){err.printStackTrace();}
							catch (VerifyError err){err.printStackTrace();}
							catch(Exception e){e.printStackTrace();}
			   		}
					else
					{  
						// Any other type is served as the SDK's own ad when the row's url is
						// longer than one character; otherwise nothing happens.
						if((map.get("url").toString()).length()>1)
						{
							 
							String	md5=	map.get("md5").toString();
							Database.getInstance().updateCounter(md5);
							// A positive count means a banner exists for this zone, so the ad is
							// shown; zero reports a miss and moves to the next row.
							int count = Database.getInstance().getBannerDetail("", zoneId, "2", "");
							hostName=getDomainName((map.get("url").toString()));
										
							campainName=	map.get("campain_name").toString();
							// An empty campaign name falls back to the url's host, or to "S2S"
							// when the url cannot be parsed.
							if(campainName.length()>0) campainName=campainName;
							else	campainName=hostName;

							if(count>0)
							{
								// With a container, the ad is drawn in place; without one,
								// DisplayAds is launched as an activity and given the zone, index
								// and source through extras.
								if(nativeAdContainer!=null){
									new DisplayAds().customViewFromMediation(AlberenConstants.appContext, nativeAdContainer, "nativeAd", zoneId, alberenSdkAdapter, indexSdkAdapter,alberenAdSDKa);
								}else{

									Intent intent = new Intent();
									intent.putExtra("zoneId", ""+zoneId);
									intent.putExtra("adLocation", "mid");
									intent.putExtra("index", ""+indexSdkAdapter);
									intent.putExtra("adfrom", "2");
									intent.setClass(AlberenConstants.appContext, DisplayAds.class);
									// FLAG_ACTIVITY_NEW_TASK is needed because the activity is
									// started from the application context, not from an Activity.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									AlberenConstants.appContext.startActivity(intent);

								}

							}
							else
							{
								// The miss report runs on the tracking pool's thread so it does
								// not block the walk. The next row is then tried: a miss at index
								// 2 tries index 3, and an index past the end stops at the size
								// check.
								TrackingProcessor track = new TrackingProcessor(AlberenConstants.AjMediationMisUrl+"&en="+hostName+"&zid="+zoneId,"","");
								TrackingPool.getExecutorThread().execute(track);
								 if(nativeAdContainer!=null) failAdapterAd(AlberenConstants.appContext,nativeAdContainer,zoneId,alberenAdSDKa,	    alberenSdkAdapter,(indexSdkAdapter+1),"5");
								 else failAdapterAd(AlberenConstants.appContext,null,zoneId, alberenAdSDKa,	    alberenSdkAdapter,(indexSdkAdapter+1),"5");

							}
						}
					}
				}
		

		}catch(Exception e){}			}

		catch(ExceptionInInitializerError e){}
		catch(NoClassDefFoundError err){}
		catch (VerifyError err){}
	}

	








	/**
	 * Same priority parsing as the interstitial entry point, but it always continues through
	 * callAdapter with viewStub as the native container.
	 */
	public void callAdapterSDKPlusNative(Context context,LinearLayout viewStub,String zoneId,AlberenAdSDK.AlberenCallbackListener alberenListener,AlberenSdkAdapter alberenSdkAdapter, int indexSdkAdapter)
	{


		try{
			String zonePriority = "";
			try{
			
				JSONObject jsonforPriority=new JSONObject(AlberenConstants.jsonForPriority);
				zonePriority = jsonforPriority.optString(zoneId).toString();
			}catch(JSONException e){
				
			}
			if(zonePriority==null){
				String checkStatusForAd79Call = AlberenConstants.checkStatusForAd79Call;

			}else{
				if(zonePriority.length()==0){
					priority1 = AlberenConstants.checkStatusForAd79Call;
				}else{
					String[] separated = zonePriority.split(",");
					priority1=separated[0];
					priority2=separated[1];
				}
				
			}

		}catch(Exception e){}
		// Runs the shared callAdapter path with a new SDK object, which reports to the SDK's one
		// listener.
		callAdapter( 	context,  viewStub,  zoneId,                     new AlberenAdSDK(),  alberenSdkAdapter);

	
	}






	/**
	 * Returns the host part of url, or "S2S" when any exception is thrown while parsing; a parsed
	 * url with no host gives an empty string.
	 */
	public static String  getDomainName(String url)
	{
		String domain;


		try {
			URL uri = new URL(url);
			domain = uri.getHost();
		}catch(MalformedURLException e){
			domain="S2S";
		}
		catch(Exception e){
			domain="S2S";
		}


		return domain ;
	}



	/**
	 * Returns the value callAdapter last reset.
	 */
	public int getCounter()
	{
		return counterAdapter;
	}



	
	/***** Calculate View is visible or not****/
	
	@SuppressLint("NewApi")
	private boolean Rect(ViewGroup viewcheck) {

		// False when the view lies wholly left of or above the screen, or its top-left corner is
		// past the screen's width or height. On a 1080x1920 screen, a view at x=-300 with width
		// 200 ends at -100 and fails, as does a view at y=2000.
		boolean visible = true;
		int[] coordinates = {-1, -1};

		viewcheck.getLocationOnScreen(coordinates);

		if ((coordinates[0] + viewcheck.getWidth()) < 0) {
			visible = false;
		}

		else if ((coordinates[1] + viewcheck.getHeight()) < 0) {
			visible = false;
		}else {
			WindowManager wm = (WindowManager) AlberenConstants.appContext
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			try {
				Point size = new Point();
				display.getSize(size);
				// Screen size is read again on every check and kept in fields.
				screenW = size.x;
				screenH = size.y;
			} catch (java.lang.NoSuchMethodError ignore) { // Older device
				screenW = display.getWidth();
				screenH = display.getHeight();
			}
			if (coordinates[0] > screenW || coordinates[1] > screenH) {
				visible = false;
			}
		}
		return visible;
	}



	/**
	 * The view must be shown, have alpha exactly 1.0 (0.99 fails) and pass Rect. Then its parent
	 * must pass checkParentAlpha and is walked the same way, up the tree. The answer is true only
	 * when the top of the view tree is reached with no check failing.
	 */
	@SuppressLint("NewApi")
	public void ViewVIsibleorNot( Context thiscontext,ViewGroup viewcheck ){

		if (viewcheck.isShown() && viewcheck.getAlpha() == 1.0 &&
				Rect(viewcheck)){

			ViewParent vp = viewcheck.getParent();
			// The top ViewParent is the window root, which is not a ViewGroup; it is matched by
			// its class name and treated as no parent, which ends the walk as visible.
			if( vp.toString().contains("android.view.ViewRootImpl"))vp=null;

			if( vp!=null){
				if (checkParentAlpha(vp))
				{
					ViewGroup vgp = (ViewGroup) vp ;
					// The parent is checked with the full test, including isShown and its screen
					// position, not just its alpha.
					ViewVIsibleorNot( thiscontext,vgp);
				}
				else{
					

					viewcondition=false;		

				}

			}
			else{
			

				viewcondition=true;	

			}

		}
		else{
			
			viewcondition=false;	

		}


	}


	/**
	 * A parent that is a View passes only with alpha exactly 1.0; a ViewParent that is not a View
	 * gives false. Each instanceof test is tried in order, and the first match decides.
	 */
	@SuppressLint("NewApi")
	private boolean checkParentAlpha(ViewParent vp)
	{
		boolean returnVal=true;
		if(vp instanceof LinearLayout)
		{
			LinearLayout parentView = (LinearLayout) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		else if(vp instanceof RelativeLayout)
		{
			RelativeLayout parentView = (RelativeLayout) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		else if(vp instanceof ScrollView)
		{
			ScrollView parentView = (ScrollView) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		else if(vp instanceof View)
		{
			View parentView = (View) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		else if(vp instanceof ViewGroup)
		{
			ViewGroup parentView = (ViewGroup) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		else if(vp instanceof GridLayout)
		{
			GridLayout parentView = (GridLayout) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		else if(vp instanceof GridView)
		{
			GridView parentView = (GridView) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		else if(vp instanceof FrameLayout)
		{
			FrameLayout parentView = (FrameLayout) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		else if(vp instanceof TableLayout)
		{
			TableLayout parentView = (TableLayout) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		else if(vp instanceof TableRow)
		{
			TableRow parentView = (TableRow) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		else if(vp instanceof ListView)
		{
			ListView parentView = (ListView) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		else if(vp instanceof ExpandableListView)
		{
			ExpandableListView parentView = (ExpandableListView) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		else if(vp instanceof HorizontalScrollView)
		{
			ImageView parentView = (ImageView) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		
		
		else if(vp instanceof GestureOverlayView)
		{
			GestureOverlayView parentView = (GestureOverlayView) vp;
			if(parentView.getAlpha()!=1.0)returnVal=false;
		}
		
		else {
			returnVal=false; 

		}
		return returnVal;

	
}
}
