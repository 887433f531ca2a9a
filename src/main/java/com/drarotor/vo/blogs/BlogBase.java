/*
 * Wraps a response's status code and message together with its BlogData payload so the whole
 * object can be passed between Android components as a Parcelable. CREATOR rebuilds it through the
 * protected constructor, which must read the three values in the same order that writeToParcel
 * writes them.
 */
package com.drarotor.vo.blogs;

import android.os.Parcel;
import android.os.Parcelable;

public class BlogBase implements Parcelable {
    /**
     * Android finds this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<BlogBase> CREATOR = new Parcelable.Creator<BlogBase>() {
        @Override
        public BlogBase createFromParcel(Parcel source) {
            return new BlogBase(source);
        }

        @Override
        public BlogBase[] newArray(int size) {
            return new BlogBase[size];
        }
    };

    private BlogData data;
    private String status_code;
    private String status_message;

    /**
     * Parcel stores no field names, so the reads here must match writeToParcel one for one.
     */
    protected BlogBase(Parcel in) {
        this.status_code = in.readString();
        this.status_message = in.readString();
        // readValue reads back the type tag that writeValue stored, so a null data survives the
        // round trip. BlogData's class loader is passed so that its CREATOR can be found.
        this.data = (BlogData) in.readValue(BlogData.class.getClassLoader());
    }

    public BlogData getData() {
        return data;
    }

    public String getStatusCode() {
        return status_code;
    }

    public String getStatusMessage() {
        return status_message;
    }

    public void setData(BlogData data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.status_code = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.status_message = statusMessage;
    }

    @Override
    public String toString() {
        return "ClassPojo [status_code = " + status_code + ", status_message = " + status_message + ", data = " + data + "]";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status_code);
        dest.writeString(this.status_message);
        dest.writeValue(this.data);
    }
}
