/*
 * One horizontal-menu entry that Gson fills from the JSON keys in its annotations, and that
 * Android can pass between components as a Parcelable. writeToParcel and the private Parcel
 * constructor handle the same fields in the same order, and CREATOR is how Android rebuilds an
 * instance. Fifteen strings, adPosition and, from API 29, the new-article flag cross a parcel;
 * subcategory and enabled are not written, so a rebuilt copy has them null.
 */
package com.drarotor.vo.horizontalmenu;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HorizontalMenuList implements Parcelable {

    /**
     * Bound to new_article_detail; as a primitive, it stays false when that key is missing.
     */
    @SerializedName("new_article_detail")
    private boolean launch_new_article_page;
    @SerializedName("is_new")
    private String isNew;

    private String type;

    @SerializedName("feed_url")
    private String feedUrl;

    /**
     * The annotation, not the field name, decides which JSON key fills this field, here order.
     */
    @SerializedName("order")
    private String horizontalMenuOrder;

    private String title;

    private String id;

    @SerializedName("has_subcategory")
    private String hasSubcategory;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("webview_url")
    private String webviewUrl;

    @SerializedName("content_url")
    private String contentUrl;

    @SerializedName("bottom_pos")
    private String bottomPos;

    @SerializedName("is_bottom")
    private String isBottom;

    @SerializedName("is_horizontal")
    private String isHorizontal;

    /**
     * Expose matters only for a Gson instance built to skip fields without it; a default Gson
     * reads these fields like the rest.
     */
    @Expose
    @SerializedName("atf_ad_unit_id")
    private String atfAdUnitId;

    @Expose
    @SerializedName("featured_video_id")
    private String featuredVideoId;

    /**
     * Boxed, so a missing adPosition key stays null; writeValue below carries that null through
     * the parcel.
     */
    @Expose
    @SerializedName("adPosition")
    private Integer adPosition;

    private ArrayList<HorizontalMenuSubcategory> subcategory;

    /**
     * Nothing in this class assigns it, so its value comes from Gson, by default from a key
     * spelled enabled.
     */
    private String enabled;


    public void setHasSubcategory(String mHasSubcategory) {
        this.hasSubcategory = mHasSubcategory;
    }

    public void setHorizontalMenuOrder(String mHorizontalMenuOrder) {
        this.horizontalMenuOrder = mHorizontalMenuOrder;
    }

    public void setIconUrl(String mIconUrl) {
        this.iconUrl = mIconUrl;
    }

    public void setId(String mId) {
        this.id = mId;
    }

    public void setIsBottom(String mIsBottom) {
        this.isBottom = mIsBottom;
    }

    public void setIsHorizontal(String mIsHorizontal) {
        this.isHorizontal = mIsHorizontal;
    }

    public void setIsNew(String mIsNew) {
        this.isNew = mIsNew;
    }

    public void setLaunchNewArticlePage(boolean mLaunchNewArticlePage) {
        this.launch_new_article_page = mLaunchNewArticlePage;
    }

    public void setSubcategory(ArrayList<HorizontalMenuSubcategory> mSubcategory) {
        this.subcategory = mSubcategory;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public void setType(String mType) {
        this.type = mType;
    }


    public void setWebviewUrl(String mWebviewUrl) {
        this.webviewUrl = mWebviewUrl;
    }

    public Integer getAdPosition() {
        return adPosition;
    }

    public String getAtfAdUnitId() {
        return atfAdUnitId;
    }


    public String getBottomPos() {
        return bottomPos;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getFeaturedVideoId() {
        return featuredVideoId;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public String getHasSubcategory() {
        return hasSubcategory;
    }

    public String getHorizontalMenuOrder() {
        return horizontalMenuOrder;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getIsBottom() {
        return isBottom;
    }


    public String getIsHorizontal() {
        return isHorizontal;
    }

    public String getIsNew() {
        return isNew;
    }

    public ArrayList<HorizontalMenuSubcategory> getSubcategory() {
        return subcategory;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }


    public String getWebviewUrl() {
        return webviewUrl;
    }

    public boolean getLaunchNewArticlePage() {
        return launch_new_article_page;
    }

    public String getEnabled() {
        return enabled;
    }


    public void setAdPosition(Integer mAdPosition) {
        this.adPosition = mAdPosition;
    }

    public void setAtfAdUnitId(String mAtfAdUnitId) {
        this.atfAdUnitId = mAtfAdUnitId;
    }


    public void setBottomPos(String mBottomPos) {
        this.bottomPos = mBottomPos;
    }

    /**
     * The write order is a contract with the private constructor: if the id write were dropped,
     * the reader would put hasSubcategory's value into id, and every later field would shift by
     * one.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(isNew);
        parcel.writeString(id);
        parcel.writeString(hasSubcategory);
        parcel.writeString(title);
        parcel.writeString(horizontalMenuOrder);
        parcel.writeString(type);
        parcel.writeString(webviewUrl);
        parcel.writeString(contentUrl);
        parcel.writeString(iconUrl);
        parcel.writeString(isBottom);
        parcel.writeString(bottomPos);
        parcel.writeString(isHorizontal);
        parcel.writeString(feedUrl);
        parcel.writeString(atfAdUnitId);
        parcel.writeString(featuredVideoId);
        // writeValue stores a type tag with the number, so a null adPosition survives the round
        // trip.
        parcel.writeValue(adPosition);

        // Parcel.writeBoolean exists only from API 29. Below that level the flag is not written,
        // and the reader's matching check skips the read, so both sides stay aligned on one device
        // and the copy gets false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            parcel.writeBoolean(launch_new_article_page);
        }
    }

    public void setContentUrl(String mContentUrl) {
        this.contentUrl = mContentUrl;
    }

    public void setFeaturedVideoId(String mFeaturedVideoId) {
        this.featuredVideoId = mFeaturedVideoId;
    }

    public void setFeedUrl(String mFeedUrl) {
        this.feedUrl = mFeedUrl;
    }


    /**
     * No-arg constructor that Gson uses before setting fields by reflection; all fields start as
     * null or false.
     */
    public HorizontalMenuList() {

    }


    /**
     * Android finds this public static field by the name CREATOR when rebuilding instances from a
     * parcel, so its name and type must stay as they are.
     */
    public static final Parcelable.Creator<HorizontalMenuList> CREATOR = new Parcelable.Creator<HorizontalMenuList>() {
        @Override
        public HorizontalMenuList createFromParcel(
                Parcel parcel) {
            return new HorizontalMenuList(parcel);
        }

        @Override
        public HorizontalMenuList[] newArray(int size) {
            return new HorizontalMenuList[size];
        }
    };


    // Reads in the same order as writeToParcel writes
    private HorizontalMenuList(Parcel in) {
        this.isNew = in.readString();
        this.id = in.readString();
        this.hasSubcategory = in.readString();
        this.title = in.readString();
        this.horizontalMenuOrder = in.readString();
        this.type = in.readString();
        this.webviewUrl = in.readString();
        this.contentUrl = in.readString();
        this.iconUrl = in.readString();
        this.isBottom = in.readString();
        this.bottomPos = in.readString();
        this.isHorizontal = in.readString();
        this.feedUrl = in.readString();
        this.atfAdUnitId = in.readString();
        this.featuredVideoId = in.readString();
        // readValue returns the Integer or the null that writeValue stored.
        this.adPosition = (Integer) in.readValue(Integer.class.getClassLoader());
        // Mirrors the check in writeToParcel; below API 29 nothing was written, so the field keeps
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.launch_new_article_page = in.readBoolean();
        }

    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
