package com.drarotor.vo.article.photoarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Purpose: This class represents the model for Photo Article Data.
 * Detailed Description: This model will get data of Photo Article Details from server.
 */
public class PhotoArticleData implements Parcelable {

    /**
     * Every value here is a String as received, including the counts and the flags, and any of
     * them is null if its key is absent. Parse counts before doing arithmetic with them.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * Taken from the server's "photo_count" key and never checked against the size of the photo
     * list.
     */
    @SerializedName("photo_count")
    private String photoCount;
    @SerializedName("comment_count")
    private String commentCount;
    @SerializedName("share_link")
    private String shareLink;
    @SerializedName("updated_datetime")
    private String updatedDatetime;
    @SerializedName("published_datetime")
    private String publishedDatetime;
    @SerializedName("is_sponsored")
    private String isSponsored;
    @SerializedName("sponsored_icon")
    private String sponsoredIcon;
    @SerializedName("sponsored_url")
    private String sponsoredUrl;
    @SerializedName("subcategory_id")
    private String subcategoryId;
    @SerializedName("subcategory_title")
    private String subcategoryTitle;
    @SerializedName("author")
    private PhotoArticleAuthor author;
    /**
     * Null until Gson or setPhoto assigns it. A null list survives parcelling as null, not as an
     * empty list.
     */
    @SerializedName("photo")
    private ArrayList<PhotoArticlePhoto> photo = null;
    /**
     * Not written to the Parcel, so a copy rebuilt from a Parcel has an empty map.
     */
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Returns extra keys and values returned from json parsing which are not mapped to any properties of this class.
     *
     * @return the Map containing all extra keys and values.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Returns value of the PhotoArticle Author.
     *
     * @return the Value of the PhotoArticleAuthor.
     */
    public PhotoArticleAuthor getAuthor() {
        return author;
    }

    /**
     * Returns value of the total number of comment_count available for this photo article.
     *
     * @return the Value of total comment_count.
     */
    public String getCommentCount() {
        return commentCount;
    }

    /**
     * Returns value of the id. Id is a unique identifier for an article.
     *
     * @return the Value of the id.
     */
    public String getId() {
        return id;
    }

    /**
     * Returns value of isSponsored field which is used to identify whether content is sponsored or not.
     *
     * @return the Value of isSponsored.
     */
    public String getIsSponsored() {
        return isSponsored;
    }

    /**
     * Returns list of photo in this photo article. It returned list of PhotoArticlePhoto objects.
     *
     * @return the list of photos.
     */
    public ArrayList<PhotoArticlePhoto> getPhoto() {
        // Returns the stored list itself, or null. Changes made by callers affect this object.
        return photo;
    }

    /**
     * Returns value of total photo count.
     *
     * @return the Value of the total photo count.
     */
    public String getPhotoCount() {
        return photoCount;
    }

    /**
     * Returns value of the published date for photo article.
     *
     * @return the Value of the published date.
     */
    public String getPublishedDatetime() {
        return publishedDatetime;
    }

    /**
     * Returns value of the share link. It is link that will be useful to share this photo article
     *
     * @return the Value of the share link.
     */
    public String getShareLink() {
        return shareLink;
    }

    /**
     * Returns value of the sponsored icon.
     *
     * @return the Value of sponsored icon.
     */
    public String getSponsoredIcon() {
        return sponsoredIcon;
    }

    /**
     * Returns value of the sponsored url.
     *
     * @return the Value of sponsored url.
     */
    public String getSponsoredUrl() {
        return sponsoredUrl;
    }

    /**
     * Returns value of the subcategory id.
     *
     * @return the Value of subcategory id.
     */
    public String getSubcategoryId() {
        return subcategoryId;
    }

    /**
     * Returns value of the subcategory title.
     *
     * @return the Value of subcategory title.
     */
    public String getSubcategoryTitle() {
        return subcategoryTitle;
    }

    /**
     * Returns value of the title of photo article.
     *
     * @return the Value of title of article.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns value of the updated date of photo article.
     *
     * @return the Value of the updated date.
     */
    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    /**
     * Adds all extra keys and values returned from json parsing which are not mapped to any properties of the class
     *
     * @param name  Name of the key returned from json parsing.
     * @param value Value of the key returned from json parsing.
     */
    public void putAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Sets value of the PhotoArticle author
     *
     * @param author contains value of photoArticleAuthor.
     */
    public void setAuthor(PhotoArticleAuthor author) {
        this.author = author;
    }

    /**
     * Sets value of comment count
     *
     * @param commentCount Value of total comment count.
     */
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Sets value of id
     *
     * @param id Value of id.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets value of isSponsored field which is used to identify whether content is sponsored or not.
     *
     * @param isSponsored Value of isSponsored.
     */
    public void setIsSponsored(String isSponsored) {
        this.isSponsored = isSponsored;
    }

    /**
     * Sets value of list of photos
     *
     * @param photo contains values of PhotoArticlePhoto objects.
     */
    public void setPhoto(ArrayList<PhotoArticlePhoto> photo) {
        // Stores the given reference without copying it.
        this.photo = photo;
    }

    /**
     * Sets value of photo count
     *
     * @param photoCount Value of photo count.
     */
    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    /**
     * Sets value of published date
     *
     * @param publishedDatetime date when photo Article was published.
     */
    public void setPublishedDatetime(String publishedDatetime) {
        this.publishedDatetime = publishedDatetime;
    }

    /**
     * Sets value of share link
     *
     * @param shareLink for sharing article content.
     */
    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * Sets value of sponsored icon
     *
     * @param sponsoredIcon sponsored Icon value.
     */
    public void setSponsoredIcon(String sponsoredIcon) {
        this.sponsoredIcon = sponsoredIcon;
    }

    /**
     * Sets value of sponsored url
     *
     * @param sponsoredUrl value of sponsored url.
     */
    public void setSponsoredUrl(String sponsoredUrl) {
        this.sponsoredUrl = sponsoredUrl;
    }

    /**
     * Sets value of  subcategory id
     *
     * @param subcategoryId subcategory id of photo article.
     */
    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    /**
     * Sets value of subcategory title
     *
     * @param subcategoryTitle subcategory title of photo article.
     */
    public void setSubcategoryTitle(String subcategoryTitle) {
        this.subcategoryTitle = subcategoryTitle;
    }

    /**
     * Sets value of title
     *
     * @param title title of photo article.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets value of updated date
     *
     * @param updatedDatetime date when photo Article last updated.
     */
    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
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
        // Each write here must have a matching read at the same position in
        // PhotoArticleData(Parcel). Adding a field to only one side shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.photoCount);
        dest.writeString(this.commentCount);
        dest.writeString(this.shareLink);
        dest.writeString(this.updatedDatetime);
        dest.writeString(this.publishedDatetime);
        dest.writeString(this.isSponsored);
        dest.writeString(this.sponsoredIcon);
        dest.writeString(this.sponsoredUrl);
        dest.writeString(this.subcategoryId);
        dest.writeString(this.subcategoryTitle);
        dest.writeSerializable(this.author);
        // writeTypedList writes the size and then each PhotoArticlePhoto's own fields. A null list
        // is written as a size of -1.
        dest.writeTypedList(this.photo);
    }

    /**
     * Called by CREATOR. It reads fields back in the exact order that writeToParcel wrote them.
     */
    protected PhotoArticleData(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.photoCount = in.readString();
        this.commentCount = in.readString();
        this.shareLink = in.readString();
        this.updatedDatetime = in.readString();
        this.publishedDatetime = in.readString();
        this.isSponsored = in.readString();
        this.sponsoredIcon = in.readString();
        this.sponsoredUrl = in.readString();
        this.subcategoryId = in.readString();
        this.subcategoryTitle = in.readString();
        this.author = (PhotoArticleAuthor) in.readSerializable();
        // Rebuilds the photos with PhotoArticlePhoto.CREATOR. It returns null when the written
        // size was -1.
        this.photo = in.createTypedArrayList(PhotoArticlePhoto.CREATOR);
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class.
     */
    public static final Creator<PhotoArticleData> CREATOR = new Creator<PhotoArticleData>() {
        @Override
        public PhotoArticleData createFromParcel(Parcel source) {
            return new PhotoArticleData(source);
        }

        @Override
        public PhotoArticleData[] newArray(int size) {
            return new PhotoArticleData[size];
        }
    };
}
