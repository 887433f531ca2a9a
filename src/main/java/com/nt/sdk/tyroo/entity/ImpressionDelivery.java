package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload body. Keys mix PascalCase ("FillRate", "AppId") with camelCase ("isAndroidApp",
 * "deviceId") and must match exactly, so fields can be renamed but annotations cannot.
 */
public class ImpressionDelivery
{
	/**
	 * The key is singular "FillRate" although it holds a list.
	 */
	@SerializedName("FillRate")
	private List<FillRate>			fillRates				= new ArrayList<FillRate>();

	@SerializedName("AdvertiserId")
	private String					advertiserId			= new String();

	/**
	 * DeviceY and DeviceX default to empty strings here, while CreativeTypeParams defaults them to
	 * "0".
	 */
	@SerializedName("DeviceY")
	private String					deviceY					= new String();

	@SerializedName("AppId")
	private String					appId					= new String();

	@SerializedName("DeviceX")
	private String					deviceX					= new String();

	@SerializedName("BannerCountDetails")
	private List<BannerCountDetail>	bannerCountDetails		= new ArrayList<BannerCountDetail>();

	/**
	 * A string, empty by default, not a boolean.
	 */
	@SerializedName("isAndroidApp")
	private String					isAndroidApp			= new String();

	@SerializedName("deviceId")
	private String					deviceId				= new String();

	/**
	 * @return the fillRates
	 */
	public List<FillRate> getFillRates()
	{
		return fillRates;
	}

	/**
	 * @param fillRates
	 *            the fillRates to set
	 */
	public void setFillRates(List<FillRate> fillRates)
	{
		this.fillRates = fillRates;
	}

	/**
	 * @return the advertiserId
	 */
	public String getAdvertiserId()
	{
		return advertiserId;
	}

	/**
	 * @param advertiserId
	 *            the advertiserId to set
	 */
	public void setAdvertiserId(String advertiserId)
	{
		this.advertiserId = advertiserId;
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
	 * @return the appId
	 */
	public String getAppId()
	{
		return appId;
	}

	/**
	 * @param appId
	 *            the appId to set
	 */
	public void setAppId(String appId)
	{
		this.appId = appId;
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
	 * @return the bannerCountDetails
	 */
	public List<BannerCountDetail> getBannerCountDetails()
	{
		return bannerCountDetails;
	}

	/**
	 * @param bannerCountDetails
	 *            the bannerCountDetails to set
	 */
	public void setBannerCountDetails(List<BannerCountDetail> bannerCountDetails)
	{
		this.bannerCountDetails = bannerCountDetails;
	}

	/**
	 * @return the isAndroidApp
	 */
	public String getIsAndroidApp()
	{
		return isAndroidApp;
	}

	/**
	 * @param isAndroidApp
	 *            the isAndroidApp to set
	 */
	public void setIsAndroidApp(String isAndroidApp)
	{
		this.isAndroidApp = isAndroidApp;
	}

	/**
	 * @return the deviceId
	 */
	public String getDeviceId()
	{
		return deviceId;
	}

	/**
	 * @param deviceId
	 *            the deviceId to set
	 */
	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

}
