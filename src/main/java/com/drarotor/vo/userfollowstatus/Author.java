/*
 * Holds one followed author's identifier, which Gson reads from the "a_id" key, the same key
 * Anchor uses.
 */
package com.drarotor.vo.userfollowstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Author {

    @SerializedName("a_id")
    @Expose
    private String aId;

    public String getAId() {
        return aId;
    }

    public void setAId(String aId) {
        this.aId = aId;
    }

}
