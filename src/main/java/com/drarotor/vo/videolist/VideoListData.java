/*
 * Holds the data block of a video-list response: list metadata such as layout, title, subcategory
 * and paging values, plus the videos themselves. Gson fills each field from its JSON key. Every
 * value except the video list is kept as a string.
 */
package com.drarotor.vo.videolist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoListData {

    @SerializedName("id")
    private String id;

    @SerializedName("layout_id")
    private String layoutId;

    @SerializedName("title")
    private String title;

    @SerializedName("subcategory_id")
    private String subcategoryId;

    @SerializedName("subcategory_title")
    private String subcategoryTitle;

    /**
     * Counts and caps are text: a JSON value of 10 becomes "10", so callers have to parse it
     * before comparing.
     */
    @SerializedName("video_count")
    private String videoCount;

    @SerializedName("updated_datetime")
    private String updatedDatetime;

    /**
     * Defaults to the text "false" when the "ad_view" key is absent, because Gson builds this
     * class through its implicit no-argument constructor; compare it as a string, not as a
     * boolean.
     */
    @SerializedName("ad_view")
    private String videoAds = "false";

    @SerializedName("video_display_count")
    private String videoDisplayCount;

    @SerializedName("video_pagination_cap")
    private String videoPaginationCap;

    private ArrayList<Video> video = null;

    public String getId() {
        return id;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public String getSubcategoryTitle() {
        return subcategoryTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show in this object.
     */
    public ArrayList<Video> getVideo() {
        return video;
    }

    public String getVideoAds() {
        return videoAds;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public String getVideoDisplayCount() {
        return videoDisplayCount;
    }

    public String getVideoPaginationCap() {
        return videoPaginationCap;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public void setSubcategoryTitle(String subcategoryTitle) {
        this.subcategoryTitle = subcategoryTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    public void setVideo(ArrayList<Video> video) {
        this.video = video;
    }

    public void setVideoAds(String videoAds) {
        this.videoAds = videoAds;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public void setVideoDisplayCount(String videoDisplayCount) {
        this.videoDisplayCount = videoDisplayCount;
    }

    public void setVideoPaginationCap(String videoPaginationCap) {
        this.videoPaginationCap = videoPaginationCap;
    }


}
