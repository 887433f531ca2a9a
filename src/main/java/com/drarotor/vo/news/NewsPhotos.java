/*
 * Describes one photo attached to a news item, with id, image, credit and caption read by Gson
 * from the np_ keys. It sends those four strings through a Parcel in a fixed order, and a public
 * no-argument constructor lets code build one with the setters instead.
 */
package com.drarotor.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsPhotos implements Parcelable {

    @SerializedName("np_id")
    private String nPhotoId;
    @SerializedName("np_image")
    private String nPhotoImage;
    @SerializedName("np_credit")
    private String nPhotoCredit;
    @SerializedName("np_caption")
    private String nPhotoCaption;
    /**
     * This field has no SerializedName, so Gson matches it by the field name photoTitle. It is
     * also absent from writeToParcel, so a copy rebuilt from a Parcel has it null.
     */
    private String photoTitle;

    public String getPhotoTitle() {
        return photoTitle;
    }

    public String getnPhotoCaption() {
        return nPhotoCaption;
    }

    public String getnPhotoCredit() {
        return nPhotoCredit;
    }

    public String getnPhotoId() {
        return nPhotoId;
    }

    public String getnPhotoImage() {
        return nPhotoImage;
    }

    public void setPhotoTitle(String photoTitle) {
        this.photoTitle = photoTitle;
    }

    public void setnPhotoCaption(String nPhotoCaption) {
        this.nPhotoCaption = nPhotoCaption;
    }

    public void setnPhotoCredit(String nPhotoCredit) {
        this.nPhotoCredit = nPhotoCredit;
    }

    public void setnPhotoId(String nPhotoId) {
        this.nPhotoId = nPhotoId;
    }

    public void setnPhotoImage(String nPhotoImage) {
        this.nPhotoImage = nPhotoImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match the constructor below: id, image, credit, caption.
        out.writeString(nPhotoId);
        out.writeString(nPhotoImage);
        out.writeString(nPhotoCredit);
        out.writeString(nPhotoCaption);
    }

    public static final Parcelable.Creator<NewsPhotos> CREATOR = new Parcelable.Creator<NewsPhotos>() {
        public NewsPhotos createFromParcel(Parcel in) {
            return new NewsPhotos(in);
        }

        public NewsPhotos[] newArray(int size) {
            return new NewsPhotos[size];
        }
    };

    protected NewsPhotos(Parcel in) {
        nPhotoId = in.readString();
        nPhotoImage = in.readString();
        nPhotoCredit = in.readString();
        nPhotoCaption = in.readString();
    }

    /**
     * Lets code create an empty photo and fill it with the setters rather than from a Parcel.
     */
    public NewsPhotos() {
    }
}
