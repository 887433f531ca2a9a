/*
 * Gson model for one news item in a search result that can also be passed between Android
 * components as a Parcelable. JSON fills the annotated fields, while url, isDefaultPlayer,
 * pAnchorId and itemType carry no JSON annotations. Parcelling covers only the nine strings that
 * writeToParcel writes and the Parcel constructor reads back in the same order. Every other field
 * comes back at its default (null or 0) after a round trip.
 */
package com.drarotor.vo.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchNews implements Parcelable{
	@SerializedName("n_id")
	@Expose
	private String nId ;
	
	@SerializedName("n_type")
	@Expose
	private String nType ;
	
	@SerializedName("n_is_sponsored")
	@Expose
	private String nIsSponsored ;
	
	@SerializedName("n_share_link")
	@Expose
	private String nShareLink ;
	
	@SerializedName("n_title")
	@Expose
	private String nTitle ;
	
	@SerializedName("n_short_desc")
	@Expose
	private String nShortDesc ;
	
	@SerializedName("n_small_image")
	@Expose
	private String nSmallImage ;
	
	@SerializedName("n_large_image")
	@Expose
	private String nLargeImage ;
	
	@SerializedName("n_category_name")
	@Expose
	private String categoryName ;
	
	@SerializedName("n_updated_datetime")
	@Expose
	private String nUpdatedDatetime ;
	
	@SerializedName("n_is_blog")
	private String nIsBlog ;
	
	public void setNType(String nType) {
		this.nType = nType;
	}
	public void setNUpdatedDatetime(String nUpdatedDatetime) {
		this.nUpdatedDatetime = nUpdatedDatetime;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setNIsBlog(String nIsBlog) {
		this.nIsBlog = nIsBlog;
	}

	public void setPAnchorId(String PAnchorId) {
		pAnchorId = PAnchorId;
	}

	
	private String url ;

	private String isDefaultPlayer;

	private String pAnchorId ;
	/**
	 * Plain int that is 0 until setItemType is called, and 0 again on a copy rebuilt from a
	 * Parcel.
	 */
	private int itemType;


	/**
	 * Reads must match writeToParcel one for one: nId, nType, nIsSponsored, nShareLink, nTitle,
	 * nShortDesc, nSmallImage, nLargeImage, nUpdatedDatetime. Swapping two reads silently puts
	 * values into the wrong fields; for example, swapping the nShareLink and nTitle reads gives
	 * nTitle the share link.
	 */
	protected SearchNews(Parcel in) {
		nId = in.readString();
		nType = in.readString();
		nIsSponsored = in.readString();
		nShareLink = in.readString();
		nTitle = in.readString();
		nShortDesc = in.readString();
		nSmallImage = in.readString();
		nLargeImage = in.readString();
		nUpdatedDatetime = in.readString();
	}

	/**
	 * Android rebuilds instances through this static CREATOR field, and newArray lets the platform
	 * allocate typed arrays when parcelling lists of items.
	 */
	public static final Creator<SearchNews> CREATOR = new Creator<SearchNews>() {
		@Override
		public SearchNews createFromParcel(Parcel in) {
			return new SearchNews(in);
		}

		@Override
		public SearchNews[] newArray(int size) {
			return new SearchNews[size];
		}
	};

	public String getCategoryName() {
		return categoryName;
	}
	public String getIsDefaultPlayer() {
		return isDefaultPlayer;
	}

	public int getItemType() {
		return itemType;
	}
	public String getNId() {
		return nId;
	}
	public String getNIsSponsored() {
		return nIsSponsored;
	}
	public String getNLargeImage() {
		return nLargeImage;
	}
	public String getNShareLink() {
		return nShareLink;
	}
	public String getUrl() {
		return url;
	}
	public String getNShortDesc() {
		return nShortDesc;
	}
	
	public String getNSmallImage() {
		return nSmallImage;
	}
	public String getNTitle() {
		return nTitle;
	}
	public String getNType() {
		return nType;
	}
	public String getNUpdatedDatetime() {
		return nUpdatedDatetime;
	}
	public String getNIsBlog() {
		return nIsBlog;
	}
	
	public String getPAnchorId() {
		return pAnchorId;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setIsDefaultPlayer(String isDefaultPlayer) {
		this.isDefaultPlayer = isDefaultPlayer;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
	public void setNId(String nId) {
		this.nId = nId;
	}
	public void setNIsSponsored(String nIsSponsored) {
		this.nIsSponsored = nIsSponsored;
	}
	public void setNLargeImage(String nLargeImage) {
		this.nLargeImage = nLargeImage;
	}
	public void setNShareLink(String nShareLink) {
		this.nShareLink = nShareLink;
	}
	public void setNShortDesc(String nShortDesc) {
		this.nShortDesc = nShortDesc;
	}
	public void setNSmallImage(String nSmallImage) {
		this.nSmallImage = nSmallImage;
	}
	public void setNTitle(String nTitle) {
		this.nTitle = nTitle;
	}
	
	/**
	 * 0 marks that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeString accepts null, so fields missing from the JSON survive the round trip as null
	 * instead of failing.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(nId);
		dest.writeString(nType);
		dest.writeString(nIsSponsored);
		dest.writeString(nShareLink);
		dest.writeString(nTitle);
		dest.writeString(nShortDesc);
		dest.writeString(nSmallImage);
		dest.writeString(nLargeImage);
		dest.writeString(nUpdatedDatetime);
	}
}
