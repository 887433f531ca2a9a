/*
 * Maps an nlink XML element to a title and a URL with Simple XML and carries the pair across
 * Parcels. Either child may be absent and then stays null. writeToParcel writes the title and then
 * the url, and the Parcel constructor reads them back in that same order, which CREATOR relies on.
 */
package com.drarotor.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.INews;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A headline link (nlink) of an event block: its title and the story it opens.
 */
@Root(name = "nlink", strict = false)
public class News implements INews, Parcelable {
    @Element(name = "title", required = false)
    private String title;
    @Element(name = "url", required = false)
    private String url;

    /**
     * Simple XML builds the object through this no-argument constructor before it fills the
     * annotated fields.
     */
    public News() {
    }

    protected News(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
