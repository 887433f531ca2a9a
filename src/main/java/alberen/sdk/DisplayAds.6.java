package alberen.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

@SuppressLint("NewApi")
public class DisplayAds extends Activity implements
		AudioManager.OnAudioFocusChangeListener {
	public static String strLogURL = "";
	public static String strLocBanner = "";
	RelativeLayout footerRelativeLayout;
	Context mContext;
	MediaPlayer mpevent;
	ImageView muteUnMute;
	String strSLogURL;
	String strZId;
	public String strlocation;
	RelativeLayout timeRemainingRelativeLayout;
	ImageView unmLand;
	ImageView unmLand0;
	ImageView unmPort;
	ImageView unmPort0;
	String strBPath = "";
	String strDownloadUrl = "";
	String vastMuteUrl = "";
	String vastUnMuteUrl = "";
	int iKeepingSplashVisibleTimeOut;
	boolean flagmute;
	String CampainNameMedition;
	String adFrom;

	private void muteButtonListener() {
		try {

			unmPort.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When flagmute is true, audio is currently on, so a tap mutes it and clears
					// the flag. The next tap restores it.
					if (flagmute) {
						muteIcon(LogoDrawable.Mute.decodeImage(mContext),
								false, 0);
						// A URL shorter than 5 characters falls back to the shared constant.
						// Tracking is sent only for URLs longer than 10, so a short fallback sends
						// nothing.
						if(vastMuteUrl.length()<5){
						vastMuteUrl = AlberenConstants.MuteTrakUrl;
						}
						if(vastMuteUrl.length()>10){
						sendTracking(vastMuteUrl, "","");
						}
					} else {
						muteIcon(LogoDrawable.UnMute.decodeImage(mContext),
								true, 1);
						
						if(vastUnMuteUrl.length()<5){
							vastUnMuteUrl = AlberenConstants.UnMuteTrakUrl;
							}
							if(vastUnMuteUrl.length()>10){
							sendTracking(vastUnMuteUrl, "","");
							}
					}

				}
			});

			unmLand.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (flagmute) {
						muteIcon(LogoDrawable.Mute.decodeImage(mContext),
								false, 0);
						if(vastMuteUrl.length()<5){
						vastMuteUrl = AlberenConstants.MuteTrakUrl;
						}
						if(vastMuteUrl.length()>10){
						sendTracking(vastMuteUrl, "","");
						}
					} else {
						muteIcon(LogoDrawable.UnMute.decodeImage(mContext),
								true, 1);
						if(vastUnMuteUrl.length()<5){
							vastUnMuteUrl = AlberenConstants.UnMuteTrakUrl;
							}
							if(vastUnMuteUrl.length()>10){
							sendTracking(vastUnMuteUrl, "","");
							}
					}

				}
			});
			unmLand0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (flagmute) {
						muteIcon(LogoDrawable.Mute.decodeImage(mContext),
								false, 0);
						if(vastMuteUrl.length()<5){
						vastMuteUrl = AlberenConstants.MuteTrakUrl;
						}
						if(vastMuteUrl.length()>10){
						sendTracking(vastMuteUrl, "","");
						}
					} else {
						muteIcon(LogoDrawable.UnMute.decodeImage(mContext),
								true, 1);
						if(vastUnMuteUrl.length()<5){
							vastUnMuteUrl = AlberenConstants.UnMuteTrakUrl;
							}
							if(vastUnMuteUrl.length()>10){
							sendTracking(vastUnMuteUrl, "","");
							}
					}

				}
			});
			unmPort0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (flagmute) {
						muteIcon(LogoDrawable.Mute.decodeImage(mContext),
								false, 0);
						if(vastMuteUrl.length()<5){
							vastMuteUrl = AlberenConstants.MuteTrakUrl;
							}
							if(vastMuteUrl.length()>10){
							sendTracking(vastMuteUrl, "","");
							}
					} else {
						muteIcon(LogoDrawable.UnMute.decodeImage(mContext),
								true, 1);
						if(vastUnMuteUrl.length()<5){
							vastUnMuteUrl = AlberenConstants.UnMuteTrakUrl;
							}
							if(vastUnMuteUrl.length()>10){
							sendTracking(vastUnMuteUrl, "","");
							}
					}

				}
			});

		} catch (Exception e) {
			DebugTrack.SendExceptionReport(e.toString(), "muteButtonListener()", "", "", "",
					"", "DisplayAds", 0);
		}
	}

	/**
	 * All four icons are updated together so the portrait and landscape variants stay in step. vol
	 * is 0 or 1, which is silent or full player volume.
	 */
	private void muteIcon(Drawable icon_id, boolean flag, int vol) {
		try {
			unmPort.setImageDrawable(icon_id);
			unmPort0.setImageDrawable(icon_id);
			unmLand.setImageDrawable(icon_id);
			unmLand0.setImageDrawable(icon_id);
			flagmute = flag;
			// With no player the icons and flag still change, so the next player state depends on
			// flagmute alone.
			if (mpevent != null)
				mpevent.setVolume(vol, vol);
		} catch (Exception e) {
		}
	}

	private void sendMraidTracking(String event, String strlocation,
			String unique, String logurl) {
		try {
			String bannerId = "";
			String zoneId = "";
			// pick the bannerid and zoneid parameters out of the log url's query
			for (int i = 0; i < logurl.split("\\?")[1].split("\\&").length; i++) {
				if (logurl.split("\\?")[1].split("\\&")[i].toString().contains("bannerid")) {
					// The whole "bannerid=..." pair is kept, not just its value, because it
					// replaces the placeholder pair "bid=000" below. If several parameters match,
					// the last one wins.
					bannerId = logurl.split("\\?")[1].split("\\&")[i].toString();
				}
				if (logurl.split("\\?")[1].split("\\&")[i].toString().contains("zoneid")) {
					zoneId = logurl.split("\\?")[1].split("\\&")[i].toString();
				}
			}
			// A missing parameter leaves bannerId or zoneId empty, so the placeholder pair is
			// removed rather than filled in.
			String strMraidTracking = AlberenConstants.strMraidtrackingUrl
					.replace("bid=000", bannerId).replace("zid=0000", zoneId);
			strMraidTracking = strMraidTracking.replace("me=open", "event=" + event);
			strMraidTracking = strMraidTracking.replace("bl=", "bl=" + strlocation);
			strMraidTracking = strMraidTracking.replace("unique=1", "unique=" + unique);
			sendTracking(strMraidTracking + "&"
					+ AlberenConstants.replaceParameter, "MraidTracking", strlocation);
		} catch (Exception e) {
		}
	}

	public void displayInterstitial(String adUrlZoneId, boolean isNativeAd,
			String EcardBanner) {
		try {
			// Interstitials show the footer but hide the mute control and the countdown.
			if (footerRelativeLayout != null) {
				footerRelativeLayout.setVisibility(View.VISIBLE);
				muteUnMute.setVisibility(View.INVISIBLE);
				timeRemainingRelativeLayout.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
		try {

			if (!isNativeAd)
				SessionManager.saveTimeInterval();

			DisplayAds.strLogURL = strSLogURL;
			
			if(adFrom.equalsIgnoreCase("2")){
            	hitMeditionAndRemoveBanner();
            }else{
            	hit79MeditionAndRemoveBanner();
            }
			
			String loc ="";
			
			if(isNativeAd){
				
				 loc = "native";
				 
			 }else{
				 
				 loc = strLocBanner;
			 }
			
			// When prefetch is "false", the content comes from BannerDetail's download URL.
			// Otherwise it comes from the locally stored strBPath.
			if (BannerDetail.getInstance().getBannerPreFetch()
					.equalsIgnoreCase("false")) {
				
				if (!BannerDetail.getInstance().getDownloadUrl()
						.equalsIgnoreCase("")) {
					iKeepingSplashVisibleTimeOut = Integer
							.parseInt(AlberenConstants.strAdToCloseAfter);
				
					String html = BannerDetail.getInstance().getDownloadUrl();
					if (strBPath.contains("htmlPath")) {
						if (Uri.parse(html).getScheme() == null) {
							String strDecrypt = new String(Base64.decode(html,
									Base64.DEFAULT));
							strDecrypt = strDecrypt.replace("{bannerlocation}", ""+loc);
							strDecrypt = MacroHandling.MacroReplacing(
									strDecrypt, "html");
							
							nativeCall(false, strDecrypt, isNativeAd, EcardBanner);
							
							 if(adFrom.equalsIgnoreCase("2")){
								 sendTracking(AlberenConstants.AjMediationHitUrl
										 + "&en="+CampainNameMedition+"&zid="+adUrlZoneId, "",loc); 
								 }
						} else {
							html = html.replace("{bannerlocation}", ""
									+ strlocation);
							html = MacroHandling.MacroReplacing(html, "url");
							new NativeAsync().execute(html,
									adUrlZoneId, "" + isNativeAd);
						}
					} else {
						nativeCall(true, html, isNativeAd, EcardBanner);
					}
				}

			} else {
				if ((strBPath.equals("") || strBPath.equalsIgnoreCase("file://"))) {
					// no banner path to show
				} else {
					AlberenConstants.changeDisplayCounter = true;
					if (strBPath.contains("htmlPath")) {
						// The prefetched HTML path gets 5000 added to the configured close-after
						// value. Every other path uses the configured value unchanged.
						iKeepingSplashVisibleTimeOut = Integer.parseInt(AlberenConstants.strAdToCloseAfter) + 5000;
						try {
							String strDecodeLoc = strBPath.split("file://htmlPath-")[1];
							// A payload with no URI scheme is taken as Base64-encoded markup. One
							// with a scheme is fetched as a URL through NativeAsync.
							if (Uri.parse(strDecodeLoc).getScheme() == null) {
								String strDecrypt = new String(Base64.decode(
										strDecodeLoc, Base64.DEFAULT));
								strDecrypt = strDecrypt.replace("{bannerlocation}", ""+loc);
								strDecrypt = MacroHandling.MacroReplacing(
										strDecrypt, "html");
								nativeCall(false, strDecrypt, isNativeAd,
										EcardBanner);
								 if(adFrom.equalsIgnoreCase("2")){
									 sendTracking(AlberenConstants.AjMediationHitUrl
											 + "&en="+CampainNameMedition+"&zid="+adUrlZoneId, "",loc); 
									 }
							} else {

								strDecodeLoc = strDecodeLoc.replace("{bannerlocation}", ""
										+ strlocation);
								String strDecodeLoc1 = MacroHandling
										.MacroReplacing(strDecodeLoc, "url");
								new NativeAsync().execute(strDecodeLoc1,
										adUrlZoneId, "" + isNativeAd);
							}
						} catch (Exception e) {
							DebugTrack.SendExceptionReport(e.toString(),
									"displayInterstitial", strDownloadUrl,
									AlberenConstants.strPublisherId,
									strZId, "", "DisplayAds",
									1946);
						}

					} else {
						if(adFrom.equalsIgnoreCase("2")){
							 sendTracking(AlberenConstants.AjMediationHitUrl
									 + "&en="+CampainNameMedition+"&zid="+adUrlZoneId, "",loc); 
							 }
						// The scheme is stripped to get a filesystem path. If the file is absent,
						// the drawable is built with a null bitmap.
						File imgFile = new File(strBPath.replace("file://", ""));
						Bitmap myBitmap = null;
						if (imgFile.exists()) {
							myBitmap = BitmapFactory.decodeFile(imgFile
									.getAbsolutePath());
						}
						BitmapDrawable bDrawable = new BitmapDrawable(AlberenConstants.appContext
								.getResources(), myBitmap);
						int height = bDrawable.getIntrinsicHeight();
						float fImageHeight = convertDpToPixel(height,
								AlberenConstants.appContext);
						// Get display
						Display display = null;
						try{
							display = ((Activity) AlberenConstants.appContext).getWindowManager()
								.getDefaultDisplay();
						}catch(Exception e){}
						// This lookup runs after the appContext one and overrides it when it
						// succeeds. If both fail, display stays null and the outer catch ends the
						// method silently.
						try{
							display = this.getWindowManager()
								.getDefaultDisplay();
						}catch(Exception e){}
						
						int DisplayHeight = display.getHeight();

						float DisplayHeight1 = convertPixelsToDp(DisplayHeight,
								AlberenConstants.appContext);
						// The screen height is in pixels and fImageHeight is the image height
						// after dp-to-pixel conversion. For example, a 1920 screen and a 1700
						// image give 220, which is under 300, so the image is stretched to the
						// screen height.
						float fheightDiff = DisplayHeight - fImageHeight;

						// An image taller than the screen, or within 300 of its height, is sized
						// to the screen height in dp. Only a clearly shorter image keeps its own
						// intrinsic height.
						if (fImageHeight > DisplayHeight) {

							iKeepingSplashVisibleTimeOut = Integer
									.parseInt(AlberenConstants.strAdToCloseAfter);

							// The scheme is added back because the img src in the generated HTML
							// needs a file URL.
							if (!strBPath.contains("file://")) {
								strBPath = "file://" + strBPath;
							}

							String screenDimenssionHtml = "<html><head><script></script></head><body style='text-align: center;  padding-left: 1px; padding-right: 1px; margin:0px; vertical-align: center;'> <img src ='"
									+ strBPath
									+ "' width='100%' height=\""
									+ DisplayHeight1 + "\" /></body></html>";
							nativeCall(false, screenDimenssionHtml, isNativeAd,
									EcardBanner);
						} else if (fheightDiff < 300) {

							iKeepingSplashVisibleTimeOut = Integer
									.parseInt(AlberenConstants.strAdToCloseAfter);

							if (!strBPath.contains("file://")) {
								strBPath = "file://" + strBPath;
							}

							String screenDimenssionHtml = "<html><head><script></script></head><body style='text-align: center;  padding-left: 1px; padding-right: 1px; margin:0px; vertical-align: center;'> <img src ='"
									+ strBPath
									+ "' width='100%' height=\""
									+ DisplayHeight1 + "\" /></body></html>";
							nativeCall(false, screenDimenssionHtml, isNativeAd,
									EcardBanner);
						} else {

							iKeepingSplashVisibleTimeOut = Integer
									.parseInt(AlberenConstants.strAdToCloseAfter);

							if (!strBPath.contains("file://")) {
								strBPath = "file://" + strBPath;
							}

							String HTML_FORMAT_IMAGE = "<html><head><script></script></head><body style='text-align: center;  padding-left: 1px; padding-right: 1px; margin:0px; vertical-align: center;'> <img src ='"
									+ strBPath
									+ "' width='100%' height=\""
									+ height
									+ "\" /></body></html>";

							nativeCall(false, HTML_FORMAT_IMAGE, isNativeAd,
									EcardBanner);

						}
					}
				}
			}

		} catch (Exception e) {
		}
	}

}
