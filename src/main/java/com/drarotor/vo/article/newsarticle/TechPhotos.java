/*
 * Wraps a list of TechPhotoData items from the JSON "data" key and carries it through a Parcel.
 * The parcel holds one presence byte: 0 for a null list, or 1 followed by the list. The protected
 * constructor, reached through CREATOR, applies the same check when reading.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TechPhotos implements Parcelable {

    public static final Creator<TechPhotos> CREATOR = new Creator<TechPhotos>() {
        @Override
        public TechPhotos createFromParcel(Parcel source) {
            return new TechPhotos(source);
        }

        @Override
        public TechPhotos[] newArray(int size) {
            return new TechPhotos[size];
        }
    };

    @SerializedName("data")
    private List<TechPhotoData> data = null;

    @SerializedName("data")
    public List<TechPhotoData> getData() {
        return data;
    }

    @SerializedName("data")
    public void setData(List<TechPhotoData> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.data == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList records each element along with its type, so every TechPhotoData item must
            // be a type that Parcel can write.
            dest.writeList(this.data);
        }
    }

    protected TechPhotos(Parcel in) {
        if (in.readByte() == 1) {
            this.data = new ArrayList<TechPhotoData>();
            // An empty list written with marker 1 comes back as an empty ArrayList, not as null.
            in.readList(this.data, TechPhotoData.class.getClassLoader());
        } else {
            this.data = null;
        }
    }
}
