/*
 * The top-level photo-list response as Gson reads it, with a status code and message and a
 * PhotoListData payload under "data". Unlike PhotoDetailStatus, it keeps status_code as a String.
 */
package com.drarotor.vo.photolist;

import com.google.gson.annotations.SerializedName;

public class PhotoList {
	@SerializedName("status_code")
	private String statusCode;
	@SerializedName("status_message")
	private String statusMessage;
	@SerializedName("data")
	private PhotoListData photoListData;
	/**
	 * daoId has no JSON key annotation, and only setDaoId assigns it in this class.
	 */
	private Long daoId;
	public Long getDaoId() {
		return this.daoId;
	}
	public PhotoListData getPhotoListData() {
		return this.photoListData;
	}
	public String getStatusCode() {
		return this.statusCode;
	}
	public String getStatusMessage() {
		return this.statusMessage;
	}
	public void setDaoId(Long daoId) {
		this.daoId = daoId;
	}
	public void setPhotoListData(PhotoListData photoListData) {
		this.photoListData = photoListData;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
}
