/*
 * Shows one native ad inside a news-card list row, with a shimmer while it loads and a static
 * placeholder image when there is no ad unit id or the load fails. bindNews hides both the ad and
 * the placeholder, starts the shimmer and passes the item's ad unit id to bindAd, which builds an
 * AdLoader whose video starts muted. A delivered ad destroys the one held before it, and
 * bindNativeAd registers and fills each asset view; a failed load shows the placeholder instead.
 * The held nativeAd and videoController persist across binds until releaseAd destroys and clears
 * them, and pauseVideo acts on the controller of the latest bound ad.
 */
package com.drarotor.ui.newswrap

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.vo.newswrap.NewsPressoNews

/**
 * Both click handlers are attached once at construction and call whatever listener was passed in
 * for the holder's whole life; with a null listener the taps do nothing.
 */
public class NativeAdViewHolder(itemView: View, newsWrapClickListener: NewsPressoFragment.CardListener?) : RecyclerView.ViewHolder(itemView) {
    /**
     * Last ad delivered to this holder, kept so that a newer load or releaseAd can destroy it.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Taken from the bound ad's media content; null before any ad is bound and again after
     * releaseAd.
     */
    private var videoController: VideoController? = null

    init {
        itemView.findViewById<RelativeLayout?>(R.id.v_bg_back)?.setOnClickListener {
            newsWrapClickListener?.onBackRequested()
        }
        itemView.findViewById<ImageView?>(R.id.ad_placeholder)?.setOnClickListener {
            newsWrapClickListener?.onHomeNavigate()
        }
    }

    /**
     * Called whenever a load ends, whether it shows the ad or the placeholder.
     */
    private fun stopShimmerView() {
        itemView.findViewById<ShimmerFrameLayout?>(R.id.shimmer_layout)?.visibility = View.GONE
        itemView.findViewById<ShimmerFrameLayout?>(R.id.shimmer_layout)?.stopShimmer()
    }

    private fun startShimmerView() {
        itemView.findViewById<ShimmerFrameLayout?>(R.id.shimmer_layout)?.visibility = View.VISIBLE
        itemView.findViewById<ShimmerFrameLayout?>(R.id.shimmer_layout)?.startShimmer()
    }

    /**
     * Returns before changing anything when the ad view is missing, which leaves the shimmer
     * running. The asset views must be registered on the NativeAdView before setNativeAd attaches
     * the ad. The !! and the casts below assume the layout contains every asset id with the
     * matching widget type.
     */
    private fun bindNativeAd(nativeAd: NativeAd, adView: NativeAdView?) {
        if (adView == null) return
        stopShimmerView()
        itemView.findViewById<NativeAdView>(R.id.id_ad).visibility = View.VISIBLE
        itemView.findViewById<ImageView?>(R.id.ad_placeholder)?.visibility = View.GONE

        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent)

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.body == null) {
            // Missing text assets use INVISIBLE, so they keep their space in the layout; only the
            // icon below collapses with GONE.
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                    nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        // starRating is a Double and RatingBar takes a Float, so a rating of 4.5 is set as 4.5f.
        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            adView.starRatingView?.let {
                (it as RatingBar).rating = nativeAd.starRating!!.toFloat()
            }
            adView.starRatingView!!.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finish populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd)

        // Get the video controller for the ad.
        val mediaContent = nativeAd.mediaContent
        // The !! assumes the ad has media content. The controller is kept so that pauseVideo and
        // releaseAd can reach it after binding.
        videoController = mediaContent!!.videoController

    }

    /**
     * An empty id skips the network request and goes straight to the placeholder, the same end
     * state as a failed load.
     */
    private fun bindAd(adUnitId: String) {
        if (!TextUtils.isEmpty(adUnitId)) {
            // The loader is built with the application instance rather than the row's context.
            val builder = AdLoader.Builder(DraroTorApplication.getInstance(), adUnitId);
            // Each delivered ad destroys the previously held one before replacing it, so the
            // holder keeps at most one live ad.
            builder.forNativeAd(NativeAd.OnNativeAdLoadedListener { nativeAdLoaded ->
                // Destroy the previously loaded ad before replacing it
                if (this.nativeAd != null) {
                    this.nativeAd?.destroy()
                }

                this.nativeAd = nativeAdLoaded
                bindNativeAd(nativeAdLoaded, itemView.findViewById<NativeAdView?>(R.id.id_ad))
            })

            val videoOptions: VideoOptions = VideoOptions.Builder()
                    .setStartMuted(true)
                    .build()

            val adOptions = NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build()

            builder.withNativeAdOptions(adOptions)

            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AppLogger.logDebug("Native Ad error" + adError.code)
                    stopShimmerView()
                    itemView.findViewById<NativeAdView?>(R.id.id_ad)?.visibility = View.GONE
                    itemView.findViewById<ImageView?>(R.id.ad_placeholder)?.visibility = View.VISIBLE
                }
            }).build()

            // loadAd returns at once, and the shimmer keeps running until one of the listeners
            // above ends it.
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            stopShimmerView()
            itemView.findViewById<NativeAdView?>(R.id.id_ad)?.visibility = View.GONE
            itemView.findViewById<ImageView?>(R.id.ad_placeholder)?.visibility = View.VISIBLE
        }
    }

    /**
     * A null item changes nothing. An item with a null adUnitId leaves the row showing only the
     * running shimmer, because nothing later stops it.
     */
    fun bindNews(news: NewsPressoNews?) {
        if (news == null) {
            return
        }
        itemView.findViewById<NativeAdView?>(R.id.id_ad)?.visibility = View.GONE
        itemView.findViewById<ImageView?>(R.id.ad_placeholder)?.visibility = View.GONE
        startShimmerView()
        news.adUnitId?.let {
            bindAd(it)
        }
    }

    fun pauseVideo() {
        videoController?.pause()
    }

    /**
     * Destroys the ad and stops its video, then clears both fields, so a later pauseVideo or
     * releaseAd does nothing.
     */
    fun releaseAd() {
        nativeAd?.destroy()
        nativeAd = null
        videoController?.stop()
        videoController = null
    }
}
