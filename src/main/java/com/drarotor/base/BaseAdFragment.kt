/*
 * Base fragment that requests Ad Manager sticky and banner ads for a screen and places them in a
 * container that the subclass registers. Subclasses call setContentView and setAdContainer first.
 * The request methods then resolve the sticky zone lazily through initStickyZone, build a targeted
 * request in requestStickyAd, and pass the returned ad view to a shared placement flow that hides
 * the container until the ad loads. The two zone fields persist across requests, so the zone
 * lookup repeats only until it succeeds. A per-fragment view cache backs the Lottie progress
 * helpers and is emptied in onDestroyView, along with the container's ad views.
 */
package com.drarotor.base

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AdSizeHelper
import com.drarotor.common.AppLogger
import com.drarotor.common.destroyAdViews
import com.drarotor.ui.photolist.AdsZone
import com.drarotor.util.AdsHelper
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.AdsConfig.AdsConfiguration
import com.drarotor.vo.AdsConfig.Zones
import dagger.android.support.DaggerFragment
import java.util.ArrayList

open class BaseAdFragment : DaggerFragment() {
    /**
     * Zones resolved from the sticky ad config: the second zone serves non-home screens and the
     * first serves the home screen; each stays null until initStickyZone finds it.
     */
    private var otherScreensZone: AdsZone? = null
    private var homeScreenZone: AdsZone? = null

    private var contentView: View? = null
    private var adContainer: LinearLayout? = null
    /**
     * Maps view ids to views found in the current view hierarchy; it must be cleared when the view
     * is destroyed, or lookups would return views from the old hierarchy.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() = viewCache.clear()

    fun findCachedView(id: Int): View? {
        // Returns the cached view if present; otherwise it looks the id up in the fragment's view
        // and caches only a non-null result, so a missing id or absent view yields null and is
        // looked up again on the next call.
        return if (viewCache[id] != null) viewCache[id] else view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }


    /**
     * Only logs load success or failure; the banner placement methods below replace it with a
     * listener that also shows or hides the container.
     */
    class StickyAdListener : AdListener() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            AppLogger.logErrorTagged("requestStickyAd", "onAdFailedToLoad")
            super.onAdFailedToLoad(loadAdError)
        }

        override fun onAdLoaded() {
            AppLogger.logDebugTagged("requestStickyAd", "onAdLoaded")
            super.onAdLoaded()
        }
    }

    /**
     * Converts the screen width from pixels to dp and asks for an inline adaptive banner at most
     * 50 dp tall; for example, 1080 px at density 2.75 gives 392 dp. It uses requireActivity, so
     * it throws when the fragment is detached.
     */
    fun getInlineAdaptiveAdSize(activity: Activity?): AdSize {
        val display = requireActivity().windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        val adWidth = (widthPixels / density).toInt()

        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, 50)
    }


    protected fun getContentView(): View? = contentView

    protected fun getAdContainer(): LinearLayout? = adContainer

    /**
     * Picks the first ad config whose type name is sticky; other screens take that config's second
     * zone and the home screen takes its first. When no sticky config exists the zone stays null,
     * so requestStickyAd tries again on its next call.
     */
    fun initStickyZone(otherScreens: Boolean) {
        //get all ad-configs
        val stickyAdConfig = AdsConfiguration.getAll(DraroTorApplication.getInstance())
            .firstOrNull { it.typeName == "sticky" }
        if (stickyAdConfig != null) {
            //get the zones
            if (otherScreens) otherScreensZone = Zones.getSecondByAdConfigId(DraroTorApplication.getInstance(), stickyAdConfig.id)
            else homeScreenZone = Zones.getFirstByAdConfigId(DraroTorApplication.getInstance(), stickyAdConfig.id)
        }
    }

    /**
     * Parses a comma-separated list of WIDTHxHEIGHT entries, so "300x250, 320x50" gives
     * AdSize(300,250) and AdSize(320,50), and "728x90" gives one size. A missing or empty height
     * becomes 0, so "300" gives AdSize(300,0). Null or empty input returns an empty list, never
     * null, and non-numeric parts throw NumberFormatException.
     */
    fun parseAdSizes(adSizesFromPref: String?): MutableList<AdSize>? {
        val adSizeList: MutableList<AdSize> = ArrayList()
        fun String?.dim() = if (isNullOrEmpty()) 0 else this.toInt()

        when {
            adSizesFromPref?.contains(",") == true -> {
                // Spaces are removed before splitting, and trailing empty entries, as in
                // "300x250,", are dropped.
                val adSizes = adSizesFromPref.replace(" ", "")
                    .split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                adSizes.forEach {
                    val widthAndHeight = it.split("x").dropLastWhile { it.isEmpty() }.toTypedArray()
                    adSizeList.add(AdSize(widthAndHeight[0].dim(), widthAndHeight.getOrNull(1).dim()))
                }
            }

            adSizesFromPref?.isNotEmpty() == true -> {
                val widthAndHeight = adSizesFromPref.split("x").dropLastWhile { it.isEmpty() }.toTypedArray()
                adSizeList.add(AdSize(widthAndHeight[0].dim(), widthAndHeight.getOrNull(1).dim()))
            }
        }

        return adSizeList
    }

    /**
     * True only when the zone's network id is exactly "1"; a null zone or a null or empty id
     * counts as disabled.
     */
    fun isZoneEnabled(adZone: AdsZone?): Boolean = adZone?.networkId.takeIf { !TextUtils.isEmpty(it) }?.equals("1") == true

    /**
     * Builds a sticky banner and starts loading it, returning the loading view; it returns null
     * when there is no network, when the zone has no ad unit or is disabled, or when building
     * throws before the view exists.
     */
    fun requestStickyAd(activity: Activity?, otherScreens: Boolean,
                        contentUrl: String?, customTarget: List<String?>?): AdManagerAdView? {
        var adViewStickyBottomBar: AdManagerAdView? = null
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            val customTargetList: List<String?>?
            val adZone: AdsZone?
            if (otherScreens) {
                if (otherScreensZone == null) {
                    initStickyZone(true)
                }
                adZone = otherScreensZone
                customTargetList = customTarget
            } else {
                if (homeScreenZone == null) {
                    initStickyZone(false)
                }
                adZone = homeScreenZone
                // The home screen ignores customTarget and always targets the top news categories.
                customTargetList = AdsHelper.getTopNewsCategories()
            }
            try {
                if (adZone?.adUnitId?.isNotEmpty() == true && isZoneEnabled(adZone)) {
                    val publisherAdRequestBuilder = AdManagerAdRequest.Builder()

                    if (!TextUtils.isEmpty(contentUrl)) {
                        AppLogger.logDebugTagged("requestStickyAd contentUrl", contentUrl)
                        publisherAdRequestBuilder.setContentUrl(contentUrl)
                    }
                    // The category, price-category and version keys are added only when a
                    // targeting list exists, while the publisher-provided id is set in every case.
                    if (customTargetList != null) {
                        publisherAdRequestBuilder.addCustomTargeting("category", customTargetList)
                        publisherAdRequestBuilder.addCustomTargeting("Itgddevprice",
                            AppPreferences.getInstance(DraroTorApplication.getInstance()).priceCategory)
                        publisherAdRequestBuilder.addCustomTargeting("App_version", "5.4.5")
                    }
                    publisherAdRequestBuilder.setPublisherProvidedId(
                        AppPreferences.getInstance(DraroTorApplication.getInstance()).ppidValue)

                    val adRequest = publisherAdRequestBuilder.build()
                    if (adRequest.customTargeting != null) {
                        AppLogger.logDebug("Custom Targetting for Sticky Ad page" + adRequest.customTargeting)
                    }
                    // The view is created with the application context, while its sizes come from
                    // requireActivity.
                    adViewStickyBottomBar = AdManagerAdView(DraroTorApplication.getInstance())
                    val adSizes = AdSizeHelper.getSmallBannerAdSize(requireActivity())
                    adViewStickyBottomBar.setAdSizes(adSizes)
                    adViewStickyBottomBar.adUnitId = adZone.adUnitId
                    Log.v("--sticky", "${adZone.adUnitId} $adSizes")
                    adViewStickyBottomBar.loadAd(adRequest)
                    // The placement methods overwrite this listener after the view is returned.
                    adViewStickyBottomBar.adListener = StickyAdListener()
                } else {
                    when {
                        otherScreens -> AppLogger.logDebugTagged("StickyAd", "disabled for otherScreens")
                        else -> AppLogger.logDebugTagged("StickyAd", "disabled for home screen")
                    }
                }
            } catch (e: Exception) {
                AppLogger.logErrorTagged("requestStickyAd", e.message)
                AppLogger.logErrorTagged(AppLogger.errorTag, e.message)
            } catch (e: OutOfMemoryError) {
                AppLogger.logErrorTagged("requestStickyAd", e.message)
            }
        }
        return adViewStickyBottomBar
    }

    protected fun resetContentPadding() {
        contentView?.setPadding(0, 0, 0, 0)
    }

    fun requestArticleBannerAdTargeted(contentUrl: String?, photoViewTarget: List<String>?) {
        var deepLinkUrl = contentUrl
        // An empty URL falls back to the app's share deeplink as the content URL.
        if (TextUtils.isEmpty(contentUrl)) {
            deepLinkUrl = AppHelper.getShareDeeplink(null)
        }
        // Does nothing unless the fragment is attached, because requestStickyAd relies on
        // requireActivity.
        if (activity != null && isAdded) {
            val bannerAdView = requestStickyAd(activity, true, deepLinkUrl, photoViewTarget)
            // Padding is reset before the new ad arrives and again if it fails to load.
            resetContentPadding()

            bannerAdView?.let {
                adContainer?.let {
                    // The container stays hidden until onAdLoaded, so an empty or failed slot
                    // never shows; old views are passed to destroyAdViews and removed before the
                    // new view is added.
                    it.visibility = View.GONE
                    destroyAdViews(adContainer, bannerAdView)
                    it.removeAllViews()
                    it.addView(bannerAdView)
                    bannerAdView.adListener = object : AdListener() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            getAdContainer()?.visibility = View.GONE
                            resetContentPadding()
                        }

                        // On load the container becomes visible and the banner gets 5 px margins;
                        // the cast holds because addView into a LinearLayout without explicit
                        // params gives the child LinearLayout.LayoutParams.
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            getAdContainer()?.visibility = View.VISIBLE
                            (bannerAdView.layoutParams as LinearLayout.LayoutParams).setMargins(5, 5, 5, 5)
                        }
                    }
                }
            }
        }
    }

    /**
     * Same placement flow as the targeted variant, but the request carries no custom targeting
     * keys, and any exception is logged instead of thrown.
     */
    fun requestArticleBannerAd(contentUrl: String?) {
        try {
            AppLogger.logDebugTagged("ArticleDetailBannerAd", "Requesting Ad from Fragment")
            var deepLinkUrl = contentUrl
            if (TextUtils.isEmpty(contentUrl)) {
                deepLinkUrl = AppHelper.getShareDeeplink(null)
            }

            if (activity != null && isAdded) {
                val bannerAdView = requestStickyAd(activity, true, deepLinkUrl, null)
                resetContentPadding()

                bannerAdView?.let {
                    adContainer?.let {
                        it.visibility = View.GONE
                        destroyAdViews(adContainer, bannerAdView)
                        it.removeAllViews()
                        it.addView(bannerAdView)
                        bannerAdView.adListener = object : AdListener() {
                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                super.onAdFailedToLoad(loadAdError)
                                getAdContainer()?.visibility = View.GONE
                                resetContentPadding()
                            }

                            override fun onAdLoaded() {
                                super.onAdLoaded()
                                getAdContainer()?.visibility = View.VISIBLE

                                (bannerAdView.layoutParams as LinearLayout.LayoutParams).setMargins(5, 5, 5, 5)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logErrorTagged(AppLogger.errorTag, e.message)
        }
    }

    /**
     * Registers the view whose padding is reset when ads are placed or fail.
     */
    protected fun setContentView(view: View?) {
        contentView = view
    }

    /**
     * Places an ad view the caller has already requested; it does nothing on tablet screens or
     * when the view or the container is null.
     */
    fun showBannerAd(bannerAdView: AdManagerAdView?) {
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            try {
                resetContentPadding()

                bannerAdView?.let {
                    adContainer?.let {
                        it.visibility = View.GONE
                        destroyAdViews(adContainer, bannerAdView)
                        it.removeAllViews()
                        it.addView(bannerAdView)
                        bannerAdView.adListener = object : AdListener() {
                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                super.onAdFailedToLoad(loadAdError)
                                getAdContainer()?.visibility = View.GONE
                                resetContentPadding()
                            }

                            override fun onAdLoaded() {
                                super.onAdLoaded()
                                getAdContainer()?.visibility = View.VISIBLE

                                (bannerAdView.layoutParams as LinearLayout.LayoutParams).setMargins(5, 5, 5, 5)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.logErrorTagged(AppLogger.errorTag, e.message)
            }
        }
    }

    /**
     * Phone-only entry point, so tablets get no article banner.
     */
    fun requestBannerAdIfAllowed(contentUrl: String?) {
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            requestArticleBannerAd(contentUrl)
        }
    }

    /**
     * Phone-only targeted entry point that logs any exception from the request instead of throwing
     * it.
     */
    fun requestBannerAdIfAllowedTargeted(contentUrl: String?, photoViewTarget: MutableList<String>?) {
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            try {
                AppLogger.logDebugTagged("ArticleDetailBannerAd", "Requesting Ad from Fragment")
                requestArticleBannerAdTargeted(contentUrl,photoViewTarget)
            } catch (e: Exception) {
                AppLogger.logErrorTagged(AppLogger.errorTag, e.message)
            }
        }
    }


    /**
     * Subclasses must register the container before requesting ads; while it is null, returned ad
     * views are never attached.
     */
    protected fun setAdContainer(adContainer: LinearLayout?) {
        this.adContainer = adContainer
    }

    override fun onAttach(context: Context) {
        Log.v("BaseFragment: ", this.javaClass.name)
        super.onAttach(context)
    }

    /**
     * The progress container is shown only if the Lottie loader exists in the view, whereas
     * hideProgressBar hides the container unconditionally.
     */
    fun showProgressBar(mProgressBar:LinearLayout) {
        val lavLoader = findCachedView(R.id.lav_loader) as LottieAnimationView?
        if (lavLoader != null) {
            mProgressBar.visibility=View.VISIBLE
            lavLoader.visibility = View.VISIBLE
            lavLoader.playAnimation()
        }
    }
    fun hideProgressBar(mProgressBar:LinearLayout) {
        mProgressBar.visibility=View.GONE
        val lavLoader = (findCachedView(R.id.lav_loader))?.let { it as LottieAnimationView }
        if (lavLoader != null) {
            lavLoader.cancelAnimation()
            lavLoader.visibility = View.GONE
        }
    }

    /**
     * Ad views are destroyed while the view hierarchy still exists, and the cache is cleared
     * afterwards so findCachedView cannot return views from the destroyed hierarchy.
     */
    override fun onDestroyView() {
        destroyAdViews(adContainer)
        super.onDestroyView()
        clearViewCache()
    }
}
