/*
 * Holds one related photo entry (a title, a thumbnail address and a link), filled by Simple XML
 * from a <photo> element and passed between Android components as a Parcel. Parsing sets the three
 * fields directly. writeToParcel and the Parcel constructor must handle them in the same order
 * (title, thumbimage, url) for a round trip to restore each value to its own field.
 */
package com.drarotor.core.impl.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IRelatedItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip unknown child elements, and required = false leaves a field
 * null when its element is absent.
 */
@Root(name = "photo", strict = false)
public class RelatedPhoto implements IRelatedItem {
    @Element(name = "title", required = false)
    private String title;
    @Element(name = "thumbimage", required = false)
    private String thumbimage;
    @Element(name = "url", required = false)
    private String url;


    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getThumbimage() {
        return thumbimage;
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
        dest.writeString(this.thumbimage);
        dest.writeString(this.url);
    }

    public RelatedPhoto() {
    }

    protected RelatedPhoto(Parcel in) {
        this.title = in.readString();
        this.thumbimage = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<RelatedPhoto> CREATOR = new Parcelable.Creator<RelatedPhoto>() {
        @Override
        public RelatedPhoto createFromParcel(Parcel source) {
            return new RelatedPhoto(source);
        }

        @Override
        public RelatedPhoto[] newArray(int size) {
            return new RelatedPhoto[size];
        }
    };

}
