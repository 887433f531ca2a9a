package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "expert-chunk" block of Data. No member of it is read, so it keeps no fields and parcels
 * to nothing.
 */
public class ExpertChunk implements Parcelable {

    public static final Creator<ExpertChunk> CREATOR = new Creator<ExpertChunk>() {
        @Override
        public ExpertChunk createFromParcel(Parcel source) {
            return new ExpertChunk();
        }

        @Override
        public ExpertChunk[] newArray(int size) {
            return new ExpertChunk[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
