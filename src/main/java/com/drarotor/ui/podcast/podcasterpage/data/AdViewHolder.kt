/*
 * Shows a 300 by 250 Ad Manager banner for an AdsData item. The first bind builds the AdView,
 * attaches it to the ad_container layout and requests an ad with price-category, category and
 * publisher-provided-id targeting taken from AdPrefs.
 */
package com.drarotor.ui.podcast.podcasterpage.data

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import ads.prefs.AdPrefs
import app.socialmedia.AdsData
import app.socialmedia.ViewState

class AdViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    QuaberiaViewHolder(inflater, parent, ViewState.ViewType.AD_VIEW.layoutId) {

    var adHelper: AdPrefs
    var adView: AdView? = null

    init {
        adHelper = AdPrefs()
    }

    override fun bind(videoLandingVS: ViewState, position: Int) {
        // The null check means each holder builds and loads its ad only once; later binds, even
        // with a different AdsData after the holder is recycled, keep the first ad unchanged.
        if (videoLandingVS is AdsData && adView == null) {
            // AdPrefs is initialised with the item view's context before its price category and ID
            // are read for the request below.
            adHelper.init(itemView.context)
            adView = AdView(DraroTorApplication.getInstance().applicationContext)
            val adSize = AdSize(300, 250)
            adView?.setAdSize(adSize)
            adView?.setAdUnitId(videoLandingVS.adUnit)
            val myAdLayout = itemView.findViewById<LinearLayout>(R.id.ad_container)
            myAdLayout.addView(adView)
            val adRequest = AdManagerAdRequest.Builder()
                .addCustomTargeting("Itgddevprice", adHelper.getAdPriceCategory())
                .addCustomTargeting("category", videoLandingVS.customTarget)
                .setPublisherProvidedId(adHelper.getAdVppId()).build()
            adView?.loadAd(adRequest)
        }
    }

}
