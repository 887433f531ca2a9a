package com.drarotor.ui.podcast.melvatra.data

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import ads.prefs.AdPrefs
import app.podcast.viewstate.AdsViewState
import app.podcast.viewstate.ViewState
import app.podcast.viewstate.ViewState.ViewType
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.drarotor.R
import com.drarotor.application.DraroTorApplication

class AdViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
) : BasePodcastViewHolder(
        inflater,
        parent,
        ViewType.AD_VIEW.layoutRes
) {
    var adView: AdView?=null
    val adHelper = AdPrefs()

    override fun bind(
            melvaTraVS: ViewState,
            position: Int,
            activityContext: Context,
            activity: FragmentActivity
    ) {
        // The null check means one ad per holder: it is built and requested once, and a recycled
        // holder keeps that ad when bound again.
        if (melvaTraVS is AdsViewState && adView==null) {
            adHelper.init(this.itemView.context)
            // The ad view is built from the application context with a fixed 300x250 size.
            adView = AdView(DraroTorApplication.instance.applicationContext).apply{
                setAdSize(AdSize(300,250))
            }
            // With no ad unit value, the unit id stays unset and no ad is requested.
            melvaTraVS.adUnit?.let {
                adView?.setAdUnitId(it)
            }
            val container: LinearLayout =  itemView.findViewById(R.id.ad_container)
            container.addView(adView)

            // Targeting uses the price category and publisher-provided id from AdPrefs, which is
            // initialised above.
            val adRequest=
                com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder()
                    .addCustomTargeting("Itgddevprice", adHelper.getAdPriceCategory())
                    .setPublisherProvidedId(adHelper.getAdVppId())
                    .build()

            if (melvaTraVS.adUnit != null) adView?.loadAd(adRequest)

            // The listener is set after loadAd. Both the success and failure callbacks stop and
            // hide the shimmer, so the placeholder is cleared whatever the result.
            adView?.adListener = object : AdListener() {
                override fun onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                override fun onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Code to be executed when an ad request fails.
                    Log.e("Home ADError",adError.message)
                    itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmer()
                    itemView.findViewById<View>(R.id.shimmerLayout).visibility=View.GONE
                }

                override fun onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                override fun onAdLoaded() {
                    Log.v("Home ADError", "4AD loaded shown")
                    itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmer()
                    itemView.findViewById<View>(R.id.shimmerLayout).visibility=View.GONE
                    // Code to be executed when an ad finishes loading.
                }
            }



        }
    }
}
