/*
 * One photo in a gallery: title, image URL, date, credit and caption strings from the JSON keys
 * title, img, photo_date, p_credit and p_caption, plus a showMore flag. The five JSON strings
 * travel through a Parcel in declaration order. The public Parcel constructor reads them back in
 * the same order, and CREATOR wraps that constructor for Android. A public no-argument constructor
 * also exists for building instances directly.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TechPhotoGalleryData implements Parcelable {

    public static final Creator<TechPhotoGalleryData> CREATOR = new Creator<TechPhotoGalleryData>() {
        @Override
        public TechPhotoGalleryData createFromParcel(Parcel source) {
            return new TechPhotoGalleryData(source);
        }

        @Override
        public TechPhotoGalleryData[] newArray(int size) {
            return new TechPhotoGalleryData[size];
        }
    };

    public TechPhotoGalleryData() {
    }

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("photo_date")
    @Expose
    private String photoDate;
    @SerializedName("p_credit")
    @Expose
    private String pCredit;
    @SerializedName("p_caption")
    @Expose
    private String pCaption;

    private boolean showMore = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPhotoDate() {
        return photoDate;
    }

    public void setPhotoDate(String photoDate) {
        this.photoDate = photoDate;
    }

    public String getPCredit() {
        return pCredit;
    }

    public void setPCredit(String pCredit) {
        this.pCredit = pCredit;
    }

    public String getPCaption() {
        return pCaption;
    }

    public void setPCaption(String pCaption) {
        this.pCaption = pCaption;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly five strings. Adding a field to the parcel means adding a write here and a
     * matching read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.photoDate);
        dest.writeString(this.pCredit);
        dest.writeString(this.pCaption);
    }

    public TechPhotoGalleryData(Parcel in) {
        this.title = in.readString();
        this.img = in.readString();
        this.photoDate = in.readString();
        this.pCredit = in.readString();
        this.pCaption = in.readString();
    }
}
