/*
 * Holds one String flag for section swipe ads; what its text means is left to the code that reads
 * it.
 */
package com.drarotor.vo.AdsConfig;

public class SectionSwipe {

    private String section_swipe_ad_enabled;

    public String getSectionSwipeAdEnabled() {
        return section_swipe_ad_enabled;
    }

    public void setSectionSwipeAdEnabled(
            String section_swipe_ad_enabled) {
        this.section_swipe_ad_enabled = section_swipe_ad_enabled;
    }

}
