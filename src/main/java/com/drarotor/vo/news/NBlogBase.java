/*
 * Wraps one NBlog found under the n_blog key and makes the wrapper Parcelable by writing the inner
 * object as a single value.
 */
package com.drarotor.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NBlogBase implements Parcelable{

    @SerializedName("n_blog")
    private NBlog NBlog;

    public NBlog getNBlog() {
        return NBlog;
    }

    public void setNBlog(NBlog NBlog) {
        this.NBlog = NBlog;
    }

    @Override
    public String toString() {
        return "ClassPojo [NBlog = " + NBlog + "]";
    }

    protected NBlogBase(Parcel in) {
        // readValue needs NBlog's class loader to locate its CREATOR; writeValue and readValue
        // also carry null, so an empty wrapper round-trips.
        NBlog = (NBlog) in.readValue(NBlog.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a type tag followed by NBlog's own parcel data, which the Parcel constructor
        // reads back.
        dest.writeValue(NBlog);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<NBlogBase> CREATOR = new Parcelable.Creator<NBlogBase>() {
        @Override
        public NBlogBase createFromParcel(Parcel in) {
            return new NBlogBase(in);
        }

        @Override
        public NBlogBase[] newArray(int size) {
            return new NBlogBase[size];
        }
    };
}
