package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Per-banner counts sent inside ImpressionDelivery. Keys here are camelCase ("bannerId"), unlike
 * the lowercase "bannerid" used in Banner.
 */
public class BannerCountDetail
{
	@SerializedName("bannerId")
	private String					bannerId					= new String();

	/**
	 * Declared as ArrayList rather than List, so the setter accepts only an ArrayList.
	 */
	@SerializedName("screenDetails")
	private ArrayList<ScreenDetail>	screenDetailsArray			= new ArrayList<ScreenDetail>();

	@SerializedName("productId")
	private String					productId					= new String();
	
	

	/**
	 * @return the bannerId
	 */
	public String getBannerId()
	{
		return bannerId;
	}

	/**
	 * @param bannerId
	 *            the bannerId to set
	 */
	public void setBannerId(String bannerId)
	{
		this.bannerId = bannerId;
	}


	/**
	 * @return the screenDetailsArray
	 */
	public ArrayList<ScreenDetail> getScreenDetailsArray()
	{
		return screenDetailsArray;
	}

	/**
	 * @param screenDetailsArray
	 *            the screenDetailsArray to set
	 */
	public void setScreenDetailsArray(
			ArrayList<ScreenDetail> screenDetailsArray)
	{
		this.screenDetailsArray = screenDetailsArray;
	}

	/**
	 * @return the productId
	 */
	public String getProductId()
	{
		return productId;
	}

	/**
	 * @param productId
	 *            the productId to set
	 */
	public void setProductId(String productId)
	{
		this.productId = productId;
	}

}
