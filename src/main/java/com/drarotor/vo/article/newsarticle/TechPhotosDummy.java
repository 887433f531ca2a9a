/*
 * Wraps a single TechPhotos object so it can be passed as one Parcelable. writeToParcel nests it
 * with writeParcelable, and the protected Parcel constructor, used by CREATOR, reads it back.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

public class TechPhotosDummy implements Parcelable {

    public static final Creator<TechPhotosDummy> CREATOR = new Creator<TechPhotosDummy>() {
        @Override
        public TechPhotosDummy createFromParcel(Parcel source) {
            return new TechPhotosDummy(source);
        }

        @Override
        public TechPhotosDummy[] newArray(int size) {
            return new TechPhotosDummy[size];
        }
    };

    private TechPhotos techPhotos;

    public TechPhotos getTechPhotos() {
        return techPhotos;
    }

    public void setTechPhotos(TechPhotos techPhotos) {
        this.techPhotos = techPhotos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.techPhotos, flags);
    }

    protected TechPhotosDummy(Parcel in) {
        // TechPhotos's class loader lets the parcel find the nested class's CREATOR; a null
        // techPhotos is written as a null marker and reads back as null.
        this.techPhotos = in.readParcelable(TechPhotos.class.getClassLoader());
    }
}
