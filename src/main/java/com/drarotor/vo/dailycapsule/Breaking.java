/*
 * Groups breaking-news items under a titled header with an icon. Gson fills all three fields from
 * JSON, while the Parcelable side carries only title and iconUrl.
 */
package com.drarotor.vo.dailycapsule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Breaking implements Parcelable {

    private String title;

    private ArrayList<BreakingNews> news;

    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * Reads title then iconUrl, matching writeToParcel; the news list is neither written nor read,
     * so an instance rebuilt from a Parcel has news left null.
     */
    protected Breaking(Parcel in) {
        title = in.readString();
        iconUrl = in.readString();
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ArrayList<BreakingNews> getNews() {
        return news;
    }

    public String getTitle() {
        return title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNews(ArrayList<BreakingNews> news) {
        this.news = news;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<Breaking> CREATOR = new Creator<Breaking>() {
        @Override
        public Breaking createFromParcel(Parcel in) {
            return new Breaking(in);
        }

        @Override
        public Breaking[] newArray(int size) {
            return new Breaking[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(iconUrl);
    }
}
