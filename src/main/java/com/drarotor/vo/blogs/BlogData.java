/*
 * Holds one blog's details as Gson parses them from JSON, and lets them be passed between screens
 * as a Parcelable. Gson fills each field by its declared name unless @SerializedName gives another
 * JSON key, so renaming an unannotated field changes which key it reads. The Parcel constructor
 * and writeToParcel carry only the twelve string fields, in one shared order. The author and
 * editor lists, blog content, description, location, end time, live TV detail, code and blinker
 * flag are not parceled, so they are null or zero on a copy.
 */
package com.drarotor.vo.blogs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarotor.ui.articledetailview.articledetailsv2.Article;
import com.drarotor.ui.articledetailview.articledetailsv2.Author2;
import com.drarotor.ui.blogs.LiveTvDetail;

import java.util.ArrayList;
import java.util.List;

public class BlogData implements Parcelable {

    public static final Parcelable.Creator<BlogData> CREATOR = new Parcelable.Creator<BlogData>() {
        @Override
        public BlogData createFromParcel(Parcel source) {
            return new BlogData(source);
        }

        @Override
        public BlogData[] newArray(int size) {
            return new BlogData[size];
        }
    };
    /**
     * Gson builds this list from the JSON array under the key authors, and leaves it null when
     * that key is absent.
     */
    @SerializedName("authors")
    private ArrayList<Author2> authorList;
    /**
     * Fields with no annotation, like this one, are matched by Gson to JSON keys spelled exactly
     * as the field name, snake case included.
     */
    private String large_image;
    private String new_blog;
    private String category_id;
    @SerializedName("live_tv")
    private String liveTv;
    private String short_desc;
    private List<BlogContent> blog_content;
    private String sub_title;
    private String blog_type;
    private String id;
    private String category_title;
    private String title;
    private String share_link;
    private String published_datetime;
    @SerializedName("description")
    private List<Article> description;
    @SerializedName("editors")
    private ArrayList<Author2> editorList;
    @SerializedName("location")
    private String location;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("live_tv_detail")
    private LiveTvDetail liveTvDetail;
    @Expose
    @SerializedName("live_tv_code")
    private String liveTvCode;
    @Expose
    @SerializedName("is_blinker_enabled")
    private Boolean isBlinkerEnabled;

    /**
     * There is no no-arg constructor, so Gson creates instances without running any constructor.
     * This one runs only when CREATOR unparcels, and it reads the twelve strings in
     * writeToParcel's order.
     */
    protected BlogData(Parcel in) {
        this.large_image = in.readString();
        this.new_blog = in.readString();
        this.category_id = in.readString();
        this.liveTv = in.readString();
        this.short_desc = in.readString();
        this.sub_title = in.readString();
        this.blog_type = in.readString();
        this.id = in.readString();
        this.category_title = in.readString();
        this.title = in.readString();
        this.share_link = in.readString();
        this.published_datetime = in.readString();

    }

    public void setCategoryId(String categoryId) {
        this.category_id = categoryId;
    }


    public void setCategoryTitle(String categoryTitle) {
        this.category_title = categoryTitle;
    }

    /**
     * Accepts only an ArrayList, although the field and getDescription are typed as List.
     */
    public void setDescription(ArrayList<Article> description) {
        this.description = description;
    }

    public void setEditorList(ArrayList<Author2> editorList) {
        this.editorList = editorList;
    }

    /**
     * The int argument widens into the long field. Values beyond int range can only arrive through
     * Gson parsing end_time.
     */
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBlinkerEnabled(Boolean isBlinkerEnabled) {
        this.isBlinkerEnabled = isBlinkerEnabled;
    }

    public void setLargeImage(String largeImage) {
        this.large_image = largeImage;
    }

    public void setLiveTv(String liveTv) {
        this.liveTv = liveTv;
    }

    public void setLiveTvCode(String liveTvCode) {
        this.liveTvCode = liveTvCode;
    }

    public void setLiveTvDetail(LiveTvDetail liveTvDetail) {
        this.liveTvDetail = liveTvDetail;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNewBlog(String newBlog) {
        this.new_blog = newBlog;
    }

    public void setPublishedDatetime(String publishedDatetime) {
        this.published_datetime = publishedDatetime;
    }

    public void setShareLink(String shareLink) {
        this.share_link = shareLink;
    }

    public void setShortDesc(String shortDesc) {
        this.short_desc = shortDesc;
    }

    public void setSubTitle(String subTitle) {
        this.sub_title = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller show up in
     * this object.
     */
    public ArrayList<Author2> getAuthorList() {
        return authorList;
    }

    public List<BlogContent> getBlogContent() {
        return blog_content;
    }

    public String getBlogType() {
        return blog_type;
    }


    public String getCategoryId() {
        return category_id;
    }

    public String getCategoryTitle() {
        return category_title;
    }

    public List<Article> getDescription() {
        return description;
    }

    public ArrayList<Author2> getEditorList() {
        return editorList;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsBlinkerEnabled() {
        return isBlinkerEnabled;
    }

    public String getLargeImage() {
        return large_image;
    }

    public String getLiveTv() {
        return liveTv;
    }

    public String getLiveTvCode() {
        return liveTvCode;
    }

    public LiveTvDetail getLiveTvDetail() {
        return liveTvDetail;
    }

    public String getLocation() {
        return location;
    }

    public String getNewBlog() {
        return new_blog;
    }


    public String getPublishedDatetime() {
        return published_datetime;
    }

    public String getShareLink() {
        return share_link;
    }

    @Override
    public String toString() {
        // Lists the twelve parceled strings plus blog_content, whose elements print through
        // BlogContent.toString. The authors, editors, description, location and live TV fields are
        // left out.
        return "ClassPojo [large_image = " + large_image + ", new_blog = " + new_blog + ", category_id = " + category_id + ", live_tv = " + liveTv + ", short_desc = " + short_desc + ", blog_content = " + blog_content + ", sub_title = " + sub_title + ", blog_type = " + blog_type + ", id = " + id + ", category_title = " + category_title + ", title = " + title + ", share_link = " + share_link + ", published_datetime = " + published_datetime + "]";
    }

    public String getShortDesc() {
        return short_desc;
    }

    public String getSubTitle() {
        return sub_title;
    }


    public String getTitle() {
        return title;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format read by the constructor. Adding a string before id on
        // only one side would shift every later value, so id would receive the new field's value
        // when read back.
        dest.writeString(this.large_image);
        dest.writeString(this.new_blog);
        dest.writeString(this.category_id);
        dest.writeString(this.liveTv);
        dest.writeString(this.short_desc);
        dest.writeString(this.sub_title);
        dest.writeString(this.blog_type);
        dest.writeString(this.id);
        dest.writeString(this.category_title);
        dest.writeString(this.title);
        dest.writeString(this.share_link);
        dest.writeString(this.published_datetime);
    }

    public void setAuthorList(ArrayList<Author2> authorList) {
        this.authorList = authorList;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list are
     * visible here.
     */
    public void setBlogContent(List<BlogContent> blogContent) {
        this.blog_content = blogContent;
    }

    public void setBlogType(String blogType) {
        this.blog_type = blogType;
    }
}
