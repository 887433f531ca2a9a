/*
 * Holds the "data" object of a photo-list response: its id, counts, pagination cap, layout, title,
 * update time and the Photos entries. Numeric values are kept as strings and never parsed here.
 */
package com.drarotor.vo.photolist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhotoListData {
	@SerializedName("id")
	private String photoListId;
	@SerializedName("photo_count")
	private String photoCount;
	@SerializedName("photo_pagination_cap")
	private String photoPaginationCap;
	@SerializedName("photo_display_count")
	private String photoDisplayCount;
	private String title;
	@SerializedName("layout_id")
	private String layoutId;
	@SerializedName("updated_datetime")
	private String updatedDatetime;
	/**
	 * photo has no annotation either, so under the default naming it maps to the "photo" key. It
	 * stays null when the key is absent.
	 */
	private ArrayList<Photos> photo;
	/**
	 * daoId has no JSON key annotation, and only setDaoId assigns it in this class.
	 */
	private Long daoId;
	public Long getDaoId() {
		return this.daoId;
	}
	public String getLayoutId() {
		return this.layoutId;
	}
	public ArrayList<Photos> getPhoto() {
		return this.photo;
	}
	public String getPhotoCount() {
		return this.photoCount;
	}
	public String getPhotoDisplayCount() {
		return this.photoDisplayCount;
	}
	public String getPhotoListId() {
		return this.photoListId;
	}
	public String getPhotoPaginationCap() {
		return this.photoPaginationCap;
	}
	public String getTitle() {
		return this.title;
	}
	public String getUpdatedDatetime() {
		return this.updatedDatetime;
	}
	public void setDaoId(Long daoId) {
		this.daoId = daoId;
	}
	public void setLayoutId(String layoutId) {
		this.layoutId = layoutId;
	}
	public void setPhoto(ArrayList<Photos> photo) {
		this.photo = photo;
	}
	public void setPhotoCount(String photoCount) {
		this.photoCount = photoCount;
	}
	public void setPhotoDisplayCount(String photoDisplayCount) {
		this.photoDisplayCount = photoDisplayCount;
	}
	
	public void setPhotoListId(String photoListId) {
		this.photoListId = photoListId;
	}
	public void setPhotoPaginationCap(String photoPaginationCap) {
		this.photoPaginationCap = photoPaginationCap;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUpdatedDatetime(String updatedDatetime) {
		this.updatedDatetime = updatedDatetime;
	}
	
}
