/*
 * Holds a blog entry's id, text fields and type, filled by Gson from JSON and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move the six
 * strings in one fixed order. CREATOR lets the platform rebuild instances through that
 * constructor, and Gson uses the public no-argument constructor when creating objects from JSON.
 */
package com.drarotor.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NBlog implements Parcelable{

    @SerializedName("id")
    private String id;

    @SerializedName("new_blog")
    private String new_blog;

    @SerializedName("live_tv")
    private String live_tv;

    @SerializedName("short_desc")
    private String short_desc;

    @SerializedName("sub_title")
    private String sub_title;

    @SerializedName("blog_type")
    private String blog_type;

    public String getBlog_type() {
        return blog_type;
    }

    public String getId() {
        return id;
    }

    public String getLive_tv() {
        return live_tv;
    }

    public String getNew_blog() {
        return new_blog;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setBlog_type(String blog_type) {
        this.blog_type = blog_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLive_tv(String live_tv) {
        this.live_tv = live_tv;
    }

    public void setNew_blog(String new_blog) {
        this.new_blog = new_blog;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    @Override
    public String toString() {
        // Lists all six fields after a fixed ClassPojo prefix; null fields print as null.
        return "ClassPojo [id = " + id + ", new_blog = " + new_blog + ", live_tv = " + live_tv + ", short_desc = " + short_desc + ", sub_title = " + sub_title + ", blog_type = " + blog_type + "]";
    }


    /**
     * Reads in exactly the order writeToParcel writes; reordering either side without the other
     * shifts every value into the wrong field.
     */
    protected NBlog(Parcel in) {
        id = in.readString();
        new_blog = in.readString();
        live_tv = in.readString();
        short_desc = in.readString();
        sub_title = in.readString();
        blog_type = in.readString();
    }

    public NBlog() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so absent fields round-trip as null.
        dest.writeString(id);
        dest.writeString(new_blog);
        dest.writeString(live_tv);
        dest.writeString(short_desc);
        dest.writeString(sub_title);
        dest.writeString(blog_type);
    }

    /**
     * Android needs this public static field named CREATOR to unparcel NBlog; newArray only
     * allocates an empty array of the given size.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<NBlog> CREATOR = new Parcelable.Creator<NBlog>() {
        @Override
        public NBlog createFromParcel(Parcel in) {
            return new NBlog(in);
        }

        @Override
        public NBlog[] newArray(int size) {
            return new NBlog[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
