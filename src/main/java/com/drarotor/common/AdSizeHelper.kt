/*
 * Builds AdMob banner sizes for an activity, with a fixed height per banner kind. The three public
 * getters differ only in the height they pass to one private helper (280, 480 or 50), which reads
 * the default display's metrics; a null activity or any exception while reading them yields the
 * fallback size.
 */
package com.drarotor.common

import android.app.Activity
import android.util.DisplayMetrics
import android.view.Display

import com.google.android.gms.ads.AdSize

object AdSizeHelper {

    private fun getAdSize(activity: Activity?, adHeight: Int): AdSize {
        // Uses the screen width in dp as the ad width; falls back to a 300-wide ad.
        return if (activity == null) {
            AdSize(300, adHeight)
        } else try {
            val display: Display = activity.getWindowManager().getDefaultDisplay()
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val adWidthPixels = outMetrics.widthPixels
            val density = outMetrics.density
            // Pixels divided by density gives dp, truncated: 1080 px at density 2.75 is 392.7, so
            // 392.
            val adWidth = (adWidthPixels / density).toInt()
            AdSize.getInlineAdaptiveBannerAdSize(adWidth, adHeight)
        } catch (e: Exception) {
            e.printStackTrace()
            AdSize(300, adHeight)
        }

    }

    fun getBannerAdSize(activity: Activity?): AdSize {
        return getAdSize(activity, 280)
    }

    fun getLargeBannerAdSize(activity: Activity?): AdSize {
        return getAdSize(activity, 480)
    }

    fun getSmallBannerAdSize(activity: Activity?): AdSize {
        return getAdSize(activity, 50)
    }
}
