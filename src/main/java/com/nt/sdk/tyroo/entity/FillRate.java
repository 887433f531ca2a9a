package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Per-screen pair of counts. served and request are ints starting at 0, so a missing key reads as
 * 0 rather than null. Nothing here keeps served at or below request.
 */
public class FillRate
{
	@SerializedName("screenName")
	private String	screenName	= new String();

	@SerializedName("served")
	private int		served		= 0;

	@SerializedName("request")
	private int		request		= 0;

	/**
	 * @return the screenName
	 */
	public String getScreenName()
	{
		return screenName;
	}

	/**
	 * @param screenName
	 *            the screenName to set
	 */
	public void setScreenName(String screenName)
	{
		this.screenName = screenName;
	}

	/**
	 * @return the served
	 */
	public int getServed()
	{
		return served;
	}

	/**
	 * @param served
	 *            the served to set
	 */
	public void setServed(int served)
	{
		this.served = served;
	}

	/**
	 * @return the request
	 */
	public int getRequest()
	{
		return request;
	}

	/**
	 * @param request
	 *            the request to set
	 */
	public void setRequest(int request)
	{
		this.request = request;
	}

}
