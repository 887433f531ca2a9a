/*
 * Holds one row of the program list: its view type, program details, heading flag, and the
 * categories, content URL and ad zone that ad requests use.
 */
package com.drarotor.ui.programlist;

import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.vo.program.ProgramPhotoListDetails;

import java.util.List;

public class ProgramListItem {
    /**
     * Returned as the adapter's view type; a row equal to the banner-ad type gets a preloaded mid
     * ad.
     */
    public int type;
    public String label;
    public ProgramPhotoListDetails details;
    public ProgramPhotoListDetails relatedDetails;
    public boolean featured;
    private boolean headingVisible;
    public List<String> categories;
    public String contentUrl;
    public AdsZone adsZone;

    public AdsZone getAdsZone() {
        return adsZone;
    }

    public boolean isHeadingVisible() {
        return headingVisible;
    }

    public void setAdsZone(AdsZone adsZone) {
        this.adsZone = adsZone;
    }

    public void setHeadingVisible(boolean headingVisible) {
        this.headingVisible = headingVisible;
    }
}
