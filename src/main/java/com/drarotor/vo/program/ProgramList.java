/*
 * Wraps one response: Gson fills statusCode and statusMessage from the status_code and
 * status_message keys, and data from the key data. The object can pass through a Parcel. Its
 * payload is a single ProgramListData, which holds the list of ProgramPhotoListDetails entries.
 */
package com.drarotor.vo.program;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProgramList implements Parcelable {


    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    private ProgramListData data;

    protected ProgramList(Parcel in) {
        statusCode = in.readInt();
        statusMessage = in.readString();
        // Reads in the same order writeToParcel writes: int, then string, then value. A null data
        // written by writeValue comes back as null.
        data = (ProgramListData) in.readValue(ProgramListData.class.getClassLoader());
    }

    public static final Creator<ProgramList> CREATOR = new Creator<ProgramList>() {
        @Override
        public ProgramList createFromParcel(Parcel in) {
            return new ProgramList(in);
        }

        @Override
        public ProgramList[] newArray(int size) {
            return new ProgramList[size];
        }
    };

    public ProgramListData getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setData(ProgramListData data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(statusMessage);
        // writeValue records the concrete type, so readValue can rebuild the ProgramListData using
        // the class loader passed in the constructor.
        dest.writeValue(data);
    }
}
