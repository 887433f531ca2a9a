package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One request entry per ad view. Numeric and flag-like values go out as the quoted strings "0" and
 * "false", except sendRepeat, which is a real Boolean.
 */
public class Advertise
{
	@SerializedName("adViewId")
	private String			adViewId			= new String();

	/**
	 * Defaults to an empty list. After setExcludedCreatives(null), Gson's default settings leave
	 * the key out instead of sending [].
	 */
	@SerializedName("excludedCreatives")
	private List<String>	excludedCreatives	= new ArrayList<String>();

	/**
	 * A string, not an int, so the JSON carries "0" in quotes.
	 */
	@SerializedName("startIndex")
	private String			startIndex			= "0";

	@SerializedName("sendRepeat")
	private Boolean			sendRepeat			= false;

	@SerializedName("size")
	private String			size				= "0";
	
	@SerializedName("isAdWall")
	private String			isAdWall			= "false";

	/**
	 * @return the adViewId
	 */
	public String getAdViewId()
	{
		return adViewId;
	}

	/**
	 * @param adViewId
	 *            the adViewId to set
	 */
	public void setAdViewId(String adViewId)
	{
		this.adViewId = adViewId;
	}

	/**
	 * @return the excludedCreatives List
	 */
	public List<String> getExcludedCreatives()
	{
		return excludedCreatives;
	}

	/**
	 * @param excludedCreatives
	 *            the excludedCreatives List to set
	 */
	public void setExcludedCreatives(List<String> excludedCreatives)
	{
		this.excludedCreatives = excludedCreatives;
	}

	/**
	 * @return the startIndex
	 */
	public String getStartIndex()
	{
		return startIndex;
	}

	/**
	 * @param startIndex
	 *            the startIndex to set
	 */
	public void setStartIndex(String startIndex)
	{
		this.startIndex = startIndex;
	}

	/**
	 * @return the sendRepeat
	 */
	public Boolean getSendRepeat()
	{
		return sendRepeat;
	}

	/**
	 * @param sendRepeat
	 *            the sendRepeat to set
	 */
	public void setSendRepeat(Boolean sendRepeat)
	{
		this.sendRepeat = sendRepeat;
	}

	/**
	 * @return the size
	 */
	public String getSize()
	{
		return size;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(String size)
	{
		this.size = size;
	}

	/**
	 * @return the isAdWall
	 */
	public String getIsAdWall()
	{
		return isAdWall;
	}

	/**
	 * @param isAdWall
	 *            the isAdWall to set
	 */
	public void setIsAdWall(String isAdWall)
	{
		this.isAdWall = isAdWall;
	}

}
