/*
 * Plain Gson model for one breaking-news entry: identifier, headline, type and update time, all
 * kept as strings. Unlike its parent Breaking, it does not implement Parcelable.
 */
package com.drarotor.vo.dailycapsule;

import com.google.gson.annotations.SerializedName;

public class BreakingNews {

    @SerializedName("updated_datetime")
    private String updatedDatetime;

    /**
     * Maps the JSON key "n_id"; kept as a String, so numeric ids are not parsed.
     */
    @SerializedName("n_id")
    private String nID;

    @SerializedName("n_title")
    private String nTitle;

    @SerializedName("n_type")
    private String nType;

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public String getNID() {
        return nID;
    }

    public String getNTitle() {
        return nTitle;
    }

    public String getNType() {
        return nType;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    public void setNID(String nID) {
        this.nID = nID;
    }

    public void setNTitle(String nTitle) {
        this.nTitle = nTitle;
    }

    public void setNType(String nType) {
        this.nType = nType;
    }
}
