/*
 * Wraps a list of NewsVideos so it can pass through a Parcel. writeToParcel stores each element as
 * a tagged value, and the Parcel constructor reads them back into a fresh ArrayList with
 * NewsVideos' class loader. Unlike Nphotos, it declares only the Parcel constructor and has no
 * no-argument one.
 */
package com.drarotor.vo.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Nvideos implements Parcelable{

    /**
     * Declared as a List; the Parcel constructor fills it with an ArrayList.
     */
    private List<NewsVideos> videos;

    public List<NewsVideos> getVideos() {
        return videos;
    }

    public void setVideos(List<NewsVideos> videos) {
        this.videos = videos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(videos);
    }

    public static final Parcelable.Creator<Nvideos> CREATOR = new Parcelable.Creator<Nvideos>() {
        public Nvideos createFromParcel(Parcel in) {
            return new Nvideos(in);
        }

        public Nvideos[] newArray(int size) {
            return new Nvideos[size];
        }
    };

    public Nvideos(Parcel in) {
        videos = new ArrayList<NewsVideos>();
        in.readList(videos, NewsVideos.class.getClassLoader());
    }
}
