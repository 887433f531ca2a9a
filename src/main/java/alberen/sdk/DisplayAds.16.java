package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.alberen.AlberenShakeService;
import com.alberen.sdkadapter.AlberenSdkAdapter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi") public class DisplayAds extends Activity implements AudioManager.OnAudioFocusChangeListener
{
	public static String strLocBanner = "";
	public ViewGroup customLayout;
	
	int indexSdkAdaptera;
	AlberenAdSDK alberenAdSDK;
	AlberenSdkAdapter alberenSdkAdaptera;
	
	String eCardBanner = "";
	
	
	Timer timerKeepingSplashVisible;
	int iTimeOut;
	int iKeepingSplashVisibleTimeOut;
	int iDisplaySkipButtonOnVideoAfterPeriod;
	boolean boolSkipButtonClicked;
	
	Handler mHandler;
	
	InputStream inps;
	
	String CampainNameMedition;
	String adFrom;
	
	/**
	 * Fetches an ad body off the UI thread. The params are the URL, a zone id and a native flag
	 * string. The result list holds the body, URL, zone id and flag at indexes 0 to 3.
	 */
	class NativeAsync extends AsyncTask<String, String, List<String>>
	{
		public List<String>LIST = new ArrayList<String>();
	
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		/**
		 * Any IOException leaves the list empty, including the one getInputStream throws for an
		 * error status. onPostExecute then fails on as.get(0), and its outer catch ends the
		 * callback with no tracking and no next activity.
		 */
		protected List<String> doInBackground(String... f_url)
		{
			try
			{
				URL url = new URL(f_url[0]);
				HttpURLConnection conn=(HttpURLConnection)url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();
				
				conn.getResponseCode();
				
				inps = conn.getInputStream();
				
				String abc = convertStreamToString(inps);
				LIST.add(abc);
				LIST.add(f_url[0]);
				LIST.add(f_url[1]);
				LIST.add(f_url[2]);
			}
			catch(IOException e){} 
			finally
		    {
				if(inps!=null)
				{
		            try 
		            {
		            	inps.close();
		            } 
		            catch(IOException e){}
				}
		    }
			return LIST;
		}

		protected void onPostExecute(List<String> as)
		{
			try
			{
				boolean nativeDisplay=false;
				try
				{
					nativeDisplay=Boolean.parseBoolean(as.get(3));
				}
				catch(Exception ex)
				{
				}
				
				// A body longer than 20 characters counts as a hit. A body of exactly 20
				// characters is handled as a miss.
				if (as.get(0).length() > 20)
				{
					// Mediation hit and miss tracking runs only when adFrom is "2".
					if(adFrom.equalsIgnoreCase("2"))
					{
						String topXZbsToSend="";
						// The tracking call is tagged "native" when the flag is true, otherwise
						// with strLocBanner.
						if(nativeDisplay)
							topXZbsToSend="native";
						else
							topXZbsToSend=strLocBanner;
						alberenAdSDK.OnVideoChecked("vs");
						/*******_____________________Tracking for Hit Medation___________________*******/
						sendTracking(AlberenConstants.AjMediationHitUrl + "&en="+ CampainNameMedition + "&zid=" + as.get(2),"",topXZbsToSend);
						/*******_____________________Tracking for Hit Medation___________________*******/
					}
					nativeCall(false, as.get(0), Boolean.parseBoolean(as.get(3)),eCardBanner);
					
				}
				else
				{
					String topXZbsToSend="";
					if(nativeDisplay)
						topXZbsToSend="native";
					else
						topXZbsToSend=strLocBanner;
					
					if(adFrom.equalsIgnoreCase("2"))
					{
						/*******_____________________Tracking for Miss Medation___________________*******/
						sendTracking(AlberenConstants.AjMediationMisUrl + "&en="+ CampainNameMedition + "&zid=" + as.get(2),"",topXZbsToSend);
						/*******_____________________Tracking for Miss Medation___________________*******/
						//checking if SDK-Adaptera is plugged-in
						if (alberenSdkAdaptera!=null)
						{
							
							AlberenShakeService.isStopShaking = true;
							alberenAdSDK.OnVideoChecked("error");
							alberenAdSDK.OnVideoChecked(CampainNameMedition);
							
							// This is incremented before the call, so failAdapterAd receives the
							// index after the one that just missed.
							++indexSdkAdaptera;
							
							alberenSdkAdaptera.failAdapterAd(AlberenConstants.appContext,customLayout,as.get(2),alberenAdSDK,alberenSdkAdaptera,indexSdkAdaptera,"7");
					    }
					}
					
					launchNextActivity(30,Boolean.parseBoolean(as.get(3)));
				}	
				
			}catch (Exception e) {}
		}
	}
		
	/**
	 * Uses the same request and result layout as NativeAsync. A hit is passed on with the request
	 * URL instead of eCardBanner, and a miss never notifies the adapter.
	 */
	class bannerAsync extends AsyncTask<String, String, List<String>>
	{
		public List<String>LIST = new ArrayList<String>();

		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		protected List<String> doInBackground(String... f_url)
		{
			try
			{
				URL url = new URL(f_url[0]);
				HttpURLConnection conn=(HttpURLConnection)url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();
								
				conn.getResponseCode();

				inps = conn.getInputStream();
				String abc = convertStreamToString(inps);
				LIST.add(abc);
				LIST.add(f_url[0]);
				LIST.add(f_url[1]);
				LIST.add(f_url[2]);

				
			}catch(ProtocolException ex) {
				
			}
			catch(IOException e) {
			}
			finally {
		           if(inps!=null) {
		            try {
		             inps.close();
		            } catch(IOException e) {}
		           }
		          }
			return LIST;
		}

		protected void onPostExecute(List<String> as)
		{
			try
			{
				boolean nativeDisplay=false;
				try
				{
					nativeDisplay=Boolean.parseBoolean(as.get(3));
				}
				catch(Exception ex)
				{
				}
				
				if (as.get(0).length() > 20)
				{
					
					if(adFrom.equalsIgnoreCase("2"))
					{
						String topXZbsToSend="";
						if(nativeDisplay)
							topXZbsToSend="native";
						else
							topXZbsToSend=strLocBanner;
						/*******_____________________Tracking for Hit Medation___________________*******/
						sendTracking(AlberenConstants.AjMediationHitUrl + "&en="+ CampainNameMedition + "&zid=" + as.get(2),"",topXZbsToSend);
						/*******_____________________Tracking for Hit Medation___________________*******/
					}
					bannerhanderSendMsg(false, as.get(0), Boolean.parseBoolean(as.get(3)), as.get(1));
				}
				else
				{
					String topXZbsToSend="";
					if(nativeDisplay)
						topXZbsToSend="native";
					else
						topXZbsToSend=strLocBanner;
					if(adFrom.equalsIgnoreCase("2")){
					
					/*******_____________________Tracking for Miss Medation___________________*******/
					sendTracking(AlberenConstants.AjMediationMisUrl + "&en="+ CampainNameMedition + "&zid=" + as.get(2),"",topXZbsToSend);
					/*******_____________________Tracking for Miss Medation___________________*******/
						
					}
					launchNextActivity(30,Boolean.parseBoolean(as.get(3)));
				}	
				
			}catch (Exception e) {}
		}
	}
	
	class TimerKeepingSplashVisible extends TimerTask
	{
		@SuppressLint("NewApi") public void run()
		{
			try
			{
				if(iTimeOut<iKeepingSplashVisibleTimeOut)
				{
					// Each run adds 100 to iTimeOut until it reaches iKeepingSplashVisibleTimeOut.
					iTimeOut+=100;
					
					// This is an exact match. The skip-button message fires only if
					// iDisplaySkipButtonOnVideoAfterPeriod is a multiple of 100 reached before
					// counting stops. For example, 3000 fires on the 30th run.
					if(iTimeOut==iDisplaySkipButtonOnVideoAfterPeriod)
					{
						if(mHandler!=null)
							mHandler.sendEmptyMessage(0);
					}
					
				}
				else
				{
					// Without a skip click the next activity is launched. After a click the
					// activity only finishes.
					if(boolSkipButtonClicked == false)
					{
						launchNextActivity(10,false);
						
						
						AlberenConstants.isCacheTimerRunning = false;
												
						// Cancelling the timer and resetting iTimeOut stops further runs, so this
						// branch executes once per timer.
						if(timerKeepingSplashVisible!=null)
						timerKeepingSplashVisible.cancel();
						timerKeepingSplashVisible=null;
						iTimeOut=0;
						
						// OnVideoChecked("adcl") runs on its own thread rather than on the timer
						// thread.
						Thread thread=new Thread(new Runnable()
						{
							@Override
							public void run()
							{	
								alberenAdSDK.OnVideoChecked("adcl");
								AlberenShakeService.isStopShaking = true;
							}
						});
						thread.start();
						
					}
					else
					{
						if(timerKeepingSplashVisible!=null)
						timerKeepingSplashVisible.cancel();
						timerKeepingSplashVisible=null;
						iTimeOut=0;
						
						AlberenConstants.isCacheTimerRunning = false;
						
						Thread thread=new Thread(new Runnable()
						{
							@Override
							public void run()
							{								
								alberenAdSDK.OnVideoChecked("adcl");
								
								AlberenShakeService.isStopShaking = true;
							}
						});
						thread.start();
						finish();
					}	
				}
			} 
			catch (Exception e)
			{
				DebugTrack.SendExceptionReport(e.toString(),"TimerKeepingSplashVisible()","","","","","DisplayAds",0);
			}
		}
	}
	/**
	 * These methods are exposed to page JavaScript. Both bodies are empty, so calls from the page
	 * have no effect here.
	 */
	public class WebAppInterface1 {
	    Context mContext;
	    /** Instantiate the interface and set the context */
	    WebAppInterface1(Context c) {
	        mContext = c;
	    }
	    @JavascriptInterface
	    public void closeAd(String toast) {
	    }
	    
	    @JavascriptInterface
	    public void clickOnAdEvent(String str) {
	    }
	}
	
}
