/*
 * Holds the author title of an offline news item, read by Gson from the a_title key. It writes
 * that single string to a Parcel and reads it back. NewsOfflineData stores it with writeValue and
 * restores it through this CREATOR.
 */
package com.drarotor.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OfflineAuthor implements Parcelable {

    @SerializedName("a_title")
    private String authorTitle;

    public String getAuthorTitle() {
        return authorTitle;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public static final Creator<OfflineAuthor> CREATOR = new Creator<OfflineAuthor>() {
        @Override
        public OfflineAuthor createFromParcel(Parcel in) {
            return new OfflineAuthor(in);
        }

        @Override
        public OfflineAuthor[] newArray(int size) {
            return new OfflineAuthor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorTitle);
    }

    /**
     * Protected, so code outside the package and its subclasses can obtain instances only through
     * CREATOR.
     */
    protected OfflineAuthor(Parcel in) {
        authorTitle = in.readString();
    }
}
