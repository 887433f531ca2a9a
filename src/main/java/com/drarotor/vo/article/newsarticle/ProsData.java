/*
 * Wraps a single title string that Gson maps from the JSON "title" key. It travels through a
 * Parcel as that one string, written by writeToParcel and read back by the protected constructor
 * through the CREATOR field.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProsData implements Parcelable {

    public static final Creator<ProsData> CREATOR = new Creator<ProsData>() {
        @Override
        public ProsData createFromParcel(Parcel source) {
            return new ProsData(source);
        }

        @Override
        public ProsData[] newArray(int size) {
            return new ProsData[size];
        }
    };

    @SerializedName("title")
    private String title;

    @SerializedName("title")
    public String getTitle() {
        return title;
    }

    @SerializedName("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This string is the only value in the parcel; the constructor reads exactly one string
        // back, so a null title comes back as null.
        dest.writeString(this.title);
    }

    protected ProsData(Parcel in) {
        this.title = in.readString();
    }

    public class CREATOR {}
}
