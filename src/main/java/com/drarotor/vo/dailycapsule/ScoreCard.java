/*
 * Score-card section header with a title, an icon and a link string, parsed by Gson and carried as
 * a Parcel between Android components.
 */
package com.drarotor.vo.dailycapsule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScoreCard implements Parcelable {

    private String title;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("score_card_link")
    private String scoreCardLink;

    /**
     * Reads title, scoreCardLink, iconUrl, matching writeToParcel rather than declaration order;
     * the Parcel stores unnamed strings, so reordering one side alone puts the link into iconUrl
     * and vice versa.
     */
    protected ScoreCard(Parcel in) {
        title = in.readString();
        scoreCardLink = in.readString();
        iconUrl = in.readString();
    }

    /**
     * CREATOR is the static field Android reads to rebuild ScoreCard objects and arrays from a
     * Parcel.
     */
    public static final Creator<ScoreCard> CREATOR = new Creator<ScoreCard>() {
        @Override
        public ScoreCard createFromParcel(Parcel in) {
            return new ScoreCard(in);
        }

        @Override
        public ScoreCard[] newArray(int size) {
            return new ScoreCard[size];
        }
    };

    public String getIconUrl() {
        return iconUrl;
    }

    public String getScoreCardLink() {
        return scoreCardLink;
    }

    public String getTitle() {
        return title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setScoreCardLink(String scoreCardLink) {
        this.scoreCardLink = scoreCardLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(scoreCardLink);
        dest.writeString(iconUrl);
    }
}
