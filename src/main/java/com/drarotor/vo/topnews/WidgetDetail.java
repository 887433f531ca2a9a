/*
 * Gson model for a widget's display details: title, type and type label, a short and an extended
 * URL, and integer width and height. The accessors pass values through unchanged.
 */
package com.drarotor.vo.topnews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WidgetDetail {

    @SerializedName("extended_url")
    @Expose
    private String extendedUrl;
    /**
     * height and width are primitive ints, so a missing key leaves 0 rather than null. A value
     * Gson cannot read as an integer, such as "auto", makes the whole parse fail.
     */
    @SerializedName("height")
    @Expose
    private int height;
    /**
     * short_url and extended_url are kept as separate strings, and nothing in this class chooses
     * between them.
     */
    @SerializedName("short_url")
    @Expose
    private String shortUrl;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("type_label")
    @Expose
    private String typeLabel;
    @SerializedName("width")
    @Expose
    private int width;

    public String getExtendedUrl() {
        return extendedUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public int getWidth() {
        return width;
    }

    public void setExtendedUrl(String extendedUrl) {
        this.extendedUrl = extendedUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
