/*
 * Gson model for one top story. It holds ids, title, description, images and credit, category,
 * share link, type and update time, plus text flags. It also holds nested lists of highlights,
 * photos, videos, magazine entries, polls and ratings, and optional blog and offline-data objects.
 * Scalar values are all Strings, so counts and flags are left for callers to parse. Some fields
 * carry no @Expose, and three string constants sit beside the fields. The accessors only store and
 * return references.
 */
package com.drarotor.vo.topnews.topstories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarotor.vo.article.newsarticle.Highlight;
import com.drarotor.vo.news.NBlog;
import com.drarotor.vo.news.NewsOfflineData;
import com.drarotor.vo.topnews.NPhoto;
import com.drarotor.vo.topnews.Video;

import java.util.List;

public class TopStory {

    @SerializedName("n_comment_count")
    @Expose
    private String nCommentCount;
    @SerializedName("n_description")
    @Expose
    private String nDescription;
    @SerializedName("n_highlight")
    private List<Highlight> nHighlight = null;
    @SerializedName("n_id")
    @Expose
    private String nId;
    @SerializedName("n_image_credit")
    @Expose
    private String nImageCredit;
    /**
     * Stored as the server's text. A missing key leaves null, so a flag check should handle null
     * separately from any text value.
     */
    @SerializedName("n_is_developing")
    @Expose
    private String nIsDeveloping;
    @SerializedName("n_is_sponsored")
    @Expose
    private String nIsSponsored;
    @SerializedName("n_large_image")
    @Expose
    private String nLargeImage;
    /**
     * n_magazine reuses the Video type, so each magazine entry is read through Video's
     * nv_-prefixed keys. Keys that Video does not declare are dropped by Gson.
     */
    @SerializedName("n_magazine")
    @Expose
    private List<Video> nMagazine = null;
    @SerializedName("n_pcategory_id")
    @Expose
    private String nPcategoryId;
    @SerializedName("n_pcategory_name")
    @Expose
    private String nPcategoryName;
    /**
     * Like the other list fields here, this is null rather than empty when its key is absent.
     */
    @SerializedName("n_photo")
    @Expose
    private List<NPhoto> nPhoto = null;
    /**
     * Elements are typed Object, so Gson builds them with its default mapping: JSON objects become
     * LinkedTreeMap instances, arrays become lists and numbers become Double. A caller must cast
     * or re-map them.
     */
    @SerializedName("n_polls")
    @Expose
    private List<Object> nPolls = null;
    /**
     * Uses the same Object typing as n_polls, so a rating of 4 comes back as the Double 4.0.
     */
    @SerializedName("n_rating")
    @Expose
    private List<Object> nRating = null;
    @SerializedName("n_share_link")
    @Expose
    private String nShareLink;
    @SerializedName("n_small_image")
    @Expose
    private String nSmallImage;
    @SerializedName("n_title")
    @Expose
    private String nTitle;
    @SerializedName("n_type")
    @Expose
    private String nType;
    @SerializedName("n_updated_datetime")
    @Expose
    private String nUpdatedDatetime;
    @SerializedName("n_video")
    @Expose
    private List<Video> nVideo = null;
 @SerializedName("n_is_blog")
    private String newsIsBlog;
    @SerializedName("n_blog")
    private NBlog newsBlog;
    @SerializedName("n_offline_data")
    private NewsOfflineData newsOfflineData;
    /**
     * Gson excludes static fields by default, so these constants are never read from or written to
     * the JSON for this class.
     */
    public static final String NEWS_Blog = "news_blog";
    private static final String NEWS_IS_BLOG = "news_is_blog";
    public static final String NEWS_OFFLINE_DATA = "news_offline_data";

    public void setNId(String nId) {
        this.nId = nId;
    }

    public void setNImageCredit(String nImageCredit) {
        this.nImageCredit = nImageCredit;
    }

    public void setNIsDeveloping(String nIsDeveloping) {
        this.nIsDeveloping = nIsDeveloping;
    }

    public void setNIsSponsored(String nIsSponsored) {
        this.nIsSponsored = nIsSponsored;
    }

    public void setNLargeImage(String nLargeImage) {
        this.nLargeImage = nLargeImage;
    }

    public void setNMagazine(List<Video> nMagazine) {
        this.nMagazine = nMagazine;
    }

    public void setNPcategoryId(String nPcategoryId) {
        this.nPcategoryId = nPcategoryId;
    }

    public void setNPcategoryName(String nPcategoryName) {
        this.nPcategoryName = nPcategoryName;
    }

    public void setNPhoto(List<NPhoto> nPhoto) {
        this.nPhoto = nPhoto;
    }

    public void setNPolls(List<Object> nPolls) {
        this.nPolls = nPolls;
    }

    public void setNRating(List<Object> nRating) {
        this.nRating = nRating;
    }

    public void setNShareLink(String nShareLink) {
        this.nShareLink = nShareLink;
    }

    public void setNSmallImage(String nSmallImage) {
        this.nSmallImage = nSmallImage;
    }

    public void setNTitle(String nTitle) {
        this.nTitle = nTitle;
    }

    public void setNType(String nType) {
        this.nType = nType;
    }

    public void setNUpdatedDatetime(String nUpdatedDatetime) {
        this.nUpdatedDatetime = nUpdatedDatetime;
    }

    public void setNVideo(List<Video> nVideo) {
        this.nVideo = nVideo;
    }

    public void setNewsBlog(NBlog newsBlog) {
        this.newsBlog = newsBlog;
    }

    public void setNewsIsBlog(String newsIsBlog) {
        this.newsIsBlog = newsIsBlog;
    }

    public void setNewsOfflineData(NewsOfflineData newsOfflineData) {
        this.newsOfflineData = newsOfflineData;
    }

    public String getNCommentCount() {
        return nCommentCount;
    }

    public String getNDescription() {
        return nDescription;
    }

    public List<Highlight> getNHighlight() {
        return nHighlight;
    }

    public String getNId() {
        return nId;
    }

    public String getNImageCredit() {
        return nImageCredit;
    }

    public String getNIsDeveloping() {
        return nIsDeveloping;
    }

    public String getNIsSponsored() {
        return nIsSponsored;
    }

    public String getNLargeImage() {
        return nLargeImage;
    }

    public List<Video> getNMagazine() {
        return nMagazine;
    }

    public String getNPcategoryId() {
        return nPcategoryId;
    }

    public String getNPcategoryName() {
        return nPcategoryName;
    }

    public List<NPhoto> getNPhoto() {
        return nPhoto;
    }

    public List<Object> getNPolls() {
        return nPolls;
    }

    public List<Object> getNRating() {
        return nRating;
    }

    public String getNShareLink() {
        return nShareLink;
    }

    public String getNSmallImage() {
        return nSmallImage;
    }

    public String getNTitle() {
        return nTitle;
    }

    public String getNType() {
        return nType;
    }

    public String getNUpdatedDatetime() {
        return nUpdatedDatetime;
    }

    public List<Video> getNVideo() {
        return nVideo;
    }

    public NBlog getNewsBlog() {
        return newsBlog;
    }

    public String getNewsIsBlog() {
        return newsIsBlog;
    }

    public NewsOfflineData getNewsOfflineData() {
        return newsOfflineData;
    }

    public void setNCommentCount(String nCommentCount) {
        this.nCommentCount = nCommentCount;
    }

    public void setNDescription(String nDescription) {
        this.nDescription = nDescription;
    }

    public void setNHighlight(List<Highlight> nHighlight) {
        this.nHighlight = nHighlight;
    }

}
