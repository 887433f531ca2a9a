/*
 * Describes one photo list as Gson reads it from the "data" object of PhotoDetailStatus. The list
 * carries title, subcategory, share and update metadata plus the photos themselves as PhotoDetails
 * entries. Counts and timestamps are kept as the raw strings from the JSON.
 */
package com.drarotor.vo.photodetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

 public class PhotoListDetails {
	@SerializedName("id")
	private String plId;
	/**
	 * The photo count arrives as a string and is never parsed here. A caller that needs a number
	 * must convert it and deal with null or non-numeric text itself.
	 */
	@SerializedName("photo_count")
	private String plPhotoCount;
	@SerializedName("subcategory_id")
	private String plSubcategoryId;
	@SerializedName("subcategory_title")
	private String plSubcategoryTitle;
	@SerializedName("large_image")
	private String largeImage;
	@SerializedName("title")
	private String plTitle;
	@SerializedName("comment_count")
	private String plCommentCount;
	@SerializedName("share_link")
	private String plShareLink;
	@SerializedName("updated_datetime")
	private String plUpdatedDatetime;
	/**
	 * Gson fills this list from the "photo" array, and it stays null when the key is absent. Each
	 * PhotoDetails entry receives only its annotated fields, so sId and the download fields are
	 * still unset.
	 */
	@SerializedName("photo")
	private ArrayList<PhotoDetails> photoDetails;
	/**
	 * daoId has no JSON key annotation, and only setDaoId assigns it in this class.
	 */
	private Long daoId;
	public Long getDaoId() {
		return this.daoId;
	}
	public String getLargeImage() {
		return this.largeImage;
	}
	public ArrayList<PhotoDetails> getPhotoDetails() {
		return this.photoDetails;
	}
	public String getPlCommentCount() {
		return this.plCommentCount;
	}
	public String getPlId() {
		return this.plId;
	}
	public String getPlPhotoCount() {
		return this.plPhotoCount;
	}
	public String getPlShareLink() {
		return this.plShareLink;
	}
	public String getPlSubcategoryId() {
		return this.plSubcategoryId;
	}
	public String getPlSubcategoryTitle() {
		return this.plSubcategoryTitle;
	}
	public String getPlTitle() {
		return this.plTitle;
	}
	public String getPlUpdatedDatetime() {
		return this.plUpdatedDatetime;
	}
	public void setDaoId(Long daoId) {
		this.daoId = daoId;
	}
	public void setLargeImage(String largeImage) {
		this.largeImage = largeImage;
	}
	public void setPhotoDetails(ArrayList<PhotoDetails> photoDetails) {
		this.photoDetails = photoDetails;
	}
	public void setPlCommentCount(String plCommentCount) {
		this.plCommentCount = plCommentCount;
	}
	public void setPlId(String plId) {
		this.plId = plId;
	}
	public void setPlPhotoCount(String plPhotoCount) {
		this.plPhotoCount = plPhotoCount;
	}
	public void setPlShareLink(String plShareLink) {
		this.plShareLink = plShareLink;
	}
	public void setPlSubcategoryId(String plSubcategoryId) {
		this.plSubcategoryId = plSubcategoryId;
	}
	public void setPlSubcategoryTitle(String plSubcategoryTitle) {
		this.plSubcategoryTitle = plSubcategoryTitle;
	}
	public void setPlTitle(String plTitle) {
		this.plTitle = plTitle;
	}
	public void setPlUpdatedDatetime(String plUpdatedDatetime) {
		this.plUpdatedDatetime = plUpdatedDatetime;
	}
 }
