/*
 * Gson mapping for one screen's ad data: a screen name, an ad wall id, a placement id, a list of
 * click trackbacks and the impression data. Each starts with a non-null default.
 */
package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScreenDetail {

    @SerializedName("screenName")
    private String screenName = new String();
    @SerializedName("adWallId")
    private String adWallId = new String();
    /**
     * The field is named placementId, but its JSON key is adViewId, so payloads carry this value
     * as adViewId.
     */
    @SerializedName("adViewId")
    private String placementId = new String();
    /**
     * This is typed as ArrayList rather than List, so the setter accepts only ArrayList instances.
     */
    @SerializedName("clickTrackBackIds")
    private ArrayList<ClickTrackBack> clickTrackBacks = new ArrayList<>();
    @SerializedName("impressionData")
    private Impression impressions  = new Impression ();

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getAdWallId() {
        return adWallId;
    }

    public void setAdWallId(String adWallId) {
        this.adWallId = adWallId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public ArrayList<ClickTrackBack> getClickTrackBacks() {
        return clickTrackBacks;
    }

    public void setClickTrackBacks(ArrayList<ClickTrackBack> clickTrackBacks) {
        this.clickTrackBacks = clickTrackBacks;
    }

    public Impression getImpressions() {
        return impressions;
    }

    public void setImpressions(Impression impressions) {
        this.impressions = impressions;
    }

}
