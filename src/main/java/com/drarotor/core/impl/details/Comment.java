/*
 * Maps a comment element's name, date and text children to strings with Simple XML, leaving any
 * missing child null, and moves them through Parcels. The Parcel constructor must read name, date
 * and text in the same order writeToParcel writes them. Reordering either side swaps the values.
 */
package com.drarotor.core.impl.details;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A reader's comment under a story, video or gallery: who wrote it, when, and its text.
 */
@Root(name = "comment", strict = false)
public class Comment implements Parcelable {
    @Element(name = "name", required = false)
    private String name;
    @Element(name = "date", required = false)
    private String date;
    @Element(name = "text", required = false)
    private String text;

    /**
     * Simple XML builds the object through this empty constructor before it sets the annotated
     * fields.
     */
    public Comment() {
    }

    protected Comment(Parcel in) {
        this.name = in.readString();
        this.date = in.readString();
        this.text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.date);
        dest.writeString(this.text);
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
