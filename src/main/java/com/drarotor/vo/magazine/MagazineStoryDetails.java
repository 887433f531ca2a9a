/*
 * Carries one story of an issue as Gson reads it: every field is text mapped to an s_-prefixed
 * JSON key, and a field stays null when its key is absent. The same type is also the story element
 * of MagazineDetailData, so a change here affects both the issue list and the issue detail
 * responses.
 */
package com.drarotor.vo.magazine;

import com.google.gson.annotations.SerializedName;

public class MagazineStoryDetails{
	@SerializedName("s_author_id")
	private String sAuthorId;
	@SerializedName("s_author_title")
	private String sAuthorTitle;
	/**
	 * The comment count arrives as text; parse it with Integer.parseInt before any arithmetic,
	 * which throws for a null or non-numeric value.
	 */
	@SerializedName("s_comment_count")
	private String sCommentCount;
	@SerializedName("s_id")
	private String sId;
	/**
	 * sImageOneToOne, sLargeImage and sSmallImage are three separate image strings; nothing in
	 * this class picks among them.
	 */
	@SerializedName("s_image_one_to_one")
	private String sImageOneToOne;
	/**
	 * Lock state is kept as a String rather than a boolean, so it is tested by its text, not as a
	 * flag.
	 */
	@SerializedName("s_is_locked")
	private String sIsLocked;
	@SerializedName("s_large_image")
	private String sLargeImage;
	@SerializedName("s_pcategory_id")
	private String sPcategoryId;
	@SerializedName("s_pcategory_title")
	private String sPcategoryTitle;
	@SerializedName("s_share_link")
	private String sShareLink;
	@SerializedName("s_short_desc")
	private String sShortDesc;
	@SerializedName("s_small_image")
	private String sSmallImage;
	@SerializedName("s_title")
	private String sTitle;
	@SerializedName("s_type")
	private String sType;
	/**
	 * Left as raw text; no date parsing or time zone handling happens here.
	 */
	@SerializedName("s_updated_datetime")
	private String sUpdatedDatetime;
	/**
	 * This field and the two below it have getters but no setters, so only Gson's reflective fill
	 * sets them, and a story built in code keeps them null.
	 */
	@SerializedName("s_menu_id")
	private String menuId;
	/**
	 * Empty for a story read in the app; otherwise the story opens linkUrl in the external story
	 * screen.
	 */
	@SerializedName("s_external_url")
	private String externalUrl;
	/**
	 * Null when the response carries no s_link_url key, like every other field of this class.
	 */
	@SerializedName("s_link_url")
	private String linkUrl;
	/**
	 * Accessor names keep the s prefix of each field, so sAuthorId is read through getSAuthorId
	 * and written through setSAuthorId.
	 */
	public String getSAuthorId() {
		return sAuthorId;
	}
	public String getSAuthorTitle() {
		return sAuthorTitle;
	}
	public String getSCommentCount() {
		return sCommentCount;
	}
	public String getSId() {
		return sId;
	}
	public String getSImageOneToOne() {
		return sImageOneToOne;
	}
	public String getSIsLocked() {
		return sIsLocked;
	}
	public String getSLargeImage() {
		return sLargeImage;
	}
	public String getSPcategoryId() {
		return sPcategoryId;
	}
	public String getSPcategoryTitle() {
		return sPcategoryTitle;
	}
	public String getSShareLink() {
		return sShareLink;
	}
	public String getSShortDesc() {
		return sShortDesc;
	}
	public String getSSmallImage() {
		return sSmallImage;
	}
	public String getSTitle() {
		return sTitle;
	}
	public String getSType() {
		return sType;
	}
	public String getSUpdatedDatetime() {
		return sUpdatedDatetime;
	}
	public void setSAuthorId(String sAuthorId) {
		this.sAuthorId = sAuthorId;
	}
	public void setSAuthorTitle(String sAuthorTitle) {
		this.sAuthorTitle = sAuthorTitle;
	}
	public void setSCommentCount(String sCommentCount) {
		this.sCommentCount = sCommentCount;
	}
	public void setSId(String sId) {
		this.sId = sId;
	}
	public void setSImageOneToOne(String sImageOneToOne) {
		this.sImageOneToOne = sImageOneToOne;
	}
	public void setSIsLocked(String sIsLocked) {
		this.sIsLocked = sIsLocked;
	}
	public void setSLargeImage(String sLargeImage) {
		this.sLargeImage = sLargeImage;
	}
	public void setSPcategoryId(String sPcategoryId) {
		this.sPcategoryId = sPcategoryId;
	}
	public void setSPcategoryTitle(String sPcategoryTitle) {
		this.sPcategoryTitle = sPcategoryTitle;
	}
	public void setSShareLink(String sShareLink) {
		this.sShareLink = sShareLink;
	}
	public void setSShortDesc(String sShortDesc) {
		this.sShortDesc = sShortDesc;
	}
	public void setSSmallImage(String sSmallImage) {
		this.sSmallImage = sSmallImage;
	}
	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}
	public void setSType(String sType) {
		this.sType = sType;
	}
	public void setSUpdatedDatetime(String sUpdatedDatetime) {
		this.sUpdatedDatetime = sUpdatedDatetime;
	}
	/**
	 * Read-only access for the three fields that have no setters.
	 */
	public String getMenuId() {
		return menuId;
	}
	public String getExternalUrl() {
		return externalUrl;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	
}
