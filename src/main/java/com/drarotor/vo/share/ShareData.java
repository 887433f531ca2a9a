/*
 * Bundle of item details (ids, titles, URLs, category values and three share flags) filled through
 * setters and passed between Android components as a Parcelable. Most fields are strings; the
 * flags are ints, and a Bitmap can be held in memory. Parcelling is a fixed-order write in
 * writeToParcel, matched by reads in the protected Parcel constructor. The public no-argument
 * constructor starts with every string and the Bitmap null and every flag 0.
 */
package com.drarotor.vo.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ShareData implements Parcelable {
	private String itemID ;
	private String itemType ;
	private String vidURL ;
	private String itemTitle ;
	private String itemDesc;
	private String isDefaultPlayer;		//Player Param
	private String contentUrl ;
	private String imageUrl ;
	private String isApp ;
	private String position ;
	private String mainCategoryId ;
	private String tag;
	private String mainCategoryTitle;
	private String newspressoType ;
	private String subTitle ;
	/**
	 * The share flags are plain ints with no range check; they start at 0 and travel as ints in
	 * the parcel.
	 */
	private int isSharedThroughWhatsapp ;
	private int isSharedThroughX ;
	private int isSharedThroughFacebook ;
	private String id ;
	private Bitmap imageBitmap;



	/**
	 * Leaves all fields at their defaults. Callers set what they need through the setters, and
	 * unset fields are parcelled as null strings and 0 ints.
	 */
	public ShareData() {

	}

	public void setIsApp(String isApp) {
		this.isApp = isApp;
	}

	public void setIsDefaultPlayer(String isDefaultPlayer) {
		this.isDefaultPlayer = isDefaultPlayer;
	}

	public void setIsSharedThroughFacebook(
			int isSharedThroughFacebook) {
		this.isSharedThroughFacebook = isSharedThroughFacebook;
	}

	public void setIsSharedThroughX(
			int isSharedThroughX) {
		this.isSharedThroughX = isSharedThroughX;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setMainCategoryId(String mainCategoryId) {
		this.mainCategoryId = mainCategoryId;
	}

	public void setNewspressoType(String newspressoType) {
		this.newspressoType = newspressoType;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setIsSharedThroughWhatsapp(
			int isSharedThroughWhatsapp) {
		this.isSharedThroughWhatsapp = isSharedThroughWhatsapp;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public String getMainCategoryTitle() {
		return mainCategoryTitle;
	}
	
	
	/**
	 * content url
	 */
	
	public String getContentUrl() {
		return contentUrl;
	}
	/**
	 * vidURL
	 */
	
	public String getVidURL() {
		return vidURL;
	}
	
	/**
	 * 
	 * @return
	 * id
	 */
	
	public String getId() {
		return id;
	}
	
	public Bitmap getImageBitmap() {
		return imageBitmap;
	}
	

	/**
	 * 
	 * @return
	 * imageUrl
	 */
	
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * isApp
	 * 
	 */
	
	public String getIsApp() {
		return isApp;
	}

	
	/**
	 * 
	 * @return 
	 * tag
	 */
	
	public String getTag() {
		return tag;
	}
	
	/**
	 * 
	 * @return 
	 * is Default Player
	 */

	public String getIsDefaultPlayer() {
		return isDefaultPlayer;
	}



	/**
	 * 
	 * @return
	 * isSharedThroughFacebook
	 */
	
	public int getIsSharedThroughFacebook() {
		return isSharedThroughFacebook;
	}



	/**
	 * 
	 * @return
	 * isSharedThroughX
	 */
	
	public int getIsSharedThroughX() {
		return isSharedThroughX;
	}



	/**
	 * 
	 * @return
	 * item Description
	 */
	public String getItemDesc() {
		return itemDesc;
	}



	/**
	 * 
	 * @return
	 * ItemID
	 */
	
	public String getItemID() {
		return itemID;
	}



	/**
	 * 
	 * @return
	 * itemTitle
	 */
	
	public String getItemTitle() {
		return itemTitle;
	}



	/**
	 * 
	 * @return 
	 * itemType
	 */
	public String getItemType() {
		return itemType;
	}


	
	
	/**
	 * 
	 * @return 
	 * mainCategoryId
	 */
	public String getMainCategoryId() {
		return mainCategoryId;
	}



	/**
	 * 
	 * @return 
	 * newspressoType
	 */
	public String getNewspressoType() {
		return newspressoType;
	}



	/**
	 * 
	 * @return 
	 * position
	 */
	
	public String getPosition() {
		return position;
	}



	/**
	 * 
	 * @return
	 * isSharedThroughWhatsapp
	 */
	
	public int getIsSharedThroughWhatsapp() {
		return isSharedThroughWhatsapp;
	}



	public void setMainCategoryTitle(String mainCategoryTitle) {
		this.mainCategoryTitle = mainCategoryTitle;
	}
	
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
	public void setVidURL(String vidURL) {
		this.vidURL = vidURL;
	}

	/**
	 * 0 marks that the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 13 strings, then the three share flags as ints. The Parcel constructor reads in this
	 * exact order, so a new field must be added at the same position in both. mainCategoryTitle, subTitle,
	 * id and imageBitmap are not written and come back null after unparcelling.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(itemID);
		dest.writeString(itemType);
		dest.writeString(vidURL);
		dest.writeString(itemTitle);
		dest.writeString(itemDesc);
		dest.writeString(isDefaultPlayer);
		dest.writeString(contentUrl);
		dest.writeString(imageUrl);
		dest.writeString(isApp);
		dest.writeString(position);
		dest.writeString(mainCategoryId);
		dest.writeString(tag);
		dest.writeString(newspressoType);
		// The flags follow the strings in the order WhatsApp, X, Facebook, and the constructor's
		// readInt calls must keep that order.
		dest.writeInt(isSharedThroughWhatsapp);
		dest.writeInt(isSharedThroughX);
		dest.writeInt(isSharedThroughFacebook);
	}

	/**
	 * The platform uses this static CREATOR to rebuild ShareData from a Parcel through the
	 * protected constructor, and newArray gives it typed arrays.
	 */
	public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
		@Override
		public ShareData createFromParcel(Parcel in) {
			return new ShareData(in);
		}

		@Override
		public ShareData[] newArray(int size) {
			return new ShareData[size];
		}
	};

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Stores the reference as given; no copy or scaling is made here.
	 */
	public void setImageBitmap(Bitmap imageBitmap) {
		this.imageBitmap = imageBitmap;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	/**
	 * Reads the 13 strings with readString and then the three flags with readInt. Both the types
	 * and the positions must match the writes, since one misplaced read shifts every later field.
	 * For example, reading isApp before imageUrl would silently swap their values.
	 */
	protected ShareData(Parcel in) {
		itemID = in.readString();
		itemType = in.readString();
		vidURL = in.readString();
		itemTitle = in.readString();
		itemDesc = in.readString();
		isDefaultPlayer = in.readString();
		contentUrl = in.readString();
		imageUrl =in.readString();
		isApp = in.readString();
		position= in.readString();
		mainCategoryId = in.readString();
		tag = in.readString();
		newspressoType = in.readString();
		isSharedThroughWhatsapp =in.readInt();
		isSharedThroughX=in.readInt();
		isSharedThroughFacebook =in.readInt();

	}
}
