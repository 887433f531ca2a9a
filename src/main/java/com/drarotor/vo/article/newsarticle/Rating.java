/*
 * Holds a rating's current value, a star-rating flag and an upper range. All three are kept as
 * strings, exactly as Gson delivers them from the keys r_cur_value, r_is_star_rating and
 * r_upper_range. MovieRating nests this object in its own parcel. writeToParcel and the protected
 * Parcel constructor must keep the same three-string order: current value, star flag, then upper
 * range.
 */
package com.drarotor.vo.article.newsarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Rating implements Parcelable {

    public static final Creator<Rating> CREATOR = new Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel source) {
            return new Rating(source);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };

    /**
     * No-argument constructor for building an empty instance directly; all three fields stay null
     * until they are set.
     */
    public Rating() {
    }

    @SerializedName("r_cur_value")
    private String rCurValue;
    @SerializedName("r_is_star_rating")
    private String rIsStarRating;
    @SerializedName("r_upper_range")
    private String rUpperRange;

    @SerializedName("r_cur_value")
    public String getRCurValue() {
        return rCurValue;
    }

    @SerializedName("r_cur_value")
    public void setRCurValue(String rCurValue) {
        this.rCurValue = rCurValue;
    }

    @SerializedName("r_is_star_rating")
    public String getRIsStarRating() {
        return rIsStarRating;
    }

    @SerializedName("r_is_star_rating")
    public void setRIsStarRating(String rIsStarRating) {
        this.rIsStarRating = rIsStarRating;
    }

    @SerializedName("r_upper_range")
    public String getRUpperRange() {
        return rUpperRange;
    }

    @SerializedName("r_upper_range")
    public void setRUpperRange(String rUpperRange) {
        this.rUpperRange = rUpperRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rCurValue);
        dest.writeString(this.rIsStarRating);
        dest.writeString(this.rUpperRange);
    }

    protected Rating(Parcel in) {
        this.rCurValue = in.readString();
        this.rIsStarRating = in.readString();
        this.rUpperRange = in.readString();
    }
}
