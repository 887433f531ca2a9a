/*
 * Holds the data object of a follow response as Gson fills it from JSON: an id, a saved marker and
 * a limit marker, read and replaced through plain accessors.
 */
package com.drarotor.vo.anchor.follow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Boxed Integer, so a response without is_saved leaves it null, and unboxing it into an int
     * would then throw NullPointerException.
     */
    @SerializedName("is_saved")
    @Expose
    private Integer isSaved;
    @SerializedName("limit_crossed")
    @Expose
    private String limitCrossed;

    public String getId() {
        return id;
    }

    public Integer getIsSaved() {
        return isSaved;
    }

    public String getLimitCrossed() {
        return limitCrossed;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSaved(Integer isSaved) {
        this.isSaved = isSaved;
    }

    public void setLimitCrossed(String limitCrossed) {
        this.limitCrossed = limitCrossed;
    }

}
