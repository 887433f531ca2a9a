package com.drarotor.vo.article.photoarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Purpose: This class represents the model for Photo Article Photo Data.
 * Detailed Description: This model will get data of photo Article Photo Details from server.
 */
public class PhotoArticlePhoto implements Parcelable {

    /**
     * Gson fills these fields from the listed keys. Any missing key leaves its field null.
     */
    @SerializedName("p_id")
    private String pId;
    @SerializedName("p_image")
    private String pImage;
    @SerializedName("p_credit")
    private String pCredit;
    @SerializedName("p_caption")
    private String pCaption;
    /**
     * Holds the plain-text form of the description. pDescWithhtml holds the HTML form, and the two
     * are stored independently.
     */
    @SerializedName("p_desc_withouthtml")
    private String pDescWithouthtml;
    @SerializedName("p_desc_withhtml")
    private String pDescWithhtml;
    /**
     * Not written to the Parcel, so a copy rebuilt from a Parcel has an empty map.
     */
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Reads the fields in the same order writeToParcel writes them: id, image, credit, caption,
     * plain description, HTML description.
     */
    protected PhotoArticlePhoto(Parcel in) {
        this.pId = in.readString();
        this.pImage = in.readString();
        this.pCredit = in.readString();
        this.pCaption = in.readString();
        this.pDescWithouthtml = in.readString();
        this.pDescWithhtml = in.readString();
    }

    /**
     * Used by PhotoArticleData to rebuild its photo list from a Parcel.
     */
    public static final Creator<PhotoArticlePhoto> CREATOR = new Creator<PhotoArticlePhoto>() {
        @Override
        public PhotoArticlePhoto createFromParcel(Parcel source) {
            return new PhotoArticlePhoto(source);
        }

        @Override
        public PhotoArticlePhoto[] newArray(int size) {
            return new PhotoArticlePhoto[size];
        }
    };

    /**
     * Returns extra keys and values returned from json parsing which are not mapped to any properties of this class.
     *
     * @return the Map containing all extra keys and values.
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy.
        return this.additionalProperties;
    }

    /**
     * Returns value of the caption of photo Article for particular published photo.
     *
     * @return the Value of the caption of particular photo.
     */
    public String getPCaption() {
        return pCaption;
    }

    /**
     * Returns value of the credit of photo Article for particular published photo.
     *
     * @return the Value of the credit of photo Article for particular published photo.
     */
    public String getPCredit() {
        return pCredit;
    }

    /**
     * Returns value of desc of photo Article then has HTML for particular published photo.
     * Desc will have details of photo Article which will be in HTML formate.
     *
     * @return the Value of the desc of  photo Article which has HTML.
     */
    public String getPDescWithhtml() {
        return pDescWithhtml;
    }

    /**
     * Returns value of desc without any HTML for photo Article for particular published news.
     * Desc will have details of photo Article which will only textual content and without any HTML.
     *
     * @return the Value of the desc of photo Article which does not has HTML.
     */
    public String getPDescWithouthtml() {
        return pDescWithouthtml;
    }

    /**
     * Returns value of the id of particular photo of photo Article.
     * Each photo will have different id which is a unique identifier for photo Article.
     *
     * @return the Value of the id of particular photo of photo Article.
     */
    public String getPId() {
        return pId;
    }

    /**
     * Returns value of the image of photo Article for particular published news.
     * It is a link/url for image.
     *
     * @return the Value of the image link of photo Article.
     */
    public String getPImage() {
        return pImage;
    }

    /**
     * Adds all extra keys and values returned from json parsing which are not mapped to any properties of the class
     *
     * @param name  Name of the key returned from json parsing.
     * @param value Value of the key returned from json parsing.
     */
    public void putAdditionalProperty(String name, Object value) {
        // Putting an existing name again replaces its value.
        this.additionalProperties.put(name, value);
    }

    /**
     * Sets value of caption of particular photo of photo article.
     * caption is used to describe timeline and content of particular photo.
     *
     * @param pCaption Description of particular photo.
     */
    public void setPCaption(String pCaption) {
        this.pCaption = pCaption;
    }

    /**
     * Sets value of credit of particular photo of photo article.
     * Credit is used to track credit for particular photo.
     *
     * @param pCredit Value of pCredit.
     */
    public void setPCredit(String pCredit) {
        this.pCredit = pCredit;
    }

    /**
     * Sets value of desc of particular photo of photo article which has HTML
     * Desc has information of photo in details with HTML.
     *
     * @param pDescWithhtml information of particular photo.
     */
    public void setPDescWithhtml(String pDescWithhtml) {
        this.pDescWithhtml = pDescWithhtml;
    }

    /**
     * Sets value of desc of particular photo of photo article which does not has HTML
     * Desc has information of photo in details without  HTML.
     *
     * @param pDescWithouthtml information of particular photo.
     */
    public void setPDescWithouthtml(String pDescWithouthtml) {
        this.pDescWithouthtml = pDescWithouthtml;
    }

    /**
     * Sets value of p_id of particular photo of photo article
     * Id is a unique identifier for photo of photo article.
     *
     * @param pId contains value of id of particular photo.
     */
    public void setPId(String pId) {
        this.pId = pId;
    }

    /**
     * Sets value of p_image of particular photo of photo article
     * p_image contains image url of particular photo.
     *
     * @param pImage Link/url of image.
     */
    public void setPImage(String pImage) {
        this.pImage = pImage;
    }

    /**
     * 0 means no special objects such as file descriptors are in the parcelled data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor. Reordering or adding a field on only
        // one side would put values into the wrong fields.
        dest.writeString(this.pId);
        dest.writeString(this.pImage);
        dest.writeString(this.pCredit);
        dest.writeString(this.pCaption);
        dest.writeString(this.pDescWithouthtml);
        dest.writeString(this.pDescWithhtml);
    }
}
