/*
 * Plain holder for one grid item, with a getter and setter for each of title, thumbnail image and
 * url and no checks.
 */
package com.drarotor.articledetail.video;

/**
 * One item of a grid page: its title, picture and address.
 */
public class GridArticleItems {
    /**
     * Each field stays null until its setter is called.
     */
    private String title;
    private String thumbImage;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
