/*
 * Wraps a single setting_id string as one entry in an Option's option list.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Option_ {

    @SerializedName("setting_id")
    @Expose
    private String settingId;

    public Option_(String settingId){
        this.settingId = settingId;
    }

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

}
