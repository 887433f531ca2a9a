/*
 * Holds an enabled flag and two screen-view counts received from JSON as strings, converting them
 * in the getters. getEnabled is true only for the exact string "1". Each count is parsed with
 * Integer.parseInt and returns 3 when the string is null or empty.
 */
package com.drarotor.vo.remoteconfig.interstitialAd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Newspresso {
    @SerializedName("enabled")
    @Expose
    private String enabled;
    @SerializedName("first_ad_screenviews")
    @Expose
    private String firstAdScreenviews;
    @SerializedName("next_ad_screenviews")
    @Expose
    private String nextAdScreenviews;

    public boolean getEnabled() {
        if (enabled != null && enabled.equals("1")) {
            return true;
        } else
            return false;
    }

    /**
     * A non-numeric string such as "x" throws NumberFormatException. Only null and "" fall back to
     * 3, so "7" gives 7 and a missing key gives 3.
     */
    public int getFirstAdScreenviews() {
        if (firstAdScreenviews != null && !firstAdScreenviews.isEmpty()) {
            return Integer.parseInt(firstAdScreenviews);
        } else {
            return 3;
        }
    }

    public int getNextAdScreenviews() {
        if (nextAdScreenviews != null && !nextAdScreenviews.isEmpty()) {
            return Integer.parseInt(nextAdScreenviews);
        } else {
            return 3;
        }
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setFirstAdScreenviews(String firstAdScreenviews) {
        this.firstAdScreenviews = firstAdScreenviews;
    }

    public void setNextAdScreenviews(String nextAdScreenviews) {
        this.nextAdScreenviews = nextAdScreenviews;
    }
}
