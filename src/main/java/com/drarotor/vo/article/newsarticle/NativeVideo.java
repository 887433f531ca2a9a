/*
 * Describes a video by id, page URL, title, mobile web video URL and thumbnail URL, and passes it
 * between Android components as a Parcelable. Every field is a plain string set through the public
 * constructor or the setters, and any of them may be null. writeToParcel writes the five strings
 * in a fixed order, and the private Parcel constructor, reached through CREATOR, reads them back
 * in that same order. Adding or reordering a field therefore means changing both methods together.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

public class NativeVideo implements Parcelable {

    public static final Creator<NativeVideo> CREATOR = new Creator<NativeVideo>() {
        @Override
        public NativeVideo createFromParcel(Parcel in) {
            return new NativeVideo(in);
        }

        @Override
        public NativeVideo[] newArray(int size) {
            return new NativeVideo[size];
        }
    };
    private String id;
    private String thumbnail_url;
    private String title;
    private String url;
    private String video_mweb_url;

    /**
     * Argument order differs from field declaration order: url comes before title, and the mobile
     * web URL comes before the thumbnail URL. Because every argument is a String, swapping two of
     * them still compiles.
     */
    public NativeVideo(String id, String url, String title, String videoMwebUrl, String thumbnailUrl) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.video_mweb_url = videoMwebUrl;
        this.thumbnail_url = thumbnailUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getThumbnailUrl() {
        return this.thumbnail_url;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVideoMwebUrl() {
        return this.video_mweb_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnail_url = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoMwebUrl(String videoMwebUrl) {
        this.video_mweb_url = videoMwebUrl;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Order is id, url, title, video_mweb_url, then thumbnail_url, and the Parcel constructor
     * below depends on exactly this sequence.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.url);
        parcel.writeString(this.title);
        parcel.writeString(this.video_mweb_url);
        parcel.writeString(this.thumbnail_url);
    }

    /**
     * Private, so outside code gets parcel-built instances only through CREATOR. Each readString
     * takes the next value, so any mismatch with writeToParcel moves values into the wrong fields
     * without an error.
     */
    private NativeVideo(Parcel parcel) {
        this.id = parcel.readString();
        this.url = parcel.readString();
        this.title = parcel.readString();
        this.video_mweb_url = parcel.readString();
        this.thumbnail_url = parcel.readString();
    }
}
