package com.drarotor.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One photo of an NPhoto group. showLoadMore is not from JSON: TopNewsPhotoAdapter sets it on the
 * extra row that stands for the photos not shown.
 */
public class Photo {
    @SerializedName("np_id")
    @Expose
    private String id;
    @SerializedName("np_image")
    @Expose
    private String image;
    @SerializedName("np_credit")
    @Expose
    private String credit;
    @SerializedName("np_caption")
    @Expose
    private String caption;

    public boolean showLoadMore;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getCredit() {
        return credit;
    }

    public String getCaption() {
        return caption;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
