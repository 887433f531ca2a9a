/*
 * Holds one highlight line of an article and flattens it to a Parcel as a single string, so an
 * instance can round-trip through Data's highlight list.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Highlight implements Parcelable {
    @SerializedName("h_title")
    private String hTitle;

    @SerializedName("h_title")
    public String getHTitle() {
        return hTitle;
    }

    @SerializedName("h_title")
    public void setHTitle(String hTitle) {
        this.hTitle = hTitle;
    }

    /**
     * Reads the one string writeToParcel writes, and a null hTitle comes back as null.
     * Parcel.readList reaches this constructor for each element through CREATOR.
     */
    protected Highlight(Parcel in) {
        hTitle = in.readString();
    }

    public static final Creator<Highlight> CREATOR = new Creator<Highlight>() {
        @Override
        public Highlight createFromParcel(Parcel in) {
            return new Highlight(in);
        }

        @Override
        public Highlight[] newArray(int size) {
            return new Highlight[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hTitle);
    }
}
