/*
 * Describes one photo item: an id, caption, credit and image, a description in both HTML and
 * plain-text form, and a nested list of Photo entries. Gson binds each field by its snake-case
 * key, and the accessors expose the fields under camel-case names such as getPDescWithhtml.
 */
package com.drarotor.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NPhoto {
    /**
     * These six fields are package-private, so code in the same package can reach them without the
     * accessors.
     */
    @SerializedName("p_id")
    @Expose
    String p_id;
    @SerializedName("p_caption")
    @Expose
    String p_caption;
    /**
     * Both description forms are stored as received; nothing here derives one from the other.
     */
    @SerializedName("p_desc_withhtml")
    @Expose
    String p_desc_withhtml;
    @SerializedName("p_desc_withouthtml")
    @Expose
    String p_desc_withouthtml;
    @SerializedName("p_image")
    @Expose
    String p_image;
    @SerializedName("p_credit")
    @Expose
    String p_credit;

    /**
     * Starts null, so a response without a photos key leaves it null and not empty.
     */
    @SerializedName("photos")
    @Expose
    private List<Photo> photos = null;

    public String getPCaption() {
        return p_caption;
    }

    public String getPCredit() {
        return p_credit;
    }

    public String getPDescWithhtml() {
        return p_desc_withhtml;
    }

    public String getPDescWithouthtml() {
        return p_desc_withouthtml;
    }

    public String getPId() {
        return p_id;
    }

    public String getPImage() {
        return p_image;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPCaption(String pCaption) {
        this.p_caption = pCaption;
    }

    public void setPCredit(String pCredit) {
        this.p_credit = pCredit;
    }

    public void setPDescWithhtml(String pDescWithhtml) {
        this.p_desc_withhtml = pDescWithhtml;
    }

    public void setPDescWithouthtml(String pDescWithouthtml) {
        this.p_desc_withouthtml = pDescWithouthtml;
    }

    public void setPId(String pId) {
        this.p_id = pId;
    }

    public void setPImage(String pImage) {
        this.p_image = pImage;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }
}
