/*
 * Header model for the news-wrap section, holding title, tag title, icon and an "api" string,
 * parsed by Gson and passed between Android components as a Parcel.
 */
package com.drarotor.vo.dailycapsule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Newswrap implements Parcelable {

    private String title;

    @SerializedName("tag_title")
    private String tagTitle;

    /**
     * No annotation, so Gson maps it from the JSON key "api".
     */
    private String api;

    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * Parcel order is title, tagTitle, iconUrl, api, which differs from declaration order;
     * writeToParcel uses the same sequence, and only that pairing matters, so keep both in step
     * when fields change.
     */
    protected Newswrap(Parcel in) {
        title = in.readString();
        tagTitle = in.readString();
        iconUrl = in.readString();
        api = in.readString();
    }

    /**
     * Android finds this factory by the field name CREATOR when rebuilding Newswrap values.
     */
    public static final Parcelable.Creator<Newswrap> CREATOR = new Creator<Newswrap>() {
        @Override
        public Newswrap createFromParcel(Parcel in) {
            return new Newswrap(in);
        }

        @Override
        public Newswrap[] newArray(int size) {
            return new Newswrap[size];
        }
    };

    public String getApi() {
        return api;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(tagTitle);
        dest.writeString(iconUrl);
        dest.writeString(api);
    }
}
