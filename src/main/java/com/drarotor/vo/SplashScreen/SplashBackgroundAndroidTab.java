/*
 * Holds the tablet background image strings for the two smallest-width buckets, filled by Gson
 * from the "sw600" and "sw720" keys; a missing key leaves its field null.
 */
package com.drarotor.vo.SplashScreen;

import com.google.gson.annotations.SerializedName;

public class SplashBackgroundAndroidTab {

    @SerializedName("sw600")
    private String sw600;

    @SerializedName("sw720")
    private String sw720;

    public String getSw600() {
        return sw600;
    }

    public String getSw720() {
        return sw720;
    }

    public void setSw600(String sw600) {
        this.sw600 = sw600;
    }

    public void setSw720(String sw720) {
        this.sw720 = sw720;
    }
}
