package com.drarotor.vo.masterconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One news section the user may follow, from the master config "preference" list. The user's
 * own copy is kept in AppPreferences with selected set by the preference screens.
 */
public class NewsPreference {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("selected")
    @Expose
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSlug() {
        return slug;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
