/*
 * Holds one followed anchor's identifier, which Gson reads from the "a_id" key of the
 * follow-status response.
 */
package com.drarotor.vo.userfollowstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Anchor {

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
