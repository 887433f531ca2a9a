/*
 * Describes one video attached to a news item with seventeen string fields that Gson reads from
 * the nv_ keys, covering identity, text, image and media URLs, counters, timing and display flags.
 * Every value, including counts, duration, ratio and flags, stays a raw string, so any parsing or
 * checking is left to whoever reads the getters. writeToParcel and the Parcel constructor move all
 * seventeen fields in one shared order, and nothing but that order ties the two together.
 */
package com.drarotor.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsVideos implements Parcelable {

    /**
     * Each key below maps one JSON string. A key missing from the JSON leaves its field null, and
     * null survives the Parcel round trip because writeString and readString carry it.
     */
    @SerializedName("nv_id")
    private String nVideoId;
    @SerializedName("nv_title")
    private String nVideoTitle;
    @SerializedName("nv_credit")
    private String nVideoCredit;
    @SerializedName("nv_byline")
    private String nVideoByline;
    @SerializedName("nv_short_desc")
    private String nVideoShortDesc;
    @SerializedName("nv_small_image")
    private String nVideoSmallImage;
    @SerializedName("nv_large_image")
    private String nVideoLargeImage;
    /**
     * Like nv_show_ad, this flag is kept as the text received; this class neither checks nor
     * converts its value.
     */
    @SerializedName("nv_is_jwplayer")
    private String nVideoIsJwplayer;
    @SerializedName("nv_url")
    private String nVideoUrl;
    @SerializedName("nv_download_url")
    private String nVideoDownloadUrl;
    /**
     * View and comment counts arrive and stay as strings, so comparing or adding them requires the
     * caller to parse them first.
     */
    @SerializedName("nv_view_count")
    private String nVideoViewCount;
    @SerializedName("nv_comment_count")
    private String nVideoCommentCount;
    @SerializedName("nv_share_url")
    private String nVideoShareUrl;
    @SerializedName("nv_updated_datetime")
    private String nVideoUpdatedDatetime;
    /**
     * Duration and update time are stored unparsed, in whatever format the JSON supplies.
     */
    @SerializedName("nv_duration")
    private String nVideoDuration;
    @SerializedName("nv_show_ad")
    private String nVideoShowAds;
    /**
     * The ratio is also a plain string; nothing here splits it or computes with it.
     */
    @SerializedName("nv_ratio")
    private String nVideoRatio;

    public String getnVideoByline() {
        return nVideoByline;
    }

    public String getnVideoCommentCount() {
        return nVideoCommentCount;
    }

    public String getnVideoCredit() {
        return nVideoCredit;
    }

    public String getnVideoDownloadUrl() {
        return nVideoDownloadUrl;
    }

    public String getnVideoDuration() {
        return nVideoDuration;
    }

    public String getnVideoId() {
        return nVideoId;
    }

    public String getnVideoIsJwplayer() {
        return nVideoIsJwplayer;
    }

    public String getnVideoLargeImage() {
        return nVideoLargeImage;
    }

    public String getnVideoRatio() {
        return nVideoRatio;
    }

    public String getnVideoShareUrl() {
        return nVideoShareUrl;
    }

    public String getnVideoShortDesc() {
        return nVideoShortDesc;
    }

    public String getnVideoShowAds() {
        return nVideoShowAds;
    }

    public String getnVideoSmallImage() {
        return nVideoSmallImage;
    }

    public String getnVideoTitle() {
        return nVideoTitle;
    }

    public String getnVideoUpdatedDatetime() {
        return nVideoUpdatedDatetime;
    }

    public String getnVideoUrl() {
        return nVideoUrl;
    }

    public String getnVideoViewCount() {
        return nVideoViewCount;
    }

    public void setnVideoByline(String nVideoByline) {
        this.nVideoByline = nVideoByline;
    }

    public void setnVideoCommentCount(String nVideoCommentCount) {
        this.nVideoCommentCount = nVideoCommentCount;
    }

    public void setnVideoCredit(String nVideoCredit) {
        this.nVideoCredit = nVideoCredit;
    }

    public void setnVideoDownloadUrl(String nVideoDownloadUrl) {
        this.nVideoDownloadUrl = nVideoDownloadUrl;
    }

    public void setnVideoDuration(String nVideoDuration) {
        this.nVideoDuration = nVideoDuration;
    }

    public void setnVideoId(String nVideoId) {
        this.nVideoId = nVideoId;
    }

    public void setnVideoIsJwplayer(String nVideoIsJwplayer) {
        this.nVideoIsJwplayer = nVideoIsJwplayer;
    }

    public void setnVideoLargeImage(String nVideoLargeImage) {
        this.nVideoLargeImage = nVideoLargeImage;
    }

    public void setnVideoRatio(String nVideoRatio) {
        this.nVideoRatio = nVideoRatio;
    }

    public void setnVideoShareUrl(String nVideoShareUrl) {
        this.nVideoShareUrl = nVideoShareUrl;
    }

    public void setnVideoShortDesc(String nVideoShortDesc) {
        this.nVideoShortDesc = nVideoShortDesc;
    }

    public void setnVideoShowAds(String nVideoShowAds) {
        this.nVideoShowAds = nVideoShowAds;
    }

    public void setnVideoSmallImage(String nVideoSmallImage) {
        this.nVideoSmallImage = nVideoSmallImage;
    }

    public void setnVideoTitle(String nVideoTitle) {
        this.nVideoTitle = nVideoTitle;
    }

    public void setnVideoUpdatedDatetime(String nVideoUpdatedDatetime) {
        this.nVideoUpdatedDatetime = nVideoUpdatedDatetime;
    }

    public void setnVideoUrl(String nVideoUrl) {
        this.nVideoUrl = nVideoUrl;
    }

    public void setnVideoViewCount(String nVideoViewCount) {
        this.nVideoViewCount = nVideoViewCount;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The seventeen writes follow declaration order, and the constructor reads in the same
        // order. A new field must be added at the same position in both places; otherwise every
        // later field lands one slot off, and the title, for example, would be read into the
        // credit.
        out.writeString(nVideoId);
        out.writeString(nVideoTitle);
        out.writeString(nVideoCredit);
        out.writeString(nVideoByline);
        out.writeString(nVideoShortDesc);
        out.writeString(nVideoSmallImage);
        out.writeString(nVideoLargeImage);
        out.writeString(nVideoIsJwplayer);
        out.writeString(nVideoUrl);
        out.writeString(nVideoDownloadUrl);
        out.writeString(nVideoViewCount);
        out.writeString(nVideoCommentCount);
        out.writeString(nVideoShareUrl);
        out.writeString(nVideoUpdatedDatetime);
        out.writeString(nVideoDuration);
        out.writeString(nVideoShowAds);
        out.writeString(nVideoRatio);
    }

    /**
     * Lets Android rebuild a NewsVideos from a Parcel and size arrays of them; Nvideos reaches it
     * through the class loader it passes to readList.
     */
    public static final Parcelable.Creator<NewsVideos> CREATOR = new Parcelable.Creator<NewsVideos>() {
        public NewsVideos createFromParcel(Parcel in) {
            return new NewsVideos(in);
        }

        public NewsVideos[] newArray(int size) {
            return new NewsVideos[size];
        }
    };

    /**
     * Unlike the other parcelables in this package, this constructor is public, so any code
     * holding a Parcel positioned at a NewsVideos can read one directly.
     */
    public NewsVideos(Parcel in) {
        nVideoId = in.readString();
        nVideoTitle = in.readString();
        nVideoCredit = in.readString();
        nVideoByline = in.readString();
        nVideoShortDesc = in.readString();
        nVideoSmallImage = in.readString();
        nVideoLargeImage = in.readString();
        nVideoIsJwplayer = in.readString();
        nVideoUrl = in.readString();
        nVideoDownloadUrl = in.readString();
        nVideoViewCount = in.readString();
        nVideoCommentCount = in.readString();
        nVideoShareUrl = in.readString();
        nVideoUpdatedDatetime = in.readString();
        nVideoDuration = in.readString();
        nVideoShowAds = in.readString();
        nVideoRatio = in.readString();
    }

    /**
     * Creates an empty video for callers that fill its fields through the setters.
     */
    public NewsVideos() {
    }
}
