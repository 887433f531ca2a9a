/*
 * Holds one state entry from the state list reply, with id, name, api_url, ordering, show_state
 * and total_seat as strings, plus a local selected flag that has no SerializedName.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateList {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The name key is read and written through getStateName and setStateName.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("api_url")
    @Expose
    private String api_url;
    @SerializedName("ordering")
    @Expose
    private String ordering;
    @SerializedName("show_state")
    @Expose
    private String show_state;
    @SerializedName("total_seat")
    @Expose
    private String total_seat;

    private Boolean isSelected = false;

    public String getApiUrl() {
        return api_url;
    }

    public String getId() {
        return id;
    }

    public String getOrdering() {
        return ordering;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public String getShowState() {
        return show_state;
    }

    public String getStateName() {
        return name;
    }

    public String getTotalSseat() {
        return total_seat;
    }

    public void setApiUrl(String api_url) {
        this.api_url = api_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setShowState(String show_state) {
        this.show_state = show_state;
    }

    public void setStateName(String name) {
        this.name = name;
    }

    public void setTotalSseat(String total_seat) {
        this.total_seat = total_seat;
    }
}
