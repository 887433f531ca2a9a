/*
 * Holds the key candidate list from a reply as KCData rows.
 */
package com.drarotor.vo.election;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KCStateList {

    /**
     * The JSON key contains spaces, which SerializedName accepts as written; the list stays null
     * if the key is absent.
     */
    @SerializedName("ALL KEY CANDIDATES")
    @Expose
    private List<KCData> kcData = null;

    public List<KCData> getKcData() {
        return kcData;
    }

    public void setKcData(List<KCData> kcData) {
        this.kcData = kcData;
    }
}
