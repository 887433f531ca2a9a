/*
 * Describes one video item in a list response. Gson fills its fields from "v_"-prefixed keys and
 * "p_anchor_id", and the item can be written to and rebuilt from an Android Parcel. Every field is
 * a String, including counts, durations and flags, so callers parse values as needed.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and the
 * platform uses CREATOR to call that constructor.
 */
package com.drarotor.vo.videolist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.drarotor.ui.photolist.PhotosListData;

public class Video extends PhotosListData {

    /**
     * The four fields with "" initializers keep an empty string when the JSON omits their key,
     * because Gson can build Video through its no-argument constructor.
     */
    @SerializedName("v_id")
    private String videoId = "";

    @SerializedName("v_title")
    private String videoTitle = "";

    @SerializedName("v_short_desc")
    private String videoShortDesc = "";

    @SerializedName("v_share_url")
    private String vSharedUrl = "";

    /**
     * From here on the fields have no initializer, so each stays null when its key is missing.
     */
    @SerializedName("v_slug")
    private String vSlug;

    @SerializedName("v_credit")
    private String videoCredit;

    @SerializedName("v_byline")
    private String videoByline;

    @SerializedName("v_small_image")
    private String vSmallImage;

    @SerializedName("v_large_image")
    private String vLargeImage;

    @SerializedName("v_image_one_to_one")
    private String vOneToOne;

    /**
     * Kept as the text read from JSON; nothing in this class turns it into a boolean.
     */
    @SerializedName("v_is_default_player")
    private String vIsDefaultPlayer;

    @SerializedName("v_url")
    private String vUrl;

    @SerializedName("v_download_url")
    private String vDownloadUrl;

    /**
     * Counts are stored as text: a JSON number such as 1200 is read into the string "1200".
     */
    @SerializedName("v_view_count")
    private String vViewCount;

    @SerializedName("v_comment_count")
    private String vCommentCount;

    @SerializedName("p_anchor_id")
    private String p_anchor_id;

    @SerializedName("v_updated_datetime")
    private String vUpdatedDatetime;

    @SerializedName("v_duration")
    private String vDuration;

    @SerializedName("v_show_ad")
    private String vShowAd;

    @SerializedName("v_video_size")
    private String vVideoSize;

    @SerializedName("v_subcategory_title")
    private String vSubcategoryTitle;

    @SerializedName("v_subcategory_id")
    private String vSubcategoryId;

    @SerializedName("v_ratio")
    private String vRatio;



    public String getVUrl() {
        return vUrl;
    }

    public String getVVideoSize() {
        return vVideoSize;
    }

    public String getVViewCount() {
        return vViewCount;
    }

    public void setPAnchorId(String p_anchor_id) {
        this.p_anchor_id = p_anchor_id;
    }

    public void setVSlug(String vSlug) {
        this.vSlug = vSlug;
    }

    public void setVideoByline(String videoByline) {
        this.videoByline = videoByline;
    }

    public void setVideoCredit(String videoCredit) {
        this.videoCredit = videoCredit;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoShortDesc(String videoShortDesc) {
        this.videoShortDesc = videoShortDesc;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVCommentCount(String vCommentCount) {
        this.vCommentCount = vCommentCount;
    }

    public void setVDownloadUrl(String vDownloadUrl) {
        this.vDownloadUrl = vDownloadUrl;
    }

    public void setVDuration(String vDuration) {
        this.vDuration = vDuration;
    }

    public void setVIsDefaultPlayer(String vIsDefaultPlayer) {
        this.vIsDefaultPlayer = vIsDefaultPlayer;
    }

    public void setVLargeImage(String vLargeImage) {
        this.vLargeImage = vLargeImage;
    }

    public void setVOneToOne(String vOneToOne) {
        this.vOneToOne = vOneToOne;
    }

    public void setVRatio(String vRatio) {
        this.vRatio = vRatio;
    }

    public void setVSharedUrl(String vSharedUrl) {
        this.vSharedUrl = vSharedUrl;
    }

    public void setVShowAd(String vShowAd) {
        this.vShowAd = vShowAd;
    }

    public void setVSmallImage(String vSmallImage) {
        this.vSmallImage = vSmallImage;
    }

    public void setVSubcategoryId(String vSubcategoryId) {
        this.vSubcategoryId = vSubcategoryId;
    }

    public void setVSubcategoryTitle(String vSubcategoryTitle) {
        this.vSubcategoryTitle = vSubcategoryTitle;
    }

    public void setVUpdatedDatetime(String vUpdatedDatetime) {
        this.vUpdatedDatetime = vUpdatedDatetime;
    }

    public void setVUrl(String vUrl) {
        this.vUrl = vUrl;
    }

    public void setVVideoSize(String vVideoSize) {
        this.vVideoSize = vVideoSize;
    }

    public void setVViewCount(String vViewCount) {
        this.vViewCount = vViewCount;
    }
    public String getPAnchorId() {
        return p_anchor_id;
    }
    public String getVSlug() {
        return vSlug;
    }

    public String getVideoByline() {
        return videoByline;
    }

    public String getVideoCredit() {
        return videoCredit;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoShortDesc() {
        return videoShortDesc;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVCommentCount() {
        return vCommentCount;
    }

    public String getVDownloadUrl() {
        return vDownloadUrl;
    }

    public String getVDuration() {
        return vDuration;
    }

    public String getVIsDefaultPlayer() {
        return vIsDefaultPlayer;
    }

    public String getVLargeImage() {
        return vLargeImage;
    }

    public String getVOneToOne() {
        return vOneToOne;
    }

    public String getVRatio() {
        return vRatio;
    }

    public String getVSharedUrl() {
        return vSharedUrl;
    }

    public String getVShowAd() {
        return vShowAd;
    }

    public String getVSmallImage() {
        return vSmallImage;
    }



    /**
     * Reads the 23 strings in exactly the order writeToParcel wrote them. That order is not the
     * declaration order (vSlug comes third, before videoShortDesc), so a new field has to be added
     * at the same position in both methods.
     */
    public Video(Parcel in) {
        videoId = in.readString();
        videoTitle = in.readString();
        vSlug = in.readString();
        videoCredit = in.readString();
        videoByline = in.readString();
        videoShortDesc = in.readString();
        vSmallImage = in.readString();
        vLargeImage = in.readString();
        vOneToOne = in.readString();
        vIsDefaultPlayer = in.readString();
        vUrl = in.readString();
        vDownloadUrl = in.readString();
        vViewCount = in.readString();
        vCommentCount = in.readString();
        vSharedUrl = in.readString();
        p_anchor_id = in.readString();
        vUpdatedDatetime = in.readString();
        vDuration = in.readString();
        vShowAd = in.readString();
        vVideoSize = in.readString();
        vSubcategoryTitle = in.readString();
        vSubcategoryId = in.readString();
        vRatio = in.readString();
    }

    /**
     * The platform uses this to rebuild Video objects and arrays from a Parcel; it delegates to
     * the Parcel constructor above.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields as 23 strings; null values are allowed, and readString returns them as
     * null on the other side. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoTitle);
        dest.writeString(vSlug);
        dest.writeString(videoCredit);
        dest.writeString(videoByline);
        dest.writeString(videoShortDesc);
        dest.writeString(vSmallImage);
        dest.writeString(vLargeImage);
        dest.writeString(vOneToOne);
        dest.writeString(vIsDefaultPlayer);
        dest.writeString(vUrl);
        dest.writeString(vDownloadUrl);
        dest.writeString(vViewCount);
        dest.writeString(vCommentCount);
        dest.writeString(vSharedUrl);
        dest.writeString(p_anchor_id);
        dest.writeString(vUpdatedDatetime);
        dest.writeString(vDuration);
        dest.writeString(vShowAd);
        dest.writeString(vVideoSize);
        dest.writeString(vSubcategoryTitle);
        dest.writeString(vSubcategoryId);
        dest.writeString(vRatio);
    }

    public String getVSubcategoryId() {
        return vSubcategoryId;
    }

    public String getVSubcategoryTitle() {
        return vSubcategoryTitle;
    }

    public String getVUpdatedDatetime() {
        return vUpdatedDatetime;
    }

    /**
     * Lets code and Gson build an empty Video, in which the "" field defaults apply.
     */
    public Video() {
    }


}
