package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body for the creative-type call. Every field has a non-null default, so a fresh object
 * serializes with every key present.
 */
public class CreativeTypeParams
{
	@SerializedName("apiVersion")
	private String			apiVersion		= new String();

	@SerializedName("requestSource")
	private String			requestSource	= new String();

	/**
	 * Screen dimensions are strings defaulting to "0", while ImpressionDelivery defaults the same
	 * values to empty strings.
	 */
	@SerializedName("deviceX")
	private String			deviceX			= "0";

	@SerializedName("deviceY")
	private String			deviceY			= "0";

	@SerializedName("packageName")
	private String			packageName		= new String();

	@SerializedName("language")
	private String			language		= new String();

	@SerializedName("deviceLanguage")
	private String			deviceLanguage	= new String();

	/**
	 * Unrelated to Object.hashCode(). getHashCode returns this string, and hashCode() itself is
	 * not overridden.
	 */
	@SerializedName("hashCode")
	private String			hashCode		= new String();

	/**
	 * With no entries added, the JSON carries "ads": [].
	 */
	@SerializedName("ads")
	private List<Advertise>	ads				= new ArrayList<Advertise>();

	/**
	 * The default is the string "True" with a capital T, sent in quotes rather than as a JSON
	 * boolean.
	 */
	@SerializedName("isMobile")
	private String			isMobile		= "True";
	
	/**
	 * The Java name is gAId and the JSON key is "gaid"; getgAId and setgAId follow the field name.
	 */
	@SerializedName("gaid")
	private String			gAId			= new String();
	
	@SerializedName("directImageUrl")
	private String			directImageUrl	= new String();

	/**
	 * @return the directImageUrl
	 */
	public String getDirectImageUrl()
	{
		return directImageUrl;
	}

	/**
	 * @param directImageUrl the directImageUrl to set
	 */
	public void setDirectImageUrl(String directImageUrl)
	{
		this.directImageUrl = directImageUrl;
	}

	/**
	 * @return the gAId
	 */
	public String getgAId()
	{
		return gAId;
	}

	/**
	 * @param gAId the gAId to set
	 */
	public void setgAId(String gAId)
	{
		this.gAId = gAId;
	}

	/**
	 * @return the apiVersion
	 */
	public String getApiVersion()
	{
		return apiVersion;
	}

	/**
	 * @param apiVersion
	 *            the apiVersion to set
	 */
	public void setApiVersion(String apiVersion)
	{
		this.apiVersion = apiVersion;
	}

	/**
	 * @return the requestSource
	 */
	public String getRequestSource()
	{
		return requestSource;
	}

	/**
	 * @param requestSource
	 *            the requestSource to set
	 */
	public void setRequestSource(String requestSource)
	{
		this.requestSource = requestSource;
	}

	/**
	 * @return the deviceX
	 */
	public String getDeviceX()
	{
		return deviceX;
	}

	/**
	 * @param deviceX
	 *            the deviceX to set
	 */
	public void setDeviceX(String deviceX)
	{
		this.deviceX = deviceX;
	}

	/**
	 * @return the deviceY
	 */
	public String getDeviceY()
	{
		return deviceY;
	}

	/**
	 * @param deviceY
	 *            the deviceY to set
	 */
	public void setDeviceY(String deviceY)
	{
		this.deviceY = deviceY;
	}

	/**
	 * @return the packageName
	 */
	public String getPackageName()
	{
		return packageName;
	}

	/**
	 * @param packageName
	 *            the packageName to set
	 */
	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	/**
	 * @return the language
	 */
	public String getLanguage()
	{
		return language;
	}

	/**
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(String language)
	{
		this.language = language;
	}

	/**
	 * @return the deviceLanguage
	 */
	public String getDeviceLanguage()
	{
		return deviceLanguage;
	}

	/**
	 * @param deviceLanguage
	 *            the deviceLanguage to set
	 */
	public void setDeviceLanguage(String deviceLanguage)
	{
		this.deviceLanguage = deviceLanguage;
	}

	/**
	 * @return the hashCode
	 */
	public String getHashCode()
	{
		return hashCode;
	}

	/**
	 * @param hashCode
	 *            the hashCode to set
	 */
	public void setHashCode(String hashCode)
	{
		this.hashCode = hashCode;
	}

	/**
	 * @return the ads
	 */
	public List<Advertise> getAds()
	{
		return ads;
	}

	/**
	 * @param ads
	 *            the ads to set
	 */
	public void setAds(List<Advertise> ads)
	{
		this.ads = ads;
	}

	/**
	 * @return the isMobile
	 */
	public String getIsMobile()
	{
		return isMobile;
	}

	/**
	 * @param isMobile
	 *            the isMobile to set
	 */
	public void setIsMobile(String isMobile)
	{
		this.isMobile = isMobile;
	}

}
