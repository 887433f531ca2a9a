/*
 * Holds the candidate_list array, parsed as an array of arrays of KCData rows.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BFStateList {

    /**
     * Stays null, not empty, when the reply has no candidate_list key.
     */
    @SerializedName("candidate_list")
    @Expose
    private List<List<KCData>> candidateList = null;

    public List<List<KCData>> getCandidateList() {
        return candidateList;
    }

    public void setCandidateList(List<List<KCData>> candidateList) {
        this.candidateList = candidateList;
    }
}
