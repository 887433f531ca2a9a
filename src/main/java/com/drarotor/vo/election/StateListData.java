/*
 * Holds the data part of the state list reply: a list of StateList entries and a LegendKC object
 * from legends_labels.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateListData {
    @SerializedName("legends_labels")
    @Expose
    private LegendKC LegendsLabels;
    /**
     * Null, not empty, when state_list is absent; the getter returns the stored list itself.
     */
    @SerializedName("state_list")
    @Expose
    private List<StateList> stateLists;

    public LegendKC getLegendsLabels() {
        return LegendsLabels;
    }

    public List<StateList> getStateLists() {
        return stateLists;
    }

    public void setLegendsLabels(LegendKC legendsLabels) {
        LegendsLabels = legendsLabels;
    }

    public void setStateLists(List<StateList> stateLists) {
        this.stateLists = stateLists;
    }
}
