/*
 * Holds a titled photo gallery as a list of TechPhotoGalleryData items, which Gson maps from the
 * "title" and "data" keys, and passes it between Android components as a Parcelable. The parcel
 * holds the title, then a presence byte for the list, then the list itself only when the byte is
 * 1. The protected constructor reads that same sequence.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TechPhotoGallery implements Parcelable {

    public static final Creator<TechPhotoGallery> CREATOR = new Creator<TechPhotoGallery>() {
        @Override
        public TechPhotoGallery createFromParcel(Parcel source) {
            return new TechPhotoGallery(source);
        }

        @Override
        public TechPhotoGallery[] newArray(int size) {
            return new TechPhotoGallery[size];
        }
    };

    @SerializedName("data")
    @Expose
    private ArrayList<TechPhotoGalleryData> data = null;
    @SerializedName("title")
    @Expose
    private String title;

    public ArrayList<TechPhotoGalleryData> getData() {
        return data;
    }

    public void setData(ArrayList<TechPhotoGalleryData> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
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
        dest.writeString(this.title);
        // The marker byte keeps null apart from an empty list. Null writes 0 and nothing more,
        // while an empty list writes 1 and then a zero-length list.
        if (this.data == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.data);
        }
    }

    protected TechPhotoGallery(Parcel in) {
        this.title = in.readString();
        if (in.readByte() == 1) {
            this.data = new ArrayList<TechPhotoGalleryData>();
            // readList uses TechPhotoGalleryData's class loader to resolve each element and
            // appends it to the new ArrayList. Each item's showMore flag is not in the parcel, so
            // it comes back false.
            in.readList(this.data, TechPhotoGalleryData.class.getClassLoader());
        } else {
            this.data = null;
        }
    }
}
