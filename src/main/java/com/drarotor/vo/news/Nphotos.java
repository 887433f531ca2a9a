/*
 * Wraps a list of NewsPhotos so it can pass through a Parcel. writeList stores each photo as a
 * tagged value, and the Parcel constructor reads them back into a fresh ArrayList, using
 * NewsPhotos' class loader to find its CREATOR.
 */
package com.drarotor.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Nphotos implements Parcelable{

    /**
     * With no SerializedName, Gson matches this field by its name, photos.
     */
    private ArrayList<NewsPhotos> photos;

    public ArrayList<NewsPhotos> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<NewsPhotos> photos) {
        this.photos = photos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(photos);
    }

    public static final Parcelable.Creator<Nphotos> CREATOR = new Parcelable.Creator<Nphotos>() {
        public Nphotos createFromParcel(Parcel in) {
            return new Nphotos(in);
        }

        public Nphotos[] newArray(int size) {
            return new Nphotos[size];
        }
    };

    public Nphotos(Parcel in) {
        photos = new ArrayList<NewsPhotos>();
        in.readList(photos, NewsPhotos.class.getClassLoader());
    }

    public Nphotos() {
    }
}
