/*
 * Holds the photo-detail interstitial settings, received as JSON strings and converted on each
 * get. The enabled flag is true only when the string is exactly "1". Both screen-view counts go
 * through Integer.parseInt and default to 3 when null or empty: for example, "5" gives 5 and ""
 * gives 3.
 */
package com.drarotor.vo.remoteconfig.interstitialAd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoDetails
{
    @SerializedName("enabled")
    @Expose
    private String enabled;
    @SerializedName("first_ad_screenviews")
    @Expose
    private String firstAdScreenviews;
    @SerializedName("next_ad_screenviews")
    @Expose
    private String nextAdScreenviews;

    /**
     * null, "0", "true" and any other value besides "1" all give false.
     */
    public boolean getEnabled() {
        if(enabled!=null && enabled.equals("1")){
            return true;
        }
        else
            return false;
    }

    public int getFirstAdScreenviews() {
        if(firstAdScreenviews!=null && !firstAdScreenviews.isEmpty()){
            return Integer.parseInt(firstAdScreenviews);
        }
        else{
            return 3;
        }

    }

    /**
     * As with the first count, any non-empty value that is not numeric throws
     * NumberFormatException instead of defaulting to 3.
     */
    public int getNextAdScreenviews() {
        if(nextAdScreenviews!=null && !nextAdScreenviews.isEmpty()){
            return Integer.parseInt(nextAdScreenviews);
        }
        else{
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
