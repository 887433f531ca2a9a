/*
 * Groups interstitial ad settings for three cases: newspresso, section swipe and app exit. The
 * newspresso entry has a getter but no setter in this class.
 */
package com.drarotor.vo.AdsConfig;

public class InterstitialAds {

    private NewspressoAd newspresso;

    private SectionSwipe section_swipe;

    private AppExit app_exit;

    public NewspressoAd getNewspresso() {
        return newspresso;
    }

    public SectionSwipe getSectionSwipe() {
        return section_swipe;
    }

    public void setSectionSwipe(SectionSwipe interestitialSectionSwipe) {
        this.section_swipe = interestitialSectionSwipe;
    }

    public AppExit getAppExit() {
        return app_exit;
    }

    public void setAppExit(AppExit app_exit) {
        this.app_exit = app_exit;
    }

}
