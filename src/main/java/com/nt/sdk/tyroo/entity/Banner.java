package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the same JSON keys as AdWall, but imageattributes and adwallappattributes are lists here,
 * so one response shape cannot fill both classes.
 */
public class Banner
{
	@SerializedName("placementid")
	private String						placementid				= new String();

	@SerializedName("adwallid")
	private String						adwallid				= new String();

	/**
	 * Defaults to an empty list, so iterating works when the key is missing. An explicit JSON null
	 * still leaves it null.
	 */
	@SerializedName("imageattributes")
	private List<ImageAttribute>		imageList				= new ArrayList<ImageAttribute>();

	@SerializedName("adwallappattributes")
	private List<AdWallAtribute>		adWallAttributeList		= new ArrayList<AdWallAtribute>();

	@SerializedName("bannerid")
	private String						bannerId				= new String();

	@SerializedName("refreshtime")
	private String						refreshtime				= new String();

	@SerializedName("targeturl")
	private String						targeturl				= new String();

	/**
	 * @return the placementid
	 */
	public String getPlacementid()
	{
		return placementid;
	}

	/**
	 * @param placementid
	 *            the placementid to set
	 */
	public void setPlacementid(String placementid)
	{
		this.placementid = placementid;
	}

	/**
	 * @return the adwallid
	 */
	public String getAdwallid()
	{
		return adwallid;
	}

	/**
	 * @param adwallid
	 *            the adwallid to set
	 */
	public void setAdwallid(String adwallid)
	{
		this.adwallid = adwallid;
	}

	/**
	 * @return the imageList
	 */
	public List<ImageAttribute> getImageList()
	{
		return imageList;
	}

	/**
	 * @param imageList
	 *            the imageList to set
	 */
	public void setImageList(List<ImageAttribute> imageList)
	{
		this.imageList = imageList;
	}

	/**
	 * @return the adWallAttributeList
	 */
	public List<AdWallAtribute> getAdWallAttributeList()
	{
		return adWallAttributeList;
	}

	/**
	 * @param adWallAttributeList
	 *            the adWallAttributeList to set
	 */
	public void setAdWallAttributeList(
			List<AdWallAtribute> adWallAttributeList)
	{
		// Stored by reference, so later changes the caller makes to the list show through
		// getAdWallAttributeList.
		this.adWallAttributeList = adWallAttributeList;
	}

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
	 * @return the refreshtime
	 */
	public String getRefreshtime()
	{
		return refreshtime;
	}

	/**
	 * @param refreshtime
	 *            the refreshtime to set
	 */
	public void setRefreshtime(String refreshtime)
	{
		this.refreshtime = refreshtime;
	}

	/**
	 * @return the targeturl
	 */
	public String getTargeturl()
	{
		return targeturl;
	}

	/**
	 * @param targeturl
	 *            the targeturl to set
	 */
	public void setTargeturl(String targeturl)
	{
		this.targeturl = targeturl;
	}

}
