/*
 * Plain data for one row of the video list: up to two videos, the viewType that VideoAdapter uses
 * to choose a holder, and the categories, ad zone and content URL read when an ad request is built
 * for the row.
 */
package com.drarotor.ui.video;

import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.vo.videolist.Video;

import java.util.List;

public class VideoItem {

    public Video primaryVideo;
    public Video secondaryVideo;
    public int viewType;

    public boolean hasAd;
    public List<String> categories;

    public AdsZone adsZone;
    private boolean enabled;
    public String title;
    public String contentUrl;
    public AdsZone getAdsZone() {
        return adsZone;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAdsZone(AdsZone adsZone) {
        this.adsZone = adsZone;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
