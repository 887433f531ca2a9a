/*
 * Read-only pair of values for newspresso swipe ads. Both are Strings, so callers must parse the
 * swipe count themselves.
 */
package com.drarotor.vo.AdsConfig;

public class NewspressoAd {

    private String newspresso_swipe_ad_enabled;

    private String ads_after_number_of_swipes;

    public String getNewspressoSwipeAdEnabled() {
        return newspresso_swipe_ad_enabled;
    }

    public String getAdsAfterNumberOfSwipes() {
        return ads_after_number_of_swipes;
    }

}
