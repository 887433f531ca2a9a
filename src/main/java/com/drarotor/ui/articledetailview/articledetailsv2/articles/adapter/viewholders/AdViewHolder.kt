/*
 * Shows one inline Ad Manager banner in the article detail list. The banner comes from the
 * configured story ad zone at the row's parentPosition. bind shows a shimmer placeholder. Unless
 * an ad has already loaded, it builds a request with category, price and publisher-id targeting,
 * creates an AdManagerAdView sized to the screen width and attaches it to adRoot. The listener's
 * callbacks hide the shimmer and set adLoaded or adFailed. Those two flags decide whether a later
 * bind of the same holder keeps the existing view or loads again.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

import com.drarotor.R
import com.drarotor.common.AppLogger
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.photolist.AdsZone
import com.drarotor.util.AdsHelper
import com.drarotor.util.AppPreferences
import com.drarotor.vo.AdsConfig.AdsConfiguration
import com.drarotor.vo.AdsConfig.Zones

class AdViewHolder(itemView: View) : ArticleDetailViewHolder(itemView) {
    /**
     * Set only by onAdLoaded. Once it is true, bind skips all ad work, so a holder that is bound
     * again keeps its current banner.
     */
    var adLoaded = false
    /**
     * Set when a load fails and cleared when a new request starts. While it is true, the next bind
     * replaces the view and tries again.
     */
    private var adFailed = false
    private val shimmerLayout: ConstraintLayout = itemView.findViewById(R.id.shimmerLayout)
    private val adParentView: LinearLayout = itemView.findViewById(R.id.ad_parent_view)
    private val adRoot : LinearLayout = itemView.findViewById(R.id.adroot)
    /**
     * Assigned in loadAd2. Reading it through getAdManagerAdView before the first load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adManagerAdView: AdManagerAdView
    fun getAdParentView(): LinearLayout {
        return adParentView
    }

    fun getAdRoot(): LinearLayout {
        return adRoot
    }

    fun getAdManagerAdView(): AdManagerAdView {

            return adManagerAdView

    }

    fun setAdManagerAdView(adManagerAdView: AdManagerAdView) {
        this.adManagerAdView = adManagerAdView
    }

    fun getShimmerLayout(): ConstraintLayout {
        return shimmerLayout
    }


    override fun bind(data: Article, parentPosition: Int) {



        if (!adLoaded) bindAds(data, parentPosition)
    }

    private fun bindAds(data: Article, parentPosition: Int) {
        shimmerLayout.visibility = View.VISIBLE

        val adZones =  getStoryAdZones()
        // parentPosition indexes the zone list, so a row beyond the number of zones, or a row
        // whose zone is disabled, loads no ad.
        if (adZones.isNotEmpty() && parentPosition<adZones.size && AdsHelper.isZoneEnabled(
                adZones.get(parentPosition)
            )
        ) {
            if (!::adManagerAdView.isInitialized || adFailed) {
                loadAd2( adZones,data,parentPosition)

            }

        }

    }





    private fun computeAdSize(): AdSize {
        val activity: Activity = itemView.getContext() as Activity

        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        // Converts the width to dp. For example, 1080 px at density 2.625 gives 411 after toInt
        // truncation.
        val adWidth = (widthPixels / density).toInt()

        // Asks for an adaptive banner as wide as the screen, with a height of up to 280 dp.
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, 280)
    }

    private fun loadAd2(
        adZones: List<AdsZone>,
         data: Article,
       parentPosition:Int
    ) {
        if (!::adManagerAdView.isInitialized || adFailed) {
            adFailed = false
            val builder = AdManagerAdRequest.Builder()
            builder.addCustomTargeting("category", ArticleAdapter.category)
            builder.addCustomTargeting(
                "Itgddevprice",
                AppPreferences.getInstance(itemView.context).priceCategory
            )
            builder.addCustomTargeting("App_version", "5.4.5")

            // setContentUrl rejects some values with IllegalArgumentException. When that happens,
            // the exception is caught and the request is built without a content URL.
            if(data.value != null){
                try {
                    builder.setContentUrl(  data.value.toString())
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }

            builder.setPublisherProvidedId(
                AppPreferences.getInstance(
                    itemView.context
                ).ppidValue
            )

            val adRequest = builder.build()

            // The previous view, for example one whose load failed, is destroyed before a new one
            // replaces it.
            if (::adManagerAdView.isInitialized) adManagerAdView.destroy()
             adManagerAdView = AdManagerAdView(itemView.context)

            try {
                val adSize: AdSize = computeAdSize()
                adManagerAdView.setAdSize(adSize)
            } catch (e: Exception) {
                // Falls back to a fixed 300x250 medium rectangle when the adaptive size cannot be
                // computed, such as when the view's context is not an Activity.
                adManagerAdView.setAdSize(AdSize(AdSize.MEDIUM_RECTANGLE.width, AdSize.MEDIUM_RECTANGLE.height))
                e.printStackTrace()
            }

            adManagerAdView.setAdUnitId(adZones[parentPosition].adUnitId)
            adManagerAdView.loadAd(adRequest)
        }
        // A View can have only one parent, so adRoot is cleared and the banner is detached from
        // any earlier container before it is added. Otherwise addView would throw
        // IllegalStateException.
        adRoot.removeAllViews()
        if (adManagerAdView.parent != null) {
            (adManagerAdView.parent as ViewGroup).removeView(adManagerAdView)
        }
        adRoot.addView(adManagerAdView)
        adRoot.visibility = View.VISIBLE

        // Both callbacks stop the shimmer and hide the placeholder. Only success sets adLoaded,
        // while failure sets adFailed so that the next bind retries.
        adManagerAdView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                adFailed = true
                itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmer()
                shimmerLayout.visibility = View.GONE
            }

            override fun onAdLoaded() {
                itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmer()
                shimmerLayout.visibility = View.GONE
                adLoaded = true
                super.onAdLoaded()
            }
        }

    }


    /**
     * Looks up the "story" ad configuration and its zones, and returns an empty list when no
     * configuration exists. It also overwrites each zone's adSize with the current screen-width
     * size.
     */
    fun getStoryAdZones(): List<AdsZone> {
        var adZones: MutableList<AdsZone> = ArrayList()
        val adConfiguration = AdsConfiguration.getByCategory(itemView.context, "story")
        if (adConfiguration != null) {
            adZones = Zones.getByAdConfigId(itemView.context, adConfiguration.id)
        }
        for (i in 0 until adZones.size) {
            adZones[i].adSize = computeAdSize()
        }
        AppLogger.logDebugTagged("STORY_AD_ZONE ", "SIZE " + adZones.size)
        return adZones
    }


    /**
     * Adds no cleanup of its own beyond the base class.
     */
    override fun recycle() {


        super.recycle()

    }

}
