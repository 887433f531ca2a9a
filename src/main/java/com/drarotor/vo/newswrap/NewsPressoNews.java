/*
 * Represents one news card as parsed by Gson, tying its own text fields to a photo list, a video
 * and highlight entries defined in sibling classes. Most fields map to a snake_case JSON key
 * through @SerializedName. Four fields carry no annotation (page number, total card count, current
 * card position and ad unit id): with a Gson set to require @Expose they are skipped, and
 * otherwise they bind to keys spelled exactly like the field names. Every value, counts and flags
 * included, is held as a String or a list with no parsing or checks, and getters and setters pass
 * references through unchanged.
 */
package com.drarotor.vo.newswrap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsPressoNews {
    private String pageNo;


    private String totalCardCount;
    /**
     * Gson's String handling turns a JSON number such as 12 into "12", so callers must parse this
     * before doing arithmetic. JSON keys come from the annotation strings, so a field can be
     * renamed freely only while its annotation keeps the exact key.
     */
    @SerializedName("photo_count")
    @Expose
    private String photoCount;

    public void setCurrentCardPosition(String currentCardPosition) {
        this.currentCardPosition = currentCardPosition;
    }

    private String currentCardPosition;
    /**
     * Uses the same "category_id" key as the categoryId field of NewswrapNews, so one JSON field
     * name feeds both models.
     */
    @SerializedName("category_id")
    @Expose
    private String sCategoryId;
    @SerializedName("category_title")
    @Expose
    private String sCategoryTitle;
    @SerializedName("n_cta_text")
    @Expose
    private String nCTAtext;
    @SerializedName("n_desc")
    @Expose
    private String nDesc;
    /**
     * Stays null when the key is absent. The getter returns the stored list itself, so a caller
     * that changes it also changes this card.
     */
    @SerializedName("n_emoji_left")
    @Expose
    private List<String> nEmojiLeft;
    @SerializedName("n_emoji_right")
    @Expose
    private List<String> nEmojiRight;
    /**
     * The element type comes from the Newswrap model, so changing NewswrapHighlight's key also
     * changes how these entries parse. The explicit null matches the default and remains when
     * "n_highlight" is missing.
     */
    @SerializedName("n_highlight")
    @Expose
    private List<NewswrapHighlight> nHighlight = null;
    @SerializedName("n_id")
    @Expose
    private String nId;
    @SerializedName("n_is_sponsored")
    @Expose
    private String nIsSponsored;
    @SerializedName("n_large_image")
    @Expose
    private String nLargeImage;
    @SerializedName("n_pcategory_id")
    @Expose
    private String nPcategoryId;
    @SerializedName("n_pcategory_title")
    @Expose
    private String nPcategoryTitle;
    /**
     * Expects a JSON object here whose "photos" array holds the entries. If the feed sends a bare
     * array under "n_photo", Gson fails with a syntax exception.
     */
    @SerializedName("n_photo")
    @Expose
    private NewsPressoPhotoList nPhoto;
    @SerializedName("n_raiting")
    @Expose
    private String nRaiting;
    @SerializedName("n_share_link")
    @Expose
    private String nShareLink;
    @SerializedName("n_slug")
    @Expose
    private String nSlug;
    @SerializedName("n_title")
    @Expose
    private String nTitle;
    @SerializedName("n_type")
    @Expose
    private String nType;
    @SerializedName("n_updated_datetime")
    @Expose
    private String nUpdatedDatetime;
    /**
     * Stays null when the card has no "n_video" object, so reading through getNVideo needs a null
     * check.
     */
    @SerializedName("n_video")
    @Expose
    private NewsPressoVideo nVideo;

    public void setNEmojiLeft(List<String> nEmojiLeft) {
        this.nEmojiLeft = nEmojiLeft;
    }

    public void setNEmojiRight(List<String> nEmojiRight) {
        this.nEmojiRight = nEmojiRight;
    }

    public void setNHighlight(List<NewswrapHighlight> nHighlight) {
        this.nHighlight = nHighlight;
    }

    public void setNId(String nId) {
        this.nId = nId;
    }

    public void setNIsSponsored(String nIsSponsored) {
        this.nIsSponsored = nIsSponsored;
    }

    public void setNLargeImage(String nLargeImage) {
        this.nLargeImage = nLargeImage;
    }

    public void setNPcategoryId(String nPcategoryId) {
        this.nPcategoryId = nPcategoryId;
    }

    public void setNPcategoryTitle(String nPcategoryTitle) {
        this.nPcategoryTitle = nPcategoryTitle;
    }

    public void setNPhoto(NewsPressoPhotoList nPhoto) {
        this.nPhoto = nPhoto;
    }

    public void setNRaiting(String nRaiting) {
        this.nRaiting = nRaiting;
    }

    public void setNShareLink(String nShareLink) {
        this.nShareLink = nShareLink;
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

    public void setNVideo(NewsPressoVideo nVideo) {
        this.nVideo = nVideo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public void setTotalCardCount(String totalCardCount) {
        this.totalCardCount = totalCardCount;
    }

    public void setNCTAtext(String nCTAtext) {
        this.nCTAtext = nCTAtext;
    }

    public void setNDesc(String nDesc) {
        this.nDesc = nDesc;
    }

    public void setNSlug(String nSlug) {
        this.nSlug = nSlug;
    }

    public void setSCategoryId(String sCategoryId) {
        this.sCategoryId = sCategoryId;
    }

    public void setSCategoryTitle(String sCategoryTitle) {
        this.sCategoryTitle = sCategoryTitle;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Returns whatever setCurrentCardPosition stored, or null if it was never called and no
     * matching key was parsed.
     */
    public String getCurrentCardPosition() {
        return currentCardPosition;
    }

    public List<String> getNEmojiLeft() {
        return nEmojiLeft;
    }

    public List<String> getNEmojiRight() {
        return nEmojiRight;
    }

    public List<NewswrapHighlight> getNHighlight() {
        return nHighlight;
    }

    public String getNId() {
        return nId;
    }

    public String getNIsSponsored() {
        return nIsSponsored;
    }

    public String getNLargeImage() {
        return nLargeImage;
    }

    public String getNPcategoryId() {
        return nPcategoryId;
    }

    public String getNPcategoryTitle() {
        return nPcategoryTitle;
    }

    public NewsPressoPhotoList getNPhoto() {
        return nPhoto;
    }

    public String getNRaiting() {
        return nRaiting;
    }

    public String getNShareLink() {
        return nShareLink;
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

    public NewsPressoVideo getNVideo() {
        return nVideo;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public String getTotalCardCount() {
        return totalCardCount;
    }

    public String getNCTAtext() {
        return nCTAtext;
    }

    public String getNDesc() {
        return nDesc;
    }

    public String getNSlug() {
        return nSlug;
    }

    public String getSCategoryId() {
        return sCategoryId;
    }

    public String getSCategoryTitle() {
        return sCategoryTitle;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    private String adUnitId;

}
