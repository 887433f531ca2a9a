/*
 * Holds the "data" object of the anchor list response: an id, a display label, three counts kept
 * as strings, and the list of Anchor objects that Gson builds from the "anchor" array.
 */
package com.drarotor.vo.anchor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("display_label")
    @Expose
    private String displayLabel;

    /**
     * The display count, pagination cap and total count all arrive as strings, so any paging
     * arithmetic must parse them first; a missing key leaves null.
     */
    @SerializedName("anchor_display_count")
    @Expose
    private String anchorDisplayCount;

    @SerializedName("anchor_pagination_cap")
    @Expose
    private String anchorPaginationCap;

    @SerializedName("anchor_count")
    @Expose
    private String anchorCount;

    /**
     * Starts null and stays null when the JSON has no "anchor" key, so callers must check before
     * iterating. An empty array gives an empty list instead.
     */
    @SerializedName("anchor")
    @Expose
    private List<Anchor> anchor = null;

    public List<Anchor> getAnchor() {
        return anchor;
    }

    public String getAnchorCount() {
        return anchorCount;
    }

    public String getAnchorDisplayCount() {
        return anchorDisplayCount;
    }

    public String getAnchorPaginationCap() {
        return anchorPaginationCap;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getId() {
        return id;
    }

    public void setAnchor(List<Anchor> anchor) {
        this.anchor = anchor;
    }

    public void setAnchorCount(String anchor_count) {
        this.anchorCount = anchor_count;
    }

    public void setAnchorDisplayCount(String anchor_display_count) {
        this.anchorDisplayCount = anchor_display_count;
    }

    public void setAnchorPaginationCap(String anchor_pagination_cap) {
        this.anchorPaginationCap = anchor_pagination_cap;
    }

    public void setDisplayLabel(String label) {
        this.displayLabel = label;
    }

    public void setId(String id) {
        this.id = id;
    }
}
