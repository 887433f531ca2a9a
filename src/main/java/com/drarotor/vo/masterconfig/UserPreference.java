package com.drarotor.vo.masterconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

//User favourites news categories list
public class UserPreference {

    /**
     * Same "preference" key and element type as in MasterConfigData; null when the key is missing.
     */
    @SerializedName("preference")
    @Expose
    private List<NewsPreference> preference = null;

    /**
     * 
     * @return
     *     The preference
     */
    public List<NewsPreference> getPreference() {
        return preference;
    }

    /**
     * 
     * @param preference
     *     The preference
     */
    public void setPreference(List<NewsPreference> preference) {
        this.preference = preference;
    }

}
