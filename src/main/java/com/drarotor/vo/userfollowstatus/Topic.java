/*
 * Holds one followed topic's identifier, which Gson reads from the "t_id" key of the follow-status
 * response.
 */
package com.drarotor.vo.userfollowstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Topic {

    @SerializedName("t_id")
    @Expose
    private String tID;

    public String getTID() {
        return tID;
    }

    public void setTID(String tID) {
        this.tID = tID;
    }

}
