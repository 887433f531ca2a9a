/*
 * Describes one program entry in a list. Gson fills the p_-prefixed fields from matching JSON
 * keys. adId, adtype and isAd are public and have no @SerializedName, so Gson uses their field
 * names. The class extends PhotosListData and adds a Parcel round trip: the Parcel constructor,
 * reached through CREATOR, reads exactly what writeToParcel writes, in the same sequence.
 * ProgramListData keeps these entries in its program list and relies on CREATOR to rebuild them
 * when its own Parcel is read.
 */
package com.drarotor.vo.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.drarotor.ui.photolist.PhotosListData;

public class ProgramPhotoListDetails extends PhotosListData {
    /**
     * These three ad fields can be set directly as well as through setAd, setAdId and setAdtype.
     * They travel in the Parcel after the p_ strings.
     */
    public String adId;
    public String adtype;
    public boolean isAd;

    @SerializedName("p_updated_datetime")
    private String pUpdatedDatetime;

    @SerializedName("p_id")
    private String pId;

    @SerializedName("p_anchor_id")
    private String pAnchorId;

    @SerializedName("p_byline")
    private String pByline;

    @SerializedName("p_small_image")
    private String pSmallImage;

    @SerializedName("p_title")
    private String pTitle;

    @SerializedName("p_subcategory_title")
    private String pSubcategoryTitle;

    /**
     * Like every p_ field here, this is a String. This class never converts any value to a number
     * or boolean, so callers get the text as given.
     */
    @SerializedName("p_show_ad")
    private String pShowAd;

    @SerializedName("p_subcategory_id")
    private String pSubcategoryId;

    @SerializedName("p_is_default_player")
    private String pIsDefaultPlayer;

    @SerializedName("p_credit")
    private String pCredit;

    @SerializedName("p_share_url")
    private String pShareUrl;

    @SerializedName("p_large_image")
    private String pLargeImage;

    @SerializedName("p_program_size")
    private String pProgramSize;

    @SerializedName("p_duration")
    private String pDuration;

    @SerializedName("p_view_count")
    private String pViewCount;

    @SerializedName("p_comment_count")
    private String pCommentCount;

    @SerializedName("p_url")
    private String pUrl;

    @SerializedName("p_download_url")
    private String pDownloadUrl;

    @SerializedName("p_short_desc")
    private String pShortDesc;

    /**
     * Declared after pShortDesc, but written and read last, after the isAd byte. The Parcel order,
     * not the declaration order, decides where each value sits.
     */
    @SerializedName("p_ratio")
    private String pRatio;

    @SerializedName("p_image_one_to_one")
    private String pOneToOneImage;


    /**
     * Reads 24 strings and one flag in the order writeToParcel writes them. The two methods must change
     * together, because a Parcel holds no field names and a skipped or reordered read shifts every
     * later value.
     */
    protected ProgramPhotoListDetails(Parcel in) {
        pUpdatedDatetime = in.readString();
        pId = in.readString();
        pAnchorId = in.readString();
        pByline = in.readString();
        pSmallImage = in.readString();
        pTitle = in.readString();
        pSubcategoryTitle = in.readString();
        pShowAd = in.readString();
        pSubcategoryId = in.readString();
        pIsDefaultPlayer = in.readString();
        pCredit = in.readString();
        pShareUrl = in.readString();
        pLargeImage = in.readString();
        pProgramSize = in.readString();
        pDuration = in.readString();
        pViewCount = in.readString();
        pCommentCount = in.readString();
        pUrl = in.readString();
        pDownloadUrl = in.readString();
        pShortDesc = in.readString();
        pOneToOneImage = in.readString();
        adId = in.readString();
        adtype = in.readString();
        // Any nonzero byte reads as true. writeToParcel only writes 1 or 0, so true round-trips as
        // 1 and false as 0.
        isAd = in.readByte() != 0;
        // pRatio is the final value in the Parcel. Moving this read before the flag byte would
        // take the byte's slot as string data and shift the result.
        pRatio = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when ProgramListData's readList
     * rebuilds each element. It must therefore stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ProgramPhotoListDetails> CREATOR = new Parcelable.Creator<ProgramPhotoListDetails>() {
        @Override
        public ProgramPhotoListDetails createFromParcel(Parcel in) {
            return new ProgramPhotoListDetails(in);
        }

        @Override
        public ProgramPhotoListDetails[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which the caller then
            // populates.
            return new ProgramPhotoListDetails[size];
        }
    };

    public String getPTitle() {
        return pTitle;
    }

    public String getPUpdatedDatetime() {
        return pUpdatedDatetime;
    }

    public String getPUrl() {
        return pUrl;
    }

    public String getPViewCount() {
        return pViewCount;
    }

    /**
     * Reports the boolean ad flag set through setAd, Gson or the Parcel. It is separate from
     * pShowAd, which keeps the raw p_show_ad string.
     */
    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public void setPAnchorId(String pAnchorId) {
        this.pAnchorId = pAnchorId;
    }

    public void setPByline(String pByline) {
        this.pByline = pByline;
    }

    public void setPCommentCount(String pCommentCount) {
        this.pCommentCount = pCommentCount;
    }

    public void setPCredit(String pCredit) {
        this.pCredit = pCredit;
    }

    public void setPDownloadUrl(String pDownloadUrl) {
        this.pDownloadUrl = pDownloadUrl;
    }

    public void setPDuration(String pDuration) {
        this.pDuration = pDuration;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public void setPIsDefaultPlayer(String pIsDefaultPlayer) {
        this.pIsDefaultPlayer = pIsDefaultPlayer;
    }

    public void setPLargeImage(String pLargeImage) {
        this.pLargeImage = pLargeImage;
    }

    public void setPOneToOneImage(String pOneToOneImage) {
        this.pOneToOneImage = pOneToOneImage;
    }

    public void setPProgramSize(String pProgramSize) {
        this.pProgramSize = pProgramSize;
    }

    public void setPRatio(String pRatio) {
        this.pRatio = pRatio;
    }

    public void setPShareUrl(String pShareUrl) {
        this.pShareUrl = pShareUrl;
    }

    public void setPShortDesc(String pShortDesc) {
        this.pShortDesc = pShortDesc;
    }

    public void setPShowAd(String pShowAd) {
        this.pShowAd = pShowAd;
    }

    public void setPSmallImage(String pSmallImage) {
        this.pSmallImage = pSmallImage;
    }

    public void setPSubcategoryId(String pSubcategoryId) {
        this.pSubcategoryId = pSubcategoryId;
    }

    public void setPSubcategoryTitle(String pSubcategoryTitle) {
        this.pSubcategoryTitle = pSubcategoryTitle;
    }

    public void setPTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public String getAdId() {
        return adId;
    }

    public void setPUpdatedDatetime(String pUpdatedDatetime) {
        this.pUpdatedDatetime = pUpdatedDatetime;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setPUrl(String pUrl) {
        this.pUrl = pUrl;
    }

    public String getPAnchorId() {
        return pAnchorId;
    }

    public void setPViewCount(String pViewCount) {
        this.pViewCount = pViewCount;
    }

    public String getPByline() {
        return pByline;
    }

    public String getPCommentCount() {
        return pCommentCount;
    }

    public String getPCredit() {
        return pCredit;
    }

    public String getPDownloadUrl() {
        return pDownloadUrl;
    }

    public String getPDuration() {
        return pDuration;
    }

    public String getPId() {
        return pId;
    }

    public String getPIsDefaultPlayer() {
        return pIsDefaultPlayer;
    }

    public String getPLargeImage() {
        return pLargeImage;
    }

    public String getPOneToOneImage() {
        return pOneToOneImage;
    }

    public String getPProgramSize() {
        return pProgramSize;
    }

    public String getPRatio() {
        return pRatio;
    }

    public String getPShareUrl() {
        return pShareUrl;
    }

    public String getPShortDesc() {
        return pShortDesc;
    }

    public String getPShowAd() {
        return pShowAd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 21 p_ strings first, then adId and adtype, then the isAd byte, and pRatio
        // last. The constructor consumes the same slots in the same sequence.
        dest.writeString(pUpdatedDatetime);
        dest.writeString(pId);
        dest.writeString(pAnchorId);
        dest.writeString(pByline);
        dest.writeString(pSmallImage);
        dest.writeString(pTitle);
        dest.writeString(pSubcategoryTitle);
        dest.writeString(pShowAd);
        dest.writeString(pSubcategoryId);
        dest.writeString(pIsDefaultPlayer);
        dest.writeString(pCredit);
        dest.writeString(pShareUrl);
        dest.writeString(pLargeImage);
        dest.writeString(pProgramSize);
        dest.writeString(pDuration);
        dest.writeString(pViewCount);
        dest.writeString(pCommentCount);
        dest.writeString(pUrl);
        dest.writeString(pDownloadUrl);
        dest.writeString(pShortDesc);
        dest.writeString(pOneToOneImage);
        dest.writeString(adId);
        dest.writeString(adtype);
        // The boolean goes into the Parcel as a single byte, matched by readByte in the
        // constructor. Writing it any other way would shift pRatio.
        dest.writeByte((byte) (isAd ? 1 : 0));
        dest.writeString(pRatio);
    }

    public String getPSmallImage() {
        return pSmallImage;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values are file descriptors.
        return 0;
    }

    public String getPSubcategoryId() {
        return pSubcategoryId;
    }

    public String getPSubcategoryTitle() {
        return pSubcategoryTitle;
    }

    /**
     * Leaves every string null and isAd false. Gson can use this no-argument constructor before
     * filling fields, and other code can build entries through the setters.
     */
    public ProgramPhotoListDetails() {

    }
}
