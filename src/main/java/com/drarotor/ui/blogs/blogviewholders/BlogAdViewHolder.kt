/*
 * Shows a Google Ad Manager banner as a row in the blog list, taking the ad unit, share link and
 * categories from a BlogListData. There are two entry points: bind takes an Article wrapping the
 * data and attaches the ad view at once, while bindBlogAd checks that the zone is enabled and
 * attaches the view only after the ad loads. Both build a request that carries the PPID and, when
 * present, the share link as the content URL. Without usable data the holder empties adRoot and
 * hides it. clearAdRoot destroys the old ad views before removing them, so a recycled holder drops
 * its previous ads.
 */
package com.drarotor.ui.blogs.blogviewholders

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AdSizeHelper
import com.drarotor.common.AppLogger
import com.drarotor.common.destroyAdViews
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ArticleDetailViewHolder
import com.drarotor.ui.blogs.adapter.BlogListData
import com.drarotor.util.AdsHelper
import com.drarotor.util.AppPreferences

class BlogAdViewHolder(mRootView: View, private val context: Context) : ArticleDetailViewHolder(mRootView) {
    /**
     * Container the AdManagerAdView is added to. It is emptied on every bind and hidden when the
     * zone is disabled.
     */
    private val adRoot: LinearLayout
    /**
     * Outer view that is only made visible from an ad listener's onAdLoaded. This holder never
     * hides it again.
     */
    private val adParentView: LinearLayout
    public override fun bind(article: Article, position: Int) {
        // Any value other than a BlogListData, including null, is treated as a disabled zone.
        // Unlike bindBlogAd, this path does not check the zone's enabled flag.
        if (article.value != null && article.value is BlogListData) {
            loadTargetedAd(article.value as BlogListData)
        } else { //Adzone is disabled
            try {
                AppLogger.logDebugTagged(BlogAdViewHolder::class.java.simpleName,
                        "Ad zone at position "+ adapterPosition+" is disabled")
                clearAdRoot()
                adRoot.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a targeted ad request and shows the ad in this viewholder
     */
    private fun loadTargetedAd(blogListData: BlogListData) {
        val adRequestBuilder = AdManagerAdRequest.Builder()
        //Category Targetting
        val categoryTargetting = blogListData.categories
        // The category, price category and app version keys are added only when categories are
        // present. A null list skips all three.
        if (categoryTargetting != null) {
            adRequestBuilder.addCustomTargeting("category", categoryTargetting)
            adRequestBuilder
                    .addCustomTargeting("Itgddevprice",
                            AppPreferences.getInstance(DraroTorApplication.getInstance())
                                    .priceCategory)
            adRequestBuilder.addCustomTargeting("App_version", "5.4.5")
        }

        // sending the current PPID value
        adRequestBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).ppidValue)
        val blogData = blogListData.blogData
        if (blogData != null) {
            if (blogData.shareLink != null) {
                val blogContentUrl = blogData.shareLink
                // Only a non-empty share link becomes the content URL. An empty string is skipped
                // without logging.
                if (blogContentUrl != null && !TextUtils.isEmpty(blogContentUrl)) {
                    AppLogger.logDebugTagged("contentUrl", blogContentUrl)
                    adRequestBuilder.setContentUrl(blogContentUrl)
                }
            }
        }
        val adRequest = adRequestBuilder.build()
        //Just for loggig purpose
        if (adRequest.customTargeting != null) {
            AppLogger.logDebug("Custom Targetting for Blog page" + adRequest.customTargeting.toString())
        }
        val adView = AdManagerAdView(context)
        // The banner size comes from the item view's context cast to Activity, so the holder must
        // be inflated in an Activity context or this throws ClassCastException.
        adView.setAdSizes(AdSizeHelper.getBannerAdSize(itemView.context as Activity))
        try {
            // adsZone is dereferenced with !!, so any BlogListData reaching bind must carry an ad
            // zone. Only OutOfMemoryError is caught around the load.
            adView.adUnitId = blogListData.adsZone!!.adUnitId //AdUnitId
            adView.loadAd(adRequest) //Sending ad Request
            AppLogger.logDebugTagged("PhotolistAd", "Other Ad request sent")
        } catch (e: OutOfMemoryError) {
            AppLogger.logErrorTagged("PhotolistsAdsViewHolder", e.message)
        }
        try {
            // The ad view is attached before it has loaded, replacing whatever the recycled holder
            // showed, and adRoot becomes visible at once.
            clearAdRoot()
            adRoot.addView(adView)
            adRoot.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError)
            }

            override fun onAdLoaded() {
                // adRoot is already visible on this path, so a successful load only adds the
                // parent container.
                adParentView.visibility = View.VISIBLE
                super.onAdLoaded()
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }
        }
    }

    /**
     * Unlike loadTargetedAd, this adds no custom targeting and sets the share link even when it is
     * an empty string.
     */
    private fun loadBlogAd(blogListData: BlogListData) {
        val adRequestBuilder = AdManagerAdRequest.Builder()

        // sending the current PPID value
        adRequestBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).ppidValue)
        val blogData = blogListData.blogData
        if (blogData != null) {
            if (blogData.shareLink != null) {
                val blogContentUrl = blogData.shareLink
                AppLogger.logDebugTagged("BlogAdsViewHolder contentUrl", blogContentUrl)
                adRequestBuilder.setContentUrl(blogContentUrl)
            }
        }
        val adRequest = adRequestBuilder.build()
        val adView = AdManagerAdView(context)
        adView.setAdSizes(AdSizeHelper.getBannerAdSize(itemView.context as Activity))
        // This is not wrapped in try, so a null adsZone throws here. bindBlogAd calls this only
        // after AdsHelper.isZoneEnabled accepts the zone.
        adView.adUnitId = blogListData.adsZone!!.adUnitId
        adView.loadAd(adRequest)
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError)
            }

            // The view is attached only after a successful load, so a failed request leaves adRoot
            // showing whatever it held before.
            override fun onAdLoaded() {
                super.onAdLoaded()
                try {
                    adParentView.visibility = View.VISIBLE
                    // adView is passed as keep so that the freshly loaded view is spared while any
                    // earlier ad views are destroyed.
                    clearAdRoot(adView)
                    adRoot.addView(adView)
                    adRoot.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }
        }
    }

    fun bindBlogAd(blogListData: BlogListData?) {
        // A null argument or a zone rejected by AdsHelper.isZoneEnabled takes the disabled path,
        // which clears and hides adRoot.
        if (blogListData != null && AdsHelper.isZoneEnabled(blogListData.adsZone)) {
            loadBlogAd(blogListData)
        }
        else //Adzone is disabled
        {
            try {
                AppLogger.logDebugTagged(BlogAdViewHolder::class.java.simpleName,
                        "Ad zone at position "+ adapterPosition+" is disabled")
                clearAdRoot()
                adRoot.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Destroys the ad views shown in adRoot, except keep, before removing them.
     */
    private fun clearAdRoot(keep: View? = null) {
        // Ad views are destroyed before removal, since removeAllViews on its own only detaches
        // them from the layout.
        destroyAdViews(adRoot, keep)
        adRoot.removeAllViews()
    }

    init {
        // Both views must exist in the item layout, because the non-null fields cannot hold a
        // missing view.
        adRoot = mRootView.findViewById(R.id.adroot)
        adParentView = mRootView.findViewById(R.id.ad_parent_view)
    }
}
