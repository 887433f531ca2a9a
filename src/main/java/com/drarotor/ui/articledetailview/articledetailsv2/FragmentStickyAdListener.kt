/*
 * Logs sticky ad loads and load failures under the requestStickyAd tag, then passes each callback
 * to the base AdListener unchanged.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.drarotor.common.AppLogger

class FragmentStickyAdListener : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AppLogger.logErrorTagged("requestStickyAd", "onAdFailedToLoad")
        super.onAdFailedToLoad(loadAdError)
    }

    override fun onAdLoaded() {
        AppLogger.logDebugTagged("requestStickyAd", "onAdLoaded")
        super.onAdLoaded()
    }
}
