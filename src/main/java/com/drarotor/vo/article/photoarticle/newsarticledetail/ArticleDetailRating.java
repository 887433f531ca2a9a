/*
 * Rating of an article as three strings (the current value, an upper range and a star-rating
 * flag), all read by default field-name matching since no @SerializedName is used.
 */
package com.drarotor.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

public class ArticleDetailRating implements Serializable {

    /**
     * Values stay text, so a caller showing, for example, 4 of 5 as 0.8 must parse r_cur_value and
     * r_upper_range itself and guard a zero or missing upper range.
     */
    private String r_cur_value;

    private String r_is_star_rating;

    private String r_upper_range;

    public String getRCurValue() {
        return r_cur_value;
    }

    public String getRIsStarRating() {
        return r_is_star_rating;
    }

    public String getRUpperRange() {
        return r_upper_range;
    }

    public void setRCurValue(String r_cur_value) {
        this.r_cur_value = r_cur_value;
    }

    public void setRIsStarRating(String r_is_star_rating) {
        this.r_is_star_rating = r_is_star_rating;
    }

    public void setRUpperRange(String r_upper_range) {
        this.r_upper_range = r_upper_range;
    }

    @Override
    public String toString() {
        return "ClassPojo [r_is_star_rating = " + r_is_star_rating + ", r_upper_range = " + r_upper_range + ", r_cur_value = " + r_cur_value + "]";
    }
}
