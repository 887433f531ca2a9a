/*
 * Maps one entry of MultiLiveTv's "channel_list" array from the "id", "livetvcode", "name" and
 * "type" keys, all stored by Gson as Strings.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelList {

    /**
     * Each field is null when its key is missing, and a numeric "id" is kept in its text form.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("livetvcode")
    private String livetvcode;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public String getLivetvcode() {
        return livetvcode;
    }

    public String getName() {
        return name;
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setLivetvcode(String livetvcode) {
        this.livetvcode = livetvcode;
    }

    public void setName(String name) {
        this.name = name;
    }
}
