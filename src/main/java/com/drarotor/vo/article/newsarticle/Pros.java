/*
 * Groups a labelled list of ProsData items that Gson maps from the "label" and "data" keys, and
 * passes them between Android components as a Parcelable. The label is written first and the list
 * second. The protected Parcel constructor, reached through CREATOR, reads them back in that
 * order.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Pros implements Parcelable {

    public static final Creator<Pros> CREATOR = new Creator<Pros>() {
        @Override
        public Pros createFromParcel(Parcel source) {
            return new Pros(source);
        }

        @Override
        public Pros[] newArray(int size) {
            return new Pros[size];
        }
    };

    @SerializedName("data")
    private List<ProsData> data = null;
    @SerializedName("label")
    private String label;

    @SerializedName("data")
    public List<ProsData> getData() {
        return data;
    }

    @SerializedName("data")
    public void setData(List<ProsData> data) {
        this.data = data;
    }

    @SerializedName("label")
    public String getLabel() {
        return label;
    }

    @SerializedName("label")
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        // writeTypedList writes each item through ProsData's own writeToParcel, and a null list is
        // written as length -1. createTypedArrayList below rebuilds the items with
        // ProsData.CREATOR into an ArrayList, or returns null for -1.
        dest.writeTypedList(this.data);
    }

    protected Pros(Parcel in) {
        this.label = in.readString();
        this.data = in.createTypedArrayList(ProsData.CREATOR);
    }
}
