package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The Java field trackBackId maps to the JSON key "id". count and timestamp are primitives, so a
 * missing key reads as 0, never null.
 */
public class Impression
{
	@SerializedName("count")
	private int		count					= 0;

	@SerializedName("id")
	private String	trackBackId				= new String();

	@SerializedName("timestamp")
	private long	timestamp				= 0;

	/**
	 * @return the count
	 */
	public int getCount()
	{
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count)
	{
		this.count = count;
	}

	/**
	 * @return the trackBackId
	 */
	public String getTrackBackId()
	{
		return trackBackId;
	}

	/**
	 * @param trackBackId
	 *            the trackBackId to set
	 */
	public void setTrackBackId(String trackBackId)
	{
		this.trackBackId = trackBackId;
	}

	/**
	 * @return the timestamp
	 */
	public long getTimestamp()
	{
		return timestamp;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

}
