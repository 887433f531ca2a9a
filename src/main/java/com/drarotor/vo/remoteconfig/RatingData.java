/*
 * Carries rating-prompt settings parsed from JSON: an on/off flag, a title and subtitle, and three
 * integer counts for sessions, articles and live TV. The getters and setters pass values through
 * unchanged. Implementing Serializable lets an instance be written to a Java serialization stream.
 */
package com.drarotor.vo.remoteconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The flag and the counts are primitives, so a key missing from the JSON leaves ratingEnabled
 * false and each count 0. Callers therefore cannot tell an absent value from an explicit zero.
 */
public class RatingData implements Serializable {
    @SerializedName("rating_enabled")
    @Expose
    private boolean ratingEnabled;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Gson's int adapter reads these counts as JSON numbers. It also accepts a quoted numeric
     * string such as "5", but a non-numeric value makes the whole parse fail.
     */
    @SerializedName("rating_session_count")
    @Expose
    private int ratingSessionCount;

    @SerializedName("rating_article_count")
    @Expose
    private int ratingArticleCount;

    @SerializedName("rating_livetv_count")
    @Expose
    private int ratingLivetvCount;

    public int getRatingArticleCount() {
        return ratingArticleCount;
    }

    public int getRatingLivetvCount() {
        return ratingLivetvCount;
    }

    public int getRatingSessionCount() {
        return ratingSessionCount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Named getRatingEnabled rather than isRatingEnabled. Gson reads fields directly and ignores
     * accessors, so the name only matters to code that calls it.
     */
    public boolean getRatingEnabled() {
        return ratingEnabled;
    }

    public void setRatingArticleCount(int ratingArticleCount) {
        this.ratingArticleCount = ratingArticleCount;
    }

    public void setRatingEnabled(boolean ratingEnabled) {
        this.ratingEnabled = ratingEnabled;
    }

    public void setRatingLivetvCount(int ratingLivetvCount) {
        this.ratingLivetvCount = ratingLivetvCount;
    }

    public void setRatingSessionCount(int ratingSessionCount) {
        this.ratingSessionCount = ratingSessionCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
