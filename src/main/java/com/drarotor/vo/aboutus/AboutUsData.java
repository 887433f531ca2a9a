/*
 * Holds the content of the about-us response, filled by Gson from its "data" object: an id, a
 * title, short and full descriptions, a thumbnail image and two web address strings.
 */
package com.drarotor.vo.aboutus;

import com.google.gson.annotations.SerializedName;

public class AboutUsData {

    private String id, description, title, website;

    @SerializedName("short_desc")
    private String shortDesc;

    @SerializedName("thumb_image")
    private String thumbImage;

    @SerializedName("web_url")
    private String webURL;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getTitle() {
        return title;
    }

    public String getWebURL() {
        return webURL;
    }

    public String getWebsite() {
        return website;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
