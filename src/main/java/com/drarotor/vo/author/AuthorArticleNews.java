/*
 * Represents one article in an author's listing, with each field filled by Gson from the
 * n_-prefixed key on its annotation. It is only a holder: the getters and setters read and write
 * the fields directly with no conversion or checks, and the order of the setters in the class has
 * no effect.
 */
package com.drarotor.vo.author;

import com.google.gson.annotations.SerializedName;

public class AuthorArticleNews {
    /**
     * Every value, including counts, rating, the sponsored marker and the update time, is a String
     * exactly as received, so numeric, boolean or date handling must happen in the caller; any key
     * absent from the JSON leaves its field null.
     */
    @SerializedName("n_comment_count")
    private String nCommentCount;
    @SerializedName("n_id")
    private String nId;
    /**
     * Because this is a String rather than a boolean, it has to be compared as text, and this
     * class fixes no set of accepted values.
     */
    @SerializedName("n_is_sponsored")
    private String nIsSponsored;
    @SerializedName("n_large_image")
    private String nLargeImage;
    /**
     * The parent category is carried as an id and a name pair; both come from the same item and
     * are not checked against each other.
     */
    @SerializedName("n_pcategory_id")
    private String nPcategoryId;
    @SerializedName("n_pcategory_name")
    private String nPcategoryName;
    @SerializedName("n_rating")
    private String nRating;
    @SerializedName("n_share_count")
    private String nShareCount;
    @SerializedName("n_share_link")
    private String nShareLink;
    @SerializedName("n_short_desc")
    private String nShortDesc;
    @SerializedName("n_small_image")
    private String nSmallImage;
    @SerializedName("n_title")
    private String nTitle;
    @SerializedName("n_type")
    private String nType;
    /**
     * Kept as raw text with no format enforced, so any date parsing must tolerate whatever the
     * server sends.
     */
    @SerializedName("n_updated_datetime")
    private String nUpdatedDatetime;
    @SerializedName("n_view_count")
    private String nViewCount;

    public AuthorArticleNews() {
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

    public void setNViewCount(String nViewCount) {
        this.nViewCount = nViewCount;
    }

    public String getNCommentCount() {
        return nCommentCount;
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

    public String getNPcategoryName() {
        return nPcategoryName;
    }

    public String getNRating() {
        return nRating;
    }

    public String getNShareCount() {
        return nShareCount;
    }

    public String getNShareLink() {
        return nShareLink;
    }

    public String getNShortDesc() {
        return nShortDesc;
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

    public String getNViewCount() {
        return nViewCount;
    }

    public void setNCommentCount(String nCommentCount) {
        this.nCommentCount = nCommentCount;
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

    public void setNPcategoryName(String nPcategoryName) {
        this.nPcategoryName = nPcategoryName;
    }

    public void setNRating(String nRating) {
        this.nRating = nRating;
    }

    public void setNShareCount(String nShareCount) {
        this.nShareCount = nShareCount;
    }

    public void setNShareLink(String nShareLink) {
        this.nShareLink = nShareLink;
    }

    public void setNShortDesc(String nShortDesc) {
        this.nShortDesc = nShortDesc;
    }

    public void setNSmallImage(String nSmallImage) {
        this.nSmallImage = nSmallImage;
    }

}
