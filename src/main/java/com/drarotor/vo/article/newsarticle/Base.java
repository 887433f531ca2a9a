/*
 * Wraps a news-article reply: Gson fills the status code, message and article Data from JSON, and
 * the Parcelable methods write the whole object to a Parcel and rebuild it. writeToParcel and the
 * Parcel constructor must keep the same order, two strings and then the Data, and CREATOR is how
 * Android reaches that constructor.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Base implements Parcelable {
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;
    @SerializedName("data")
    private Data data;

    /**
     * Gson's reflective binding reads the field annotations above; the keys repeated on these
     * accessors match them.
     */
    @SerializedName("data")
    public Data getData() {
        return data;
    }

    @SerializedName("data")
    public void setData(Data data) {
        this.data = data;
    }

    @SerializedName("status_code")
    public String getStatusCode() {
        return statusCode;
    }

    @SerializedName("status_code")
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @SerializedName("status_message")
    public String getStatusMessage() {
        return statusMessage;
    }

    @SerializedName("status_message")
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * Reads in the exact order writeToParcel wrote: status code, message, then the Data.
     * readParcelable uses Data's class loader to locate Data.CREATOR and returns null when a null
     * Data was written.
     */
    protected Base(Parcel in) {
        statusCode = in.readString();
        statusMessage = in.readString();
        data = (Data) in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<Base> CREATOR = new Creator<Base>() {
        @Override
        public Base createFromParcel(Parcel in) {
            return new Base(in);
        }

        @Override
        public Base[] newArray(int size) {
            return new Base[size];
        }
    };

    /**
     * 0 tells Android the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeString(statusMessage);
        // writeParcelable records the class name before the contents, so a null data writes only a
        // null marker and reads back as null.
        dest.writeParcelable(data, flags);
    }
}
