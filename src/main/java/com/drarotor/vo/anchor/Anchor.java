/*
 * Represents one anchor in an anchor list: Gson fills its eight string fields from a_-prefixed
 * keys, and Parcelable support lets the object travel through an Android Parcel. An ad object can
 * be attached after parsing with setInjectedAdObject and is parcelled along with the strings.
 * CREATOR rebuilds instances through the protected Parcel constructor.
 */
package com.drarotor.vo.anchor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarotor.ui.photolist.AdsZone;

public class Anchor implements Parcelable {
    AdsZone mInjectedAdObject;

    /**
     * The Parcelable contract requires this static field; Android reads it to rebuild single
     * Anchor objects and arrays from a Parcel.
     */
    public static final Creator<Anchor> CREATOR = new Creator<Anchor>() {
        @Override
        public Anchor createFromParcel(Parcel in) {
            return new Anchor(in);
        }

        @Override
        public Anchor[] newArray(int size) {
            return new Anchor[size];
        }
    };

    public AdsZone getInjectedAdObject() {
        return mInjectedAdObject;
    }

    public void setInjectedAdObject(AdsZone adObject) {
        mInjectedAdObject = adObject;
    }

    @SerializedName("a_id")
    @Expose
    private String aId;

    @SerializedName("a_title")
    @Expose
    private String aTitle;

    @SerializedName("a_profile_image")
    @Expose
    private String aProfileImage;

    @SerializedName("a_follower_count")
    @Expose
    private String aFollowerCount;

    @SerializedName("a_twitter_handler")
    @Expose
    private String aTwitterHandler;

    @SerializedName("a_location")
    @Expose
    private String aLocation;

    @SerializedName("a_desc")
    @Expose
    private String aDesc;

    @SerializedName("a_chat_link")
    @Expose
    private String a_chat_link;

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor. This empty one
     * keeps new Anchor() available, so an instance can be built field by field.
     */
    public Anchor()
    {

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

    public String getAChatLink() {
        return a_chat_link;
    }

    public void setADesc(String aDesc) {
        this.aDesc = aDesc;
    }

    public void setAFollowerCount(String follower_count) {
        this.aFollowerCount = follower_count;
    }

    public void setAId(String id) {
        this.aId = id;
    }

    public void setALocation(String location) {
        this.aLocation = location;
    }

    public void setAProfileImage(String profile_image) {
        this.aProfileImage = profile_image;
    }

    public void setATitle(String title) {
        this.aTitle = title;
    }

    public void setATwitterHandler(String twitter_handler) {
        this.aTwitterHandler = twitter_handler;
    }

    /**
     * Returns 0, flagging no special objects such as file descriptors in the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is the parcel format: the ad object first, then the eight strings in
        // this sequence. The constructor below must read in the same order, or values shift into
        // the wrong fields.
        parcel.writeParcelable(mInjectedAdObject, flags);
        parcel.writeString(aId);
        parcel.writeString(aTitle);
        parcel.writeString(aProfileImage);
        parcel.writeString(aFollowerCount);
        parcel.writeString(aTwitterHandler);
        parcel.writeString(aLocation);
        parcel.writeString(aDesc);
        parcel.writeString(a_chat_link);
    }

    /**
     * Restores the fields from a Parcel filled by writeToParcel; instances from outside the
     * package come through CREATOR.
     */
    protected Anchor(Parcel in) {
        // writeParcelable stored the ad object's class name, or a null marker. Passing AdsZone's
        // class loader lets that class be found again, and a null written there comes back as
        // null.
        mInjectedAdObject = in.readParcelable(AdsZone.class.getClassLoader());
        aId = in.readString();
        aTitle = in.readString();
        aProfileImage = in.readString();
        aFollowerCount = in.readString();
        aTwitterHandler = in.readString();
        aLocation = in.readString();
        aDesc = in.readString();
        a_chat_link = in.readString();
    }
}
