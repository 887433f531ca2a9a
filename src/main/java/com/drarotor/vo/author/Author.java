/*
 * Carries one author record that Gson fills from keys prefixed a_, plus four ad-related fields
 * without key annotations. It implements Parcelable so instances can cross Android Parcels:
 * writeToParcel flattens the fields, and the Parcel constructor, reached through CREATOR, reads
 * them back. Both walk the fields in one fixed sequence, so a field added or moved must change
 * both methods at the same position.
 */
package com.drarotor.vo.author;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.drarotor.ui.photolist.AdsZone;

public class Author implements Parcelable {


    /**
     * Profile values, follower count included, stay Strings, and a key missing from the JSON
     * leaves its field null.
     */
    @SerializedName("a_desc")
    private String aDesc;
    @SerializedName("a_follower_count")
    private String aFollowerCount;
    @SerializedName("a_id")
    private String aId;
    @SerializedName("a_location")
    private String aLocation;
    @SerializedName("a_profile_image")
    private String aProfileImage;
    @SerializedName("a_title")
    private String aTitle;
    @SerializedName("a_twitter_handler")
    private String aTwitterHandler;

    /**
     * With no SerializedName, Gson matches these four by their own field names; otherwise they
     * stay false or null until the setters assign them.
     */
    public boolean isAd;
    public String adId;
    public String adType;
    AdsZone mInjectedAdObject;

    public Author() {
    }

    public String getAdId() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }

    public AdsZone getInjectedAdObject() {
        return mInjectedAdObject;
    }

    public String getADesc() {
        return aDesc;
    }

    public String getAFollowerCount() {
        return aFollowerCount;
    }

    public String getAId() {
        return aId;
    }

    public String getALocation() {
        return aLocation;
    }

    public String getAProfileImage() {
        return aProfileImage;
    }

    public String getATitle() {
        return aTitle;
    }

    public String getATwitterHandler() {
        return aTwitterHandler;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setInjectedAdObject(AdsZone injectedAdObject) {
        mInjectedAdObject = injectedAdObject;
    }

    public void setADesc(String aDesc) {
        this.aDesc = aDesc;
    }

    public void setAFollowerCount(String aFollowerCount) {
        this.aFollowerCount = aFollowerCount;
    }

    public void setAId(String aId) {
        this.aId = aId;
    }

    public void setALocation(String aLocation) {
        this.aLocation = aLocation;
    }

    public void setAProfileImage(String aProfileImage) {
        this.aProfileImage = aProfileImage;
    }

    public void setATitle(String aTitle) {
        this.aTitle = aTitle;
    }

    public void setATwitterHandler(String aTwitterHandler) {
        this.aTwitterHandler = aTwitterHandler;
    }

    /**
     * Reads in writeToParcel's exact order, adId, isAd, adType, the AdsZone, then the seven
     * profile strings; a Parcel stores no field names, so any mismatch shifts values into the
     * wrong fields.
     */
    protected Author(Parcel in) {
        adId = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        isAd = in.readByte() != 0;
        adType = in.readString();
        // Passing the AdsZone class loader lets the nested object's CREATOR be found; a null
        // written by writeParcelable reads back as null.
        mInjectedAdObject = in.readParcelable(AdsZone.class.getClassLoader());
        aTitle = in.readString();
        aTwitterHandler = in.readString();
        aId = in.readString();
        aProfileImage = in.readString();
        aLocation = in.readString();
        aFollowerCount = in.readString();
        aDesc = in.readString();
    }

    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeByte((byte) (isAd ? 1 : 0));
        dest.writeString(adType);
        dest.writeParcelable(mInjectedAdObject, flags);
        dest.writeString(aTitle);
        dest.writeString(aTwitterHandler);
        dest.writeString(aId);
        dest.writeString(aProfileImage);
        dest.writeString(aLocation);
        dest.writeString(aFollowerCount);
        dest.writeString(aDesc);
    }
}
