/*
 * Shows a Google Ad Manager banner as a row in a news list. bind passes the ad unit and last-ad
 * flag from a TopNewsAdsViewState to loadAd. loadAd builds a new ad view sized to the screen
 * width, starts its request, and puts it into the container in place of any earlier ad views. The
 * attached listener hides the shimmer placeholder whether the ad loads or fails, and sets adLoaded
 * only on success.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanorel.state.ViewState
import app.quanorel.state.TopNewsAdsViewState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.drarotor.R

class TopNewsAdViewHolder(
    itemView: View,
    inflater: LayoutInflater,
    parent: ViewGroup
) : TopNewsViewHolder(
    inflater,
    parent, ViewState.ViewStateType.TOP_NEWS_ADS.layoutRes
) {
    /**
     * Set to true only by TopNewsAdListener.onAdLoaded and never reset in this class.
     */
    var adLoaded = false

    private fun createAdSize(isLastAd: Boolean): AdSize {
        // Requires the item view's context to be an Activity, or the cast throws.
        val display = (itemView.context as Activity).windowManager.defaultDisplay
        val dispMetrics = DisplayMetrics()
        display.getMetrics(dispMetrics)
        val widthPixels = dispMetrics.widthPixels
        val density = dispMetrics.density
        // Converts pixels to dp, for example 1080 px at density 2.75 gives 392 dp after
        // truncation.
        val adWidth = (widthPixels / density).toInt()

        // Inline adaptive banner across the screen width; the last ad
        // gets a taller maximum height.
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, if (isLastAd) 480 else 280)
    }

    private fun loadAd(adUnit: String, isLastAd: Boolean = false) {
        val adContainer: LinearLayout = itemView.findViewById(R.id.ad_container_home)
        val shimmerLayout: ConstraintLayout = itemView.findViewById(R.id.shimmerLayout)

        val adView = AdManagerAdView(itemView.context)
        val adRequest = AdManagerAdRequest.Builder().build()
        try {
            adView.setAdSizes(createAdSize(isLastAd))
        } catch (e: Exception) {
            // If adaptive sizing throws, the view may serve any one of these three fixed sizes
            // instead.
            adView.setAdSizes(
                AdSize(300, 250),
                AdSize(336, 280),
                AdSize(250, 250)
            )
            e.printStackTrace()
        }
        adView.adUnitId = adUnit
        adView.loadAd(adRequest)
        // Destroys ad views left from an earlier bind before removing them, so a reused holder
        // keeps only the new view.
        for (i in 0 until adContainer.childCount) {
            (adContainer.getChildAt(i) as? AdManagerAdView)?.destroy()
        }
        adContainer.removeAllViews()

        // A view with a parent cannot be added elsewhere, so it is detached first.
        if (adView.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }

        adContainer.addView(adView)
        adContainer.visibility = View.VISIBLE
        adView.adListener = TopNewsAdListener(shimmerLayout, this)
    }

    override fun bind(
        topNewsVS: ViewState,
        position: Int
    ) {
        // Other view state types are ignored, and the holder keeps whatever it showed before.
        if (topNewsVS is TopNewsAdsViewState) {

            loadAd(topNewsVS.adUnit, topNewsVS.isLastAd)
        }
    }

    class TopNewsAdListener(
        private val shimmerLayout: ConstraintLayout,
        private val viewHolder: TopNewsAdViewHolder
    ) : AdListener() {
        override fun onAdLoaded() {

            viewHolder.adLoaded = true

            shimmerLayout.visibility = View.GONE
            super.onAdLoaded()
        }


        /**
         * A failed load also hides the shimmer but leaves adLoaded unchanged.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            shimmerLayout.visibility = View.GONE
        }
    }
}
