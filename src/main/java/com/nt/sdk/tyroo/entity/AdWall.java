package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;

public class AdWall
{
	@SerializedName("placementid")
	private String				placementid			= new String();

	@SerializedName("adwallid")
	private String				adwallid			= new String();

	@SerializedName("bannerid")
	private String				bannerId			= new String();

	/**
	 * A single object here, while Banner maps the same keys to lists. JSON that holds a list under
	 * this key will not parse into this class.
	 */
	@SerializedName("imageattributes")
	private ImageAttribute		imageAttributes		= new ImageAttribute();

	@SerializedName("adwallappattributes")
	private AdWallAtribute		adWallAttribute		= new AdWallAtribute();

	/**
	 * Kept as a string, so callers must parse it before using it as a number.
	 */
	@SerializedName("refreshtime")
	private String				refreshtime			= new String();

	@SerializedName("targeturl")
	private String				targeturl			= new String();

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
	 * @return the imageAttributes
	 */
	public ImageAttribute getImageAttributes()
	{
		return imageAttributes;
	}

	/**
	 * @param imageAttributes
	 *            the imageAttributes to set
	 */
	public void setImageAttributes(ImageAttribute imageAttributes)
	{
		this.imageAttributes = imageAttributes;
	}

	/**
	 * @return the adWallAttribute
	 */
	public AdWallAtribute getAdWallAttribute()
	{
		return adWallAttribute;
	}

	/**
	 * @param adWallAttribute
	 *            the adWallAttribute to set
	 */
	public void setAdWallAttribute(AdWallAtribute adWallAttribute)
	{
		this.adWallAttribute = adWallAttribute;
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
