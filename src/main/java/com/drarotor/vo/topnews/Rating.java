/*
 * Holds a rating as three Strings read by Gson: whether it is a star rating, the current value and
 * the upper bound. The numbers stay as text, and no parsing or range check happens in this class.
 */
package com.drarotor.vo.topnews;

import com.google.gson.annotations.SerializedName;

public class Rating {

    @SerializedName("r_is_star_rating")
    private String isStarRating;
    @SerializedName("r_cur_value")
    private String currentValue;
    @SerializedName("r_upper_range")
    private String upperRanger;

    public String getCurrentValue() {
        return currentValue;
    }

    public String getIsStarRating() {
        return isStarRating;
    }

    public String getUpperRanger() {
        return upperRanger;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public void setIsStarRating(String isStarRating) {
        this.isStarRating = isStarRating;
    }

    public void setUpperRanger(String upperRanger) {
        this.upperRanger = upperRanger;
    }
}
