/*
 * Shows a 300x250 banner ad in a list row. On the first bind of an ad item with an ad unit it
 * builds an AdView from the application context, adds it to the row's ad container and requests an
 * ad with podcast listing targeting. A listener hides the shimmer placeholder when that ad loads
 * or fails. Later binds reuse the stored view and only send a fresh request.
 */
package com.drarotor.ui.podcast.landalio.data

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import ads.prefs.AdPrefs
import podcast.viewstate.LandingAdsViewState as AdViewState
import podcast.viewstate.PodcastListItem

class AdViewHolder constructor(
    inflater: LayoutInflater, parent: ViewGroup
) : BaseViewHolder(inflater, parent, PodcastListItem.ItemType.AD_VIEW.layoutRes) {

    /**
     * Never removed from the container in this class, so a recycled row keeps the same ad view for
     * the life of the holder.
     */
    var adView: AdView? = null
    val adTargetingHelper: AdPrefs = AdPrefs()

    override fun bind(melvaTraVS: PodcastListItem, position: Int) {
        // The AdView is built only once per holder, and only with an ad unit. Later binds, and
        // non-ad items, go to the reload branch instead, which loads nothing without a view.
        if (melvaTraVS is AdViewState && melvaTraVS.adUnit != null && adView == null) {
            // Initialised here, before the request builder below reads the price category and the
            // publisher-provided id from it.
            adTargetingHelper.init(itemView.context)
            adView = AdView(DraroTorApplication.getInstance().applicationContext).apply {
                adSize = AdSize(300, 250)

            }
            melvaTraVS.adUnit?.let { adView?.adUnitId = it }

            val adContainer: LinearLayout = itemView.findViewById(R.id.ad_container)
            adContainer.addView(adView)
            // Both branches build the same targeting: category podcast and ListingPage, a price
            // category and a publisher-provided id, both from AdPrefs.
            val request: AdManagerAdRequest = AdManagerAdRequest.Builder()
                .addCustomTargeting("category", listOf("podcast", "ListingPage"))
                .addCustomTargeting("Itgddevprice", adTargetingHelper.getAdPriceCategory())
                .setPublisherProvidedId(adTargetingHelper.getAdVppId())
                .build()
            adView?.loadAd(request)

            // The failure callback and the loaded callback both stop the shimmer and hide its
            // layout, so the placeholder goes away whatever the outcome; the other callbacks do
            // nothing.
            adView!!.adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("Home ADError", adError.message);
                    itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmer()
                    itemView.findViewById<View>(R.id.shimmerLayout).setVisibility(View.GONE)
                }

                override fun onAdOpened() {}
                override fun onAdClicked() {}
                override fun onAdLoaded() {
                    Log.v("Home ADError",  "4" + "AD loaded shown");
                    itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmer()
                    itemView.findViewById<View>(R.id.shimmerLayout).setVisibility(View.GONE)
                }

                override fun onAdClosed() {}
            }
        } else {
            Log.e("HomeAds", "NOT NULL CASE")
            // Rebinding sends a new request into the existing view, so a recycled row refreshes
            // its ad instead of building another view.
            val request: AdManagerAdRequest = AdManagerAdRequest.Builder()
                .addCustomTargeting("category", listOf("podcast", "ListingPage"))
                .addCustomTargeting("Itgddevprice", adTargetingHelper.getAdPriceCategory())
                .setPublisherProvidedId(adTargetingHelper.getAdVppId())
                .build()
            adView?.loadAd(request)
        }
    }
}
