/*
 * Holds one content entry of a blog as a Parcelable bean: its title, plain and HTML descriptions,
 * update time, poster, image, id, share link and first and last flags. Only the six strings read
 * by the Parcel constructor and written by writeToParcel cross a parcel. largeImage, id,
 * shareLink, isFirstItem and isLastItem are filled through setters and are null on a copy rebuilt
 * by CREATOR.
 */
package com.drarotor.vo.blogs;

import android.os.Parcel;
import android.os.Parcelable;

public class BlogContent implements Parcelable {
    /**
     * Android finds this static field by name when it rebuilds the class from a parcel.
     */
    public static final Creator<BlogContent> CREATOR = new Creator<BlogContent>() {
        @Override
        public BlogContent createFromParcel(Parcel source) {
            return new BlogContent(source);
        }

        @Override
        public BlogContent[] newArray(int size) {
            return new BlogContent[size];
        }
    };
    private String desc_withouthtml;
    private String title;
    private String updated_datetime;
    private String desc_withhtml;
    private String content_id;
    private String posted_by;
    private String largeImage;
    /**
     * These are Boolean wrappers, so each flag is null until it is set. Code that unboxes
     * getIsFirstItem or getIsLastItem in a condition needs a null check, or it throws a
     * NullPointerException.
     */
    private Boolean isFirstItem;
    private String id;
    private Boolean isLastItem;
    private String shareLink;

    /**
     * Reads the strings in the exact order writeToParcel writes them. A parcel carries no field
     * names, so swapping two lines would silently put the title into updated_datetime, for
     * example.
     */
    protected BlogContent(Parcel in) {
        this.desc_withouthtml = in.readString();
        this.title = in.readString();
        this.updated_datetime = in.readString();
        this.desc_withhtml = in.readString();
        this.content_id = in.readString();
        this.posted_by = in.readString();
    }

    public String getContentId() {
        return content_id;
    }

    public String getDescWithhtml() {
        return desc_withhtml;
    }

    public String getDescWithouthtml() {
        return desc_withouthtml;
    }

    public Boolean getIsFirstItem() {
        return isFirstItem;
    }

    public String getId() {
        return id;
    }
    public String getLargeImage() {
        return largeImage;
    }
    public Boolean getIsLastItem() {
        return isLastItem;
    }

    public String getPostedBy() {
        return posted_by;
    }


    public String getShareLink() {
        return shareLink;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedDatetime() {
        return updated_datetime;
    }

    public void setContentId(String contentId) {
        this.content_id = contentId;
    }

    public void setDescWithhtml(String descWithhtml) {
        this.desc_withhtml = descWithhtml;
    }

    public void setDescWithouthtml(String descWithouthtml) {
        this.desc_withouthtml = descWithouthtml;
    }

    public void setIsFirstItem(Boolean isFirstItem) {
        this.isFirstItem = isFirstItem;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }
    public void setIsLastItem(Boolean isLastItem) {
        this.isLastItem = isLastItem;
    }

    @Override
    public String toString() {
        // Prints only the six parceled strings, so the image, id, share link and flags never show
        // up in log output.
        return "ClassPojo [desc_withouthtml = " + desc_withouthtml + ", title = " + title + ", updated_datetime = " + updated_datetime + ", desc_withhtml = " + desc_withhtml + ", content_id = " + content_id + ", posted_by = " + posted_by + "]";
    }

    public void setPostedBy(String postedBy) {
        this.posted_by = postedBy;
    }


    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updated_datetime = updatedDatetime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format that the constructor reads back. A field added here must
        // also be read there at the same position, or every later value moves into the wrong
        // field.
        dest.writeString(this.desc_withouthtml);
        dest.writeString(this.title);
        dest.writeString(this.updated_datetime);
        dest.writeString(this.desc_withhtml);
        dest.writeString(this.content_id);
        dest.writeString(this.posted_by);
    }
}
