/*
 * Describes a pros-and-cons summary: a label, an image URL, a rating string, and nested Pros and
 * Cons objects. Gson maps them from the JSON keys label, img_url, rating, pros and cons. Fields
 * change only through Gson or the setters. The getters return the nested objects themselves, so
 * changes made through them are seen by every holder of this instance.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TechProsCons implements Parcelable {

    public TechProsCons() {
    }

    @SerializedName("cons")
    private Cons cons;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("label")
    private String label;
    @SerializedName("pros")
    private Pros pros;
    /**
     * Kept as the raw JSON string, unlike MovieRating, which holds a structured Rating object.
     */
    @SerializedName("rating")
    private String rating;

    @SerializedName("cons")
    public Cons getCons() {
        return cons;
    }

    @SerializedName("cons")
    public void setCons(Cons cons) {
        this.cons = cons;
    }

    @SerializedName("img_url")
    public String getImgUrl() {
        return imgUrl;
    }

    @SerializedName("img_url")
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @SerializedName("label")
    public String getLabel() {
        return label;
    }

    @SerializedName("label")
    public void setLabel(String label) {
        this.label = label;
    }

    @SerializedName("pros")
    public Pros getPros() {
        return pros;
    }

    @SerializedName("pros")
    public void setPros(Pros pros) {
        this.pros = pros;
    }

    @SerializedName("rating")
    public String getRating() {
        return rating;
    }

    @SerializedName("rating")
    public void setRating(String rating) {
        this.rating = rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
