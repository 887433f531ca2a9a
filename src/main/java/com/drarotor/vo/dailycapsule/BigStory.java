/*
 * Carries one featured story parsed by Gson and lets Android pass it between components as a
 * Parcel. writeToParcel and the Parcel constructor handle the same seven strings in one fixed
 * order, and CREATOR is the entry point the platform uses to rebuild instances from that stream.
 */
package com.drarotor.vo.dailycapsule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BigStory implements Parcelable{

    @SerializedName("story_title")
    private String storyTitle;

    @SerializedName("story_id")
    private String storyID;

    @SerializedName("updated_datetime")
    private String updatedDatetime;

    /**
     * Without an annotation, Gson matches this field to the JSON key "title" by its field name.
     */
    private String title;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("story_image")
    private String storyImage;

    @SerializedName("story_short_desc")
    private String storyShortDesc;

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel strings carry no names,
     * so adding, removing or reordering a field on one side only shifts every later value into the
     * wrong field.
     */
    protected BigStory(Parcel in) {
        storyTitle = in.readString();
        storyID = in.readString();
        updatedDatetime = in.readString();
        title = in.readString();
        iconUrl = in.readString();
        storyImage = in.readString();
        storyShortDesc = in.readString();
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getStoryID() {
        return storyID;
    }

    public String getStoryImage() {
        return storyImage;
    }

    public String getStoryShortDesc() {
        return storyShortDesc;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setStoryID(String storyID) {
        this.storyID = storyID;
    }

    public void setStoryImage(String storyImage) {
        this.storyImage = storyImage;
    }

    public void setStoryShortDesc(String storyShortDesc) {
        this.storyShortDesc = storyShortDesc;
    }

    public void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    /**
     * The Parcelable contract requires a static field named CREATOR; Android looks it up by
     * reflection when unparcelling BigStory values.
     */
    public static final Creator<BigStory> CREATOR = new Creator<BigStory>() {
        @Override
        public BigStory createFromParcel(Parcel in) {
            return new BigStory(in);
        }

        @Override
        public BigStory[] newArray(int size) {
            return new BigStory[size];
        }
    };

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storyTitle);
        dest.writeString(storyID);
        dest.writeString(updatedDatetime);
        dest.writeString(title);
        dest.writeString(iconUrl);
        dest.writeString(storyImage);
        dest.writeString(storyShortDesc);
    }
}
