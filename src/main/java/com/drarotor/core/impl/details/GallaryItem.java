/*
 * Holds one gallery image parsed from an item element. It can be passed between Android components
 * as a Parcel or rebuilt from a stored row.
 */
package com.drarotor.core.impl.details;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IGallaryItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "item", strict = false)
public class GallaryItem implements IGallaryItem, Parcelable {

    @Element(name = "byline", required = false)
    private String byline;

    @Element(name = "image", required = false)
    private String image;

    @Element(name = "caption", required = false)
    private String caption;

    @Element(name = "largeimage", required = false)
    private String largeimage;

    @Element(name = "imageid", required = false)
    private String imageid;

    public GallaryItem() {
    }

    public GallaryItem(Parcel in) {
        this.byline = in.readString();
        this.image = in.readString();
        this.caption = in.readString();
        this.largeimage = in.readString();
        this.imageid = in.readString();
    }

    /**
     * Reads only column 1 as caption and column 2 as largeimage, by position. byline, image and
     * imageid stay null.
     */
    public GallaryItem(Cursor cursor) {
        this.caption = cursor.getString(1);
        this.largeimage = cursor.getString(2);
    }

    public String getByline() {
        return byline;
    }

    public String getImage() {
        return image;
    }

    public String getCaption() {
        return caption;
    }

    public String getLargeimage() {
        return largeimage;
    }

    public String getImageid() {
        return imageid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in the order the Parcel constructor reads them. Changing one side
     * without the other shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.byline);
        dest.writeString(this.image);
        dest.writeString(this.caption);
        dest.writeString(this.largeimage);
        dest.writeString(this.imageid);
    }

    /**
     * Android uses this to rebuild GallaryItem objects and arrays from a Parcel; it delegates to
     * the Parcel constructor.
     */
    public static final Creator<GallaryItem> CREATOR = new Creator<GallaryItem>() {
        @Override
        public GallaryItem createFromParcel(Parcel source) {
            return new GallaryItem(source);
        }

        @Override
        public GallaryItem[] newArray(int size) {
            return new GallaryItem[size];
        }
    };
}
