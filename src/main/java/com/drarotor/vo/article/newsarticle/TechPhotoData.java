/*
 * Gson fills the two fields from the JSON keys "title" and "img", and the Parcelable methods carry
 * them between components. Parcelling writes caption and then img, and the Parcel constructor must
 * read them back in that same order.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of TechPhotos: the image and the title shown as its caption.
 */
public class TechPhotoData implements Parcelable {

    /**
     * The Parcelable contract needs this static CREATOR; it rebuilds each entry through the
     * protected Parcel constructor.
     */
    public static final Creator<TechPhotoData> CREATOR = new Creator<TechPhotoData>() {
        @Override
        public TechPhotoData createFromParcel(Parcel source) {
            return new TechPhotoData(source);
        }

        @Override
        public TechPhotoData[] newArray(int size) {
            return new TechPhotoData[size];
        }
    };

    @SerializedName("title")
    private String caption;
    @SerializedName("img")
    private String img;

    public String getCaption() {
        return caption;
    }

    public String getImg() {
        return img;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.caption);
        dest.writeString(this.img);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; swapping these two lines would swap
     * caption and image.
     */
    protected TechPhotoData(Parcel in) {
        this.caption = in.readString();
        this.img = in.readString();
    }
}
