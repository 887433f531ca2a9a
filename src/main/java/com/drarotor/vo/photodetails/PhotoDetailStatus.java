/*
 * Holds a status response from Gson: a status code and message together with a PhotoListDetails
 * payload read from the "data" key, all exposed through plain getters and setters.
 */
package com.drarotor.vo.photodetails;

import com.google.gson.annotations.SerializedName;

public class PhotoDetailStatus {
	@SerializedName("data")
	private PhotoListDetails photoListDetails;
	@SerializedName("status_code")
	private int statusCode;
	@SerializedName("status_message")
	private String statusMessage;
	/**
	 * Unlike the other fields, daoId has no JSON key annotation, and only setDaoId assigns it in
	 * this class.
	 */
	private Long daoId;
	public Long getDaoId() {
		return this.daoId;
	}
	public PhotoListDetails getPhotoListDetails() {
		return this.photoListDetails;
	}
	public int getStatusCode() {
		return this.statusCode;
	}
	public String getStatusMessage() {
		return this.statusMessage;
	}
	public void setDaoId(Long daoId) {
		this.daoId = daoId;
	}
	public void setPhotoListDetails(PhotoListDetails photoListDetails) {
		this.photoListDetails = photoListDetails;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
 }
