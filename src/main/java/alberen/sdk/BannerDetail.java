/*
 * Holds one lazily created, process-wide set of string fields describing the current ad: click,
 * log and tracking URLs, video and VAST tracking URLs, native-ad text, campaign data and logo
 * paths. Most setters store their argument as given. A few replace an empty string with a default
 * from AlberenConstants. Some also copy the value into static fields of AlberenConstants, so those
 * calls change state outside this object. setVastJson parses a JSON string and passes its values
 * to the four VAST setters.
 */
package alberen.sdk;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class BannerDetail {
	/**
	 * The one shared instance; it stays null until the first getInstance call creates it.
	 */
	private static BannerDetail _instance;
	/**
	 * Every field starts as the empty string, so a getter returns "" rather than null until its
	 * setter is called.
	 */
	String clickUrl ="",logUrl="",bannerPath="",clickTrackUrl="",downloadUrl="";
	String videoTackUrl = "";
	String videoStartTackUrl = "";
	String videoFirstTackUrl = "";
	String videoSecondTackUrl = "";
	String videoMidTackUrl = "";
	String videoCompleteTackUrl = "";
	String bannerId = "";
	String zoneId = "";
	String bannerType = "";
	/**
	 * Sizes, times and ratios are kept as strings; any conversion to numbers is left to the code
	 * that reads them.
	 */
	String bannerHeight = "" ;
	String bannerWidth = "" ;
	String bannerSkipTime = "" ;
	String canpainName = "" ;
	String canpainPath50 = "" ;
	String canpainPath250 = "" ;
	String canpainType50 = "" ;
	String canpainType250 = "" ;
	String eCardBanner = "" ;
	String videoAnnotation = "" ;
	//Native Ad
	String nativeAdClickUrl = "" ;
	String nativeAdRating = "" ;
	String nativeAdTitle = "" ;
	String nativeAdSubTitle = "" ;
	String nativeAdCreativeUrl = "" ;
	String nativeAdBottomText = "" ;
	String nativeAdEarnvalue = "" ;
	String bannerSkipText = ""; //for Skip Text
	String bannerPreFetch = ""; //for Pre Fetch
	String bannerClickTime = ""; //for Click Time
	String bannerRatio = ""; //for Aspect Ratio
	String bannerCondition = ""; //for Condition
	String crossTime = ""; // cross time 
	String path50Banner = "";
	String hashTag = "";
	String imageContentType = "";
	//Vast 
	String vastMute = "";
	String vastUnMute = "";
	String vastClick = "";
	String vastClose = "";
	//Vast End
	
	//79 logo
	String logo79 ="";
	String logoThirdParty = "";
	String logoThirdPartyPosition = "";
	
	String localPathlogo79 ="";
	String localPathThirdParty = "";

	
	/**
	 * Private, so instances can be obtained only through getInstance.
	 */
	private BannerDetail(){}

	/**
	 * Creates the instance on the first call and returns the same object afterwards; any exception
	 * during creation is swallowed, and the current value of _instance is returned.
	 */
	public static BannerDetail getInstance(){
		try{
			if(null == _instance){
				_instance  = new BannerDetail();
			}
		}catch(Exception ex){}
		return _instance;	
	}
	
	
	public String getImageContentType() {
		return imageContentType;
	}

	public void setImageContentType(String imageContentType) {
		this.imageContentType = imageContentType;
	}

	public String getHashTag() {
		return hashTag;
	}

	public void setHashTag(String hashTag) {
		this.hashTag = hashTag;
	}

	public String getNativeAdClickUrl() {
		return nativeAdClickUrl;
	}

	public void setNativeAdClickUrl(String nativeAdClickUrl) {
		this.nativeAdClickUrl = nativeAdClickUrl;
	}

	public String getNativeAdRating() {
		return nativeAdRating;
	}

	public void setNativeAdRating(String nativeAdRating) {
		this.nativeAdRating = nativeAdRating;
	}

	public String getNativeAdTitle() {
		return nativeAdTitle;
	}

	public void setNativeAdTitle(String nativeAdTitle) {
		this.nativeAdTitle = nativeAdTitle;
	}

	public String getNativeAdSubTitle() {
		return nativeAdSubTitle;
	}

	public void setNativeAdSubTitle(String nativeAdSubTitle) {
		this.nativeAdSubTitle = nativeAdSubTitle;
	}

	public String getNativeAdCreativeUrl() {
		return nativeAdCreativeUrl;
	}

	public void setNativeAdCreativeUrl(String nativeAdCreativeUrl) {
		this.nativeAdCreativeUrl = nativeAdCreativeUrl;
	}

	public String getNativeAdBottomText() {
		return nativeAdBottomText;
	}

	public void setNativeAdBottomText(String nativeAdBottomText) {
		this.nativeAdBottomText = nativeAdBottomText;
	}

	public String getNativeAdEarnvalue() {
		return nativeAdEarnvalue;
	}

	public void setNativeAdEarnvalue(String nativeAdEarnvalue) {
		this.nativeAdEarnvalue = nativeAdEarnvalue;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public String getLogUrl() {
		return logUrl;
	}

	public void setLogUrl(String logUrl) {
		this.logUrl = logUrl;
	}

	public String getBannerPath() {
		return bannerPath;
	}

	public void setBannerPath(String bannerPath) {
		this.bannerPath = bannerPath;
	}

	public String getClickTrackUrl() {
		return clickTrackUrl;
	}

	public void setClickTrackUrl(String clickTrackUrl) {
		this.clickTrackUrl = clickTrackUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getVideoTackUrl() {
		return videoTackUrl;
	}

	public void setVideoTackUrl(String videoTackUrl) {
		this.videoTackUrl = videoTackUrl;
	}
	
	public String getVideoStartTackUrl() {
		return videoStartTackUrl;
	}

	public void setVideoStartTackUrl(String videoStartTackUrl) {
		this.videoStartTackUrl = videoStartTackUrl;
	}

	public String getVideoFirstTackUrl() {
		return videoFirstTackUrl;
	}

	public void setVideoFirstTackUrl(String videoFirstTackUrl) {
		this.videoFirstTackUrl = videoFirstTackUrl;
	}

	public String getVideoSecondTackUrl() {
		return videoSecondTackUrl;
	}

	public void setVideoSecondTackUrl(String videoSecondTackUrl) {
		this.videoSecondTackUrl = videoSecondTackUrl;
	}

	public String getVideoMidTackUrl() {
		return videoMidTackUrl;
	}

	public void setVideoMidTackUrl(String videoMidTackUrl) {
		this.videoMidTackUrl = videoMidTackUrl;
	}

	public String getVideoCompleteTackUrl() {
		return videoCompleteTackUrl;
	}

	public void setVideoCompleteTackUrl(String videoCompleteTackUrl) {
		this.videoCompleteTackUrl = videoCompleteTackUrl;
	}

	public String getBannerId() {
		return bannerId;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getBannerType() {
		return bannerType;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}

	public String getBannerHeight() {
		return bannerHeight;
	}

	public void setBannerHeight(String bannerHeight) {
		this.bannerHeight = bannerHeight;
	}

	public String getBannerSkipTime() {
		return bannerSkipTime;
	}

	/**
	 * An empty string falls back to AlberenConstants.strAdToCloseAfter, so "" stores that default
	 * while "5" is stored as "5"; a null argument throws NullPointerException from length().
	 */
	public void setBannerSkipTime(String bannerSkipTime) {
		if(bannerSkipTime.length() > 0){
			this.bannerSkipTime = bannerSkipTime;
		}else{
			this.bannerSkipTime = AlberenConstants.strAdToCloseAfter;
		}
	}

	public String getCanpainName() {
		return canpainName;
	}

	public void setCanpainName(String canpainName) {
		this.canpainName = canpainName;
	}

	public String getCanpainPath50() {
		return canpainPath50;
	}

	public void setCanpainPath50(String canpainPath50) {
		this.canpainPath50 = canpainPath50;
	}

	public String getCanpainPath250() {
		return canpainPath250;
	}

	public void setCanpainPath250(String canpainPath250) {
		this.canpainPath250 = canpainPath250;
	}
	
	public String getCanpainType50() {
		return canpainType50;
	}

	public void setCanpainType50(String canpainType50) {
		this.canpainType50 = canpainType50;
	}

	public String getCanpainType250() {
		return canpainType250;
	}

	public void setCanpainType250(String canpainType250) {
		this.canpainType250 = canpainType250;
	}

	public String getBannerSkipText() {
		return bannerSkipText;
	}

	/**
	 * A non-empty value is also written to the static AlberenConstants.strSkipTextLaunchSplash. An
	 * empty value stores AlberenConstants.strSkipText and leaves the splash text unchanged.
	 */
	public void setBannerSkipText(String bannerSkipText) {
		if(bannerSkipText.length() > 0){
			this.bannerSkipText = bannerSkipText;
			AlberenConstants.strSkipTextLaunchSplash = bannerSkipText;
		}else{
			this.bannerSkipText = AlberenConstants.strSkipText;
		}
	}

	public String getBannerPreFetch() {
		return bannerPreFetch;
	}

	/**
	 * The static AlberenConstants.strPreFetch is overwritten before the field; unlike the skip and
	 * click setters there is no default, so "" is stored in both places.
	 */
	public void setBannerPreFetch(String bannerPreFetch) {
		AlberenConstants.strPreFetch = bannerPreFetch;
		this.bannerPreFetch = bannerPreFetch;
	}

	public String getBannerClickTime() {
		return bannerClickTime;
	}

	/**
	 * Same fallback pattern as the skip time: "" stores AlberenConstants.strClickTime, and any
	 * other value is stored as given.
	 */
	public void setBannerClickTime(String bannerClickTime) {
		if(bannerClickTime.length() > 0){
			this.bannerClickTime = bannerClickTime;
		}else{
			this.bannerClickTime = AlberenConstants.strClickTime;
		}
	}

	public String getBannerRatio() {
		return bannerRatio;
	}

	/**
	 * The value, even an empty one, is also copied into the static AlberenConstants.strRatio.
	 */
	public void setBannerRatio(String bannerRatio) {
		AlberenConstants.strRatio = bannerRatio;
		this.bannerRatio = bannerRatio;
	}

	public String getBannerCondition() {
		return bannerCondition;
	}

	/**
	 * The value, even an empty one, is also copied into the static AlberenConstants.strCondition.
	 */
	public void setBannerCondition(String bannerCondition) {
		AlberenConstants.strCondition = bannerCondition;
		this.bannerCondition = bannerCondition;
	}

	public String getCrossTime() {
		return crossTime;
	}

	public void setCrossTime(String crossTime) {
		this.crossTime = crossTime;
	}

	public String getPath50Banner() {
		return path50Banner;
	}

	public void setPath50Banner(String path50Banner) {
		this.path50Banner = path50Banner;
	}

	public String getECardBanner() {
		return eCardBanner;
	}

	public void setECardBanner(String eCardBanner) {
		this.eCardBanner = eCardBanner;
	}

	public String getVideoAnnotation() {
		return videoAnnotation;
	}

	public void setVideoAnnotation(String videoAnnotation) {
		this.videoAnnotation = videoAnnotation;
	}
	/*
	 * Reads the vast tracking urls from a json object with the keys
	 * "vast_click", "vast_close", "vast_mute" and "vast_unmute".
	 */
	@SuppressWarnings("unused")
	public void setVastJson(String vastJson){
		// Strings of 10 characters or fewer are skipped without parsing, so "{}" (length 2) leaves
		// all four VAST fields as they were.
		if(vastJson.length() > 10){
			try {
				JSONObject rootObj = new JSONObject(vastJson);

				// Each key is optional; a missing key keeps the field's previous value rather than
				// clearing it.
				if(rootObj.has("vast_click")){
					// The cast requires a JSON string value. A number such as 5 throws
					// ClassCastException, and the keys checked after it are then skipped. Setters
					// that already ran keep their new values.
					setVastClick((String)rootObj.get("vast_click"));
				}
				if(rootObj.has("vast_close")){
					setVastClose((String)rootObj.get("vast_close"));
				}
				if(rootObj.has("vast_mute")){
					setVastMute((String)rootObj.get("vast_mute"));
				}
				if(rootObj.has("vast_unmute")){
					setVastUnmute((String)rootObj.get("vast_unmute"));
				}
			} catch (JSONException e) {} catch (ClassCastException e) {}

		}
	}
	
	
	public void setVastMute(String vastMute){
		this.vastMute = vastMute;
	}
	public String getVastMute(){
		return vastMute;
	}
	/**
	 * Stores into the field vastUnMute; the accessor pair is spelled setVastUnmute/getVastUnmute.
	 */
	public void setVastUnmute(String vastUnmute){
		vastUnMute = vastUnmute;
	}
	public String getVastUnmute(){
		return vastUnMute ;
	}
	public void setVastClick(String vastClick){
		this.vastClick = vastClick;
	}
	public String getVastClick(){
		return vastClick;
	}
	public void setVastClose(String vastClose){
		this.vastClose = vastClose;
	}
	public String getVastClose(){
		return vastClose;
	}
	
	
	public String getLogo79() {
		return logo79;
	}

	public void setLogo79(String logo79) {
		this.logo79 = logo79;
	}

	public String getLogoThirdParty() {
		return logoThirdParty;
	}

	public void setLogoThirdParty(String logoThirdParty) {
		this.logoThirdParty = logoThirdParty;
	}

	public String getLogoThirdPartyPosition() {
		return logoThirdPartyPosition;
	}

	public void setLogoThirdPartyPosition(String logoThirdPartyPosition) {
		this.logoThirdPartyPosition = logoThirdPartyPosition;
	}

	
	
	public String getLocalPathlogo79() {
		return localPathlogo79;
	}

	public void setLocalPathlogo79(String localPathlogo79) {
		this.localPathlogo79 = localPathlogo79;
	}

	public String getLocalPathThirdParty() {
		return localPathThirdParty;
	}

	public void setLocalPathThirdParty(String localPathThirdParty) {
		this.localPathThirdParty = localPathThirdParty;
	}

	
	
	  
	  /**
	 * @return the bannerWidth
	 */
	public String getBannerWidth() {
		return bannerWidth;
	}

	/**
	 * @param bannerWidth the bannerWidth to set
	 */
	public void setBannerWidth(String bannerWidth) {
		this.bannerWidth = bannerWidth;
	}

	
}
