/*
 * Holds one entry of a photo list with its id, counts, image references, title, share link, update
 * time and subcategory title. Gson fills the annotated fields from JSON. The class also implements
 * Parcelable, so an entry can be passed between Android components. writeToParcel and the Parcel
 * constructor must agree on field order. Only eight fields travel in the parcel.
 */
package com.drarotor.vo.photolist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Photos implements Parcelable {
	/**
	 * daoId has no JSON key annotation, and it is not written to the parcel.
	 */
	private Long daoId;
	@SerializedName("p_id")
	private String pId;
	@SerializedName("p_count")
	private String pCount;
	@SerializedName("p_comment_count")
	private String pCommentCount;
	@SerializedName("p_large_image")
	private String pLargeImage;
	@SerializedName("p_small_image")
	private String pSmallImage;
	
	@SerializedName("p_title")
	private String pTitle;
	@SerializedName("p_share_link")
	private String pShareLink;
	@SerializedName("p_updated_datetime")
	private String pUpdatedDatetime;
	/**
	 * pSubCategoryTitle is not written to the parcel, so it is null on any Photos rebuilt from
	 * one.
	 */
	@SerializedName("p_subcategory_title")
	private String pSubCategoryTitle;
	public Long getDaoId() {
		return this.daoId;
	}
	public String getPCommentCount() {
		return this.pCommentCount;
	}
	public String getPCount() {
		return this.pCount;
	}
	public String getPId() {
		return this.pId;
	}
	public String getPLargeImage() {
		return this.pLargeImage;
	}
	public String getPShareLink() {
		return this.pShareLink;
	}
	public String getPSmallImage() {
		return this.pSmallImage;
	}
	public String getPSubCategoryTitle() {
		return this.pSubCategoryTitle;
	}
	public String getPTitle() {
		return this.pTitle;
	}
	public String getPUpdatedDatetime() {
		return this.pUpdatedDatetime;
	}
	public void setDaoId(Long daoId) {
		this.daoId = daoId;
	}
	public void setPCommentCount(String pCommentCount) {
		this.pCommentCount = pCommentCount;
	}
	public void setPCount(String pCount) {
		this.pCount = pCount;
	}
	public void setPId(String pId) {
		this.pId = pId;
	}
	public void setPLargeImage(String pLargeImage) {
		this.pLargeImage = pLargeImage;
	}
	public void setPShareLink(String pShareLink) {
		this.pShareLink = pShareLink;
	}
	public void setPSmallImage(String pSmallImage) {
		this.pSmallImage = pSmallImage;
	}
	public void setPSubCategoryTitle(String pSubCategoryTitle) {
		this.pSubCategoryTitle = pSubCategoryTitle;
	}
	
	public void setPTitle(String pTitle) {
		this.pTitle = pTitle;
	}
	public void setPUpdatedDatetime(String pUpdatedDatetime) {
		this.pUpdatedDatetime = pUpdatedDatetime;
	}
	
	  /**
	   * The method returns 0 because the parcel carries only strings.
	   */
	  @Override
	    public int describeContents() {
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(pCommentCount);
	        dest.writeString(pCount);
	        dest.writeString(pTitle);
	        dest.writeString(pLargeImage);
	        dest.writeString(pSmallImage);
	        dest.writeString(pShareLink);
	        dest.writeString(pId);
	        dest.writeString(pUpdatedDatetime);
	        
	    }

	    /**
	     * Android uses this creator to rebuild Photos objects from a parcel. It also uses it to
	     * allocate arrays of them.
	     */
	    public static final Parcelable.Creator<Photos> CREATOR = new Parcelable.Creator<Photos>() {
	        @Override
	        public Photos createFromParcel(Parcel in) {
	            return new Photos(in);
	        }

	        @Override
	        public Photos[] newArray(int size) {
	            return new Photos[size];
	        }
	    };

	    /**
	     * The constructor reads strings back in the same order writeToParcel wrote them. For
	     * example, the first string read becomes pCommentCount and the seventh becomes pId. Any
	     * reordering would silently swap values between fields.
	     */
	    protected Photos(Parcel in) {
	    	pCommentCount = in.readString();
	    	pCount = in.readString();
	    	pTitle = in.readString();
	    	pLargeImage = in.readString();
	    	pSmallImage = in.readString();
	    	pShareLink = in.readString();
	    	pId = in.readString();
	    	pUpdatedDatetime = in.readString();	    	
	    }
		/**
		 * Gson needs this no-argument constructor to create an instance before filling its fields.
		 * It also serves callers who build entries through the setters.
		 */
		public Photos() {
			
		}

}
