/*
 * Plain holder for one adapter row. viewType decides which field matters: zone for ads, data for
 * the header and story for story rows, as filled by appendStories.
 */
package com.drarotor.ui.magazine.magazinedetail;

import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.vo.magazine.MagazineStoryDetails;
import com.drarotor.vo.magazinedetail.MagazineDetailData;

public class MagazineDetailItem {
    public AdsZone zone;
    /**
     * One of the MagazineDetailAdapter TYPE_ constants. Fields no longer needed for that type stay
     * null.
     */
    public int viewType;
    public MagazineDetailData data;
    public MagazineStoryDetails story;

    public AdsZone getZone() {
        return zone;
    }

    public int getViewType() {
        return viewType;
    }

    public MagazineDetailData getData() {
        return data;
    }

    public MagazineStoryDetails getStory() {
        return story;
    }

    public void setZone(AdsZone zone) {
        this.zone = zone;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setData(MagazineDetailData data) {
        this.data = data;
    }

    public void setStory(MagazineStoryDetails story) {
        this.story = story;
    }
}
