/*
 * Fragment base class that builds and shows Ad Manager banner ads and offers small helpers for
 * progress views, navigation and view lookup. Ad loading goes through requestStickyAd: it looks up
 * and caches a sticky zone, checks that the zone is enabled, builds a request with targeting, and
 * returns an unattached AdManagerAdView or null. The article, photo and banner methods put that
 * view into adContainer, keep the container hidden until the ad loads, and hide it again on
 * failure. Subclasses must assign adContainer and loadingAnimation themselves, and onDestroyView
 * destroys any ads still in the container.
 */
package com.drarotor.common

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.drarotor.application.DraroTorApplication
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.photolist.AdsZone
import com.drarotor.util.AdsHelper
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.AdsConfig.AdsConfiguration
import com.drarotor.vo.AdsConfig.Zones

/**
 * Subclasses must set the protected adContainer and loadingAnimation fields before calling the ad
 * or progress methods, because both are null until then and every caller checks for null and skips
 * its work.
 */
open class BaseAdFragment : Fragment() {
    /**
     * Set and read only through setContentView and getContentView; resetAdContainerPadding zeroes
     * its padding.
     */
    private var contentView: View? = null
    @JvmField
    protected var adContainer: LinearLayout? = null
    @JvmField
    protected var loadingAnimation: LottieAnimationView? = null
    /**
     * Zone caches filled lazily by loadStickyZone: the other-screens zone serves article and photo
     * pages, the home zone serves the home screen.
     */
    private var otherScreensStickyZone: AdsZone? = null
    private var homeStickyZone: AdsZone? = null
    /**
     * Takes the first ads configuration whose typeName is "sticky" and stores the second zone for
     * other screens or the first zone for home. If no such configuration exists, the field stays
     * null, so requestStickyAd looks it up again on every call.
     */
    open fun loadStickyZone(otherScreens: Boolean) {
        val adsConfigs =
            AdsConfiguration.getAll(DraroTorApplication.getInstance())
        // The !! throws a NullPointerException if any configuration entry in the list is null.
        val config =
            adsConfigs.firstOrNull { it!!.typeName == "sticky" }
        if (config != null) {
            if (otherScreens) {
                otherScreensStickyZone = Zones.getSecondByAdConfigId(
                    DraroTorApplication.getInstance(), config.id
                )
            } else {
                homeStickyZone = Zones.getFirstByAdConfigId(
                    DraroTorApplication.getInstance(), config.id
                )
            }
        }
    }

    /**
     * Cache of views by resource id; onDestroyView clears it so later lookups do not return views
     * from a destroyed hierarchy.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view, or finds it in the current view and caches it. When the fragment
     * has no view or the id is missing, it returns null and caches nothing.
     */
    open fun findCachedView(resId: Int): View? {
        return viewCache[resId] ?: view?.findViewById<View>(resId)?.also { viewCache[resId] = it }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    open fun onSetupDone() {}
    open fun onTeardown() {}
    open fun onTitleChanged(title: String?) {}

    /**
     * Hides the bar even when loadingAnimation is null; the animation is cancelled and hidden only
     * if it exists.
     */
    open fun hideProgress(mProgressBar: LinearLayout) {
        mProgressBar.visibility = View.GONE
        if (loadingAnimation != null) {
            loadingAnimation!!.cancelAnimation()
            loadingAnimation!!.visibility = View.GONE
        }
    }

    /**
     * Does nothing unless both the animation and the bar are non-null, so a fragment without
     * loadingAnimation never shows the bar.
     */
    open fun showProgress(mProgressBar: LinearLayout?) {
        if (loadingAnimation != null && mProgressBar != null) {
            mProgressBar.visibility = View.VISIBLE
            loadingAnimation!!.visibility = View.VISIBLE
            loadingAnimation!!.playAnimation()
        }
    }

    fun onLoadingDone() {}
    protected fun setContentView(c: View?) {
        contentView = c
    }

    protected fun getContentView(): View? {
        return contentView
    }

    /**
     * The activity check stops requireActivity from throwing when the fragment is detached.
     */
    open fun navigateBack() {
        if (activity != null) {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Creates a sticky ad view
     */
    open fun requestStickyAd(
        activity: Activity?, otherScreens: Boolean, contentUrl: String?,
        customTarget: List<String>?
    ): AdManagerAdView? {
        // Stays null when the network is down, when no usable enabled zone exists, or when
        // building the view throws, so callers must check for null.
        var stickyAdView: AdManagerAdView? = null
        if (NetworkUtils.isNetworkAvailable(
                DraroTorApplication.getInstance()
            )
        ) {
            val zone: AdsZone?
            var customTargetForSticky: List<String>? = null
            // Other screens use the caller's targeting list, and home always uses the top news
            // categories in its place.
            if (otherScreens) {
                if (otherScreensStickyZone == null) {
                    loadStickyZone(true)
                }
                zone = otherScreensStickyZone
                customTargetForSticky = customTarget
            } else {
                if (homeStickyZone == null) {
                    loadStickyZone(false)
                }
                zone = homeStickyZone
                customTargetForSticky = AdsHelper.getTopNewsCategories()
            }
            try {
                // A zone passes only if it is non-null, has a non-empty adUnitId and passes
                // isStickyEnabled, which subclasses may override.
                if (zone != null && zone.adUnitId != null && zone.adUnitId.isNotEmpty() && isStickyEnabled(
                        zone
                    )
                ) {
                    val builder = AdManagerAdRequest.Builder()
                    if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                        AppLogger.logDebugTagged("requestStickyAd contentUrl", contentUrl)
                        builder.setContentUrl(contentUrl)
                    }
                    // The category, price and version targeting keys are added only when a
                    // targeting list exists, so a null customTarget on other screens sends no
                    // custom targeting. The publisher-provided id is set in both cases.
                    if (customTargetForSticky != null) {
                        builder.addCustomTargeting("category", customTargetForSticky)
                        builder.addCustomTargeting(
                            "Itgddevprice", AppPreferences.getInstance(
                                DraroTorApplication.getInstance()
                            )
                                .priceCategory
                        )
                        builder.addCustomTargeting("App_version", "5.4.5")
                    }
                    builder.setPublisherProvidedId(
                        AppPreferences.getInstance(DraroTorApplication.getInstance()).ppidValue
                    )
                    val adRequest = builder.build()
                    if (adRequest.customTargeting != null) {
                        AppLogger.logDebug("Custom Targetting for Sticky Ad page" + adRequest.customTargeting)
                    }
                    // The view is built with the application context, not the activity argument,
                    // which is used only to size the ad.
                    stickyAdView = AdManagerAdView(
                        DraroTorApplication.getInstance()
                    )
                    val adSize = AdSizeHelper.getSmallBannerAdSize(activity)
                    stickyAdView.setAdSizes(adSize)
                    stickyAdView.adUnitId = zone!!.adUnitId
                    Log.v("--sticky", zone.adUnitId + " " + adSize)
                    stickyAdView.loadAd(adRequest)
                    // Set after loadAd is called; the container helpers below then replace this
                    // logging listener with their own.
                    stickyAdView.adListener = StickyAdListener()
                } else {
                    if (otherScreens) {
                        AppLogger.logDebugTagged("StickyAd", "disabled for otherScreens")
                    } else {
                        AppLogger.logDebugTagged("StickyAd", "disabled for home screen")
                    }
                }
            } catch (e: Exception) {
                AppLogger.logErrorTagged("requestStickyAd", e.message)
                AppLogger.logErrorTagged(AppLogger.errorTag, e.message)
            } catch (outOfMemError: OutOfMemoryError) {
                AppLogger.logErrorTagged("requestStickyAd", outOfMemError.message)
            }
        }
        return stickyAdView
    }

    /**
     * Only zones whose networkId equals "1" count as enabled. A null zone, or a null or empty id,
     * returns false.
     */
    open fun isStickyEnabled(zone: AdsZone?): Boolean {
        return zone != null && !TextUtils.isEmpty(zone.networkId) && zone.networkId == "1"
    }

    /**
     * Only logs load success and failure, then passes each call on to the base listener.
     */
    private class StickyAdListener : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            AppLogger.logErrorTagged("requestStickyAd", "onAdFailedToLoad")
            super.onAdFailedToLoad(adError)
        }

        override fun onAdLoaded() {
            AppLogger.logDebugTagged("requestStickyAd", "onAdLoaded")
            super.onAdLoaded()
        }
    }

    /**
     * Throws ClassCastException if the host is not HomeActivityRevamp, and NullPointerException if
     * f or tag is null.
     */
    open fun showFragment(f: Fragment?, tag: String?) {
        (requireActivity() as HomeActivityRevamp).showFragment(f!!, tag!!)
    }

    open fun replaceFragment(f: Fragment?, tag: String?) {
        (requireActivity() as HomeActivityRevamp).replaceFragment(f!!, tag!!)
    }

    /**
     * Removes this fragment with a plain commit; nothing happens when it is not attached.
     */
    fun removeSelf() {
        if (activity != null) {
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
        }
    }

    protected fun resetAdContainerPadding() {
        if (null != contentView) {
            contentView!!.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Loads sticky ad in a container for articles
     */
    open fun requestArticleBannerAd(contentUrl: String?) {
        try {
            AppLogger.logDebugTagged("ArticleDetailBannerAd", "Requesting Ad from Fragment")
            // An empty or null url is swapped for the share deeplink, so the request always
            // carries a content url.
            val deepLink =
                if (TextUtils.isEmpty(contentUrl)) AppHelper.getShareDeeplink(null) else contentUrl
            // Skips the request when the fragment is not attached, because requestStickyAd needs
            // the activity to size the ad.
            if (null != activity && isAdded) {
                val stickyAdView = requestStickyAd(
                    activity, true, deepLink,
                    null
                )
                resetAdContainerPadding()
                // The container is hidden before the new view goes in and is shown only from
                // onAdLoaded, so an empty slot never appears while the ad loads.
                if (null != stickyAdView && adContainer != null) {
                    adContainer!!.visibility = View.GONE
                    // Old ad views are destroyed before removeAllViews, since removing them alone
                    // would not release them.
                    destroyAdViews(adContainer)
                    adContainer!!.removeAllViews()
                    adContainer!!.addView(stickyAdView)
                    // Replaces the StickyAdListener set in requestStickyAd, so load results here
                    // are handled but no longer logged.
                    stickyAdView.adListener = object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            super.onAdFailedToLoad(adError)
                            if (adContainer != null) {
                                adContainer!!.visibility = View.GONE
                            }
                            resetAdContainerPadding()
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            if (adContainer != null) {
                                adContainer!!.visibility = View.VISIBLE                            }
                            // The cast works because addView into the LinearLayout container gave
                            // the ad view LinearLayout.LayoutParams; the margins are 5 pixels on
                            // each side.
                            val params = stickyAdView.layoutParams as LinearLayout.LayoutParams
                            params.setMargins(5, 5, 5, 5)
                        }

                        override fun onAdOpened() {
                            super.onAdOpened()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logErrorTagged(AppLogger.errorTag, e.message)
        }
    }

    /**
     * Unlike the request methods, this takes a view the caller has already built and does nothing
     * on tablet screens.
     */
    open fun showBannerAd(adManagerAdView: AdManagerAdView?) {
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            try {
                resetAdContainerPadding()
                if (null != adManagerAdView && adContainer != null) {
                    adContainer!!.visibility = View.GONE
                    // Passes the incoming view as keep, so if it is already a child of the
                    // container it is not destroyed before being added again.
                    destroyAdViews(adContainer, adManagerAdView)
                    adContainer!!.removeAllViews()
                    adContainer!!.addView(adManagerAdView)
                    adManagerAdView.adListener = object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            super.onAdFailedToLoad(adError)
                            if (adContainer != null) {
                                adContainer!!.visibility = View.GONE
                            }
                            resetAdContainerPadding()
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            if (adContainer != null) {
                                adContainer!!.visibility = View.VISIBLE
                            }
                            // The outer null check means this is never null here; the cast relies
                            // on the LinearLayout parent, as in requestArticleBannerAd.
                            val params = adManagerAdView?.layoutParams as LinearLayout.LayoutParams
                            params.setMargins(5, 5, 5, 5)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.logErrorTagged(AppLogger.errorTag, e.message)
            }
        }
    }

    /**
     * Loads sticky ad in a container unless on a tablet screen
     */
    fun requestBannerAd(contentUrl: String?) {
        // On tablets nothing is requested and the container is left untouched.
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            requestArticleBannerAd(contentUrl)
        }
    }

    /**
     * Same tablet rule as requestBannerAd, but it sends the photo targeting list and catches
     * exceptions from requestPhotoBannerAd.
     */
    open fun loadBannerAd(contentUrl: String?, photoViewTarget: List<String>?) {
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            try {
                AppLogger.logDebugTagged("ArticleDetailBannerAd", "Requesting Ad from Fragment")
                requestPhotoBannerAd(contentUrl, photoViewTarget)
            } catch (e: Exception) {
                AppLogger.logErrorTagged(AppLogger.errorTag, e.message)
            }
        }
    }

    open fun requestPhotoBannerAd(contentUrl: String?, photoViewTarget: List<String>?) {
        // Same flow as requestArticleBannerAd, except photoViewTarget becomes the custom
        // targeting; its exceptions reach loadBannerAd's catch.
        val deepLink =
            if (TextUtils.isEmpty(contentUrl)) AppHelper.getShareDeeplink(null) else contentUrl
        if (null != activity && isAdded) {
            val stickyAdView = requestStickyAd(
                activity, true, deepLink,
                photoViewTarget
            )
            resetAdContainerPadding()
            if (null != stickyAdView && adContainer != null) {
                adContainer?.visibility = View.GONE
                destroyAdViews(adContainer)
                adContainer?.removeAllViews()
                adContainer?.addView(stickyAdView)
                stickyAdView.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        if (adContainer != null) {
                            adContainer?.visibility = View.GONE
                        }
                        resetAdContainerPadding()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        if (adContainer != null) {
                            adContainer?.visibility = View.VISIBLE
                        }
                        val params = stickyAdView.layoutParams as LinearLayout.LayoutParams
                        params.setMargins(5, 5, 5, 5)
                    }
                }
            }
        }
    }

    /**
     * Width is converted from pixels to density-independent units before the call, for example
     * 1080 pixels at density 2.625 gives 411.
     */
    open fun getAdaptiveBannerSize(activity: Activity): AdSize? {
        // Determine the screen width to use for the ad width.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        // We are using the ad size with a fixed height.
        return AdSize.getInlineAdaptiveBannerAdSize((outMetrics.widthPixels / outMetrics.density).toInt(), 50)
    }


    /**
     * Parses text such as "320x50, 300x250" into sizes. Null or empty input returns an empty list,
     * never null.
     */
    open fun parseAdSizes(adSizesFromPref: String?): List<AdSize>? {
        val adEntities: MutableList<AdSize> = ArrayList()
        // Input with a comma is treated as a list; input without one is parsed as one size.
        if (adSizesFromPref != null && adSizesFromPref.contains(",")) {
            // Spaces are removed first and trailing empty entries dropped, so "320x50, 300x250,"
            // gives "320x50" and "300x250", then AdSize(320,50) and AdSize(300,250).
            val sizes = adSizesFromPref.replace(" ".toRegex(), "")
                .split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (size in sizes) {
                // Non-digit text throws NumberFormatException, which is not caught here.
                val dimens =
                    size.split("x".toRegex()).toTypedArray()
                // An empty side, as in "x50" or "320x", gives 0.
                val width = if (dimens[0].isEmpty()) 0 else dimens[0].toInt()
                val height = if (dimens[1].isEmpty()) 0 else dimens[1].toInt()
                adEntities.add(AdSize(width, height))
            }
        } else if (adSizesFromPref != null && adSizesFromPref.isNotEmpty()) {
            // A single entry such as "728x90" gives one AdSize(728,90).
            val dimens = adSizesFromPref.split("x".toRegex()).toTypedArray()
            val width = if (dimens[0].isEmpty()) 0 else dimens[0].toInt()
            val height = if (dimens[1].isEmpty()) 0 else dimens[1].toInt()
            adEntities.add(AdSize(width, height))
        }
        return adEntities
    }

    /**
     * Ads are destroyed before super.onDestroyView so the views are still attached, and the view
     * cache is cleared afterwards.
     */
    override fun onDestroyView() {
        destroyAdViews(adContainer)
        super.onDestroyView()
        clearViewCache()
    }
}

/** Destroys the ad views in the container, but keep, before they are removed. */
fun destroyAdViews(container: ViewGroup?, keep: View? = null) {
    // A null container is allowed, for fragments that never set adContainer.
    if (container == null) return
    for (i in 0 until container.childCount) {
        val child = container.getChildAt(i)
        // Only AdManagerAdView children other than keep are destroyed. Children are not removed
        // here, so callers call removeAllViews next.
        if (child is AdManagerAdView && child !== keep) child.destroy()
    }
}
